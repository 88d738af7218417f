package com.alralin.mvvm.model.response

//福利商城的一些配置信息
data class WelfareMallConfigItemModel(
        var id : String? = null,
        var adminUserId : String? = null,
        var adminUserName : String? = null,
        var name : String? = null,
        var content : String? = null,
        var link : String? = null,
        var place : Int? = null,
        var skipType : Int? = null,
        var interiorType : Int? = null,
        var location : Int? = null,
        var cubeLocation : Int? = null,
        var clicks : Int? = null,
        var sort : Int? = null,
        var status : Int? = null,
        var createTime : String? = null,
        var updateTime : String? = null,
        var tenantId : String? = null,
        var isDel : Int? = null
)
