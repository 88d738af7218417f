/*
 * Query parameters for a material search, including paging; every field is nullable and defaults
 * to null.
 */
package com.dalvoza.star.model

data class StarAiMaterialReq(
    var id:String?=null,
    var materialsType:Int?=null,//查询哪种素材类型
    var source:Int?=null,//查询哪个来源类型
    var materialName:String?=null,//查询素材的名称
    var pageNum:Int?=null,//页码
    var pageSize:Int?=null,//页面大小
    var isMf:Int?=null,

)
