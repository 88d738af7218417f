package com.dalvoza.star.model

/**
 * 星图添加的请求参数Bean
 */
data class StarMapAccountAddReq(
    var starId:String ? =null,
    var nickName :String?= null,
    var wxNumber:String ? =null,
    var mcnTaskId:String ? =null
)
