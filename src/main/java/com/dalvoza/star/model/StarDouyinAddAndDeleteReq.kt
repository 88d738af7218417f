/*
 * Request body with a Douyin account ID and a record id, both nullable.
 */
package com.dalvoza.star.model

data class StarDouyinAddAndDeleteReq(
    var douYinId:String ? =null,//抖音账号ID
    var id :String?= null,
    )
