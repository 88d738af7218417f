/*
 * Describes one category entry with a name, type, description and two Int resource fields.
 */
package com.dalvoza.star.model

data class StarCategoryBean(
    var name:String ? =null,
    var resId :Int?=null,
    var type :Int? =null,//用来区分是哪一种类型
    var desc:String?=null,//描述内容
    var bgResId :Int?=null//背景资源
)
