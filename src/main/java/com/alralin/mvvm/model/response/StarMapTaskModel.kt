/*
 * Holds one flat record of optional fields in three blank-line-separated groups: playlet details,
 * task details, and demand and commission details. Every field is a nullable mutable property, so
 * any subset can be absent. Ids, rates, prices and times are kept as strings, and only a few codes
 * and flags are Int. Nothing is validated or converted here, so callers must null-check each
 * field.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * Since every parameter has a default, Kotlin also emits a no-argument JVM constructor.
 * isExclusive is the only field that starts at 0 instead of null. Java serialization throws
 * NotSerializableException unless every held value can also be serialized, including the items in
 * fictionMaterialList. The generated equals and hashCode read all of these mutable fields, so
 * changing one changes the hash.
 */
data class StarMapTaskModel(
    var playletId:Long? = null,
    var playletName:String?=null,
    var cover:String?=null,
    var synopsis:String?=null,
    var updateInfo:String?=null,
    var heat:String?=null,
    var classifyName:String?=null,
    var rank:String?=null,
    var isFiveStars:Int?=null,
    var playletTags:String?=null,
    var baiduUrl:String?=null,
    var baiduPassword:String?=null,
    var materialUrl:String?=null,

    var appName:String?=null,
    var dyTaskId:String?=null,
    var taskIcon:String?=null,
    var taskName:String?=null,
    var taskDesc:String?=null,
    var taskTags:String?=null,
    var appId:String?=null,
    var type:Int?=null,
    var qrCodeImgUrl:String?=null,
    var source:Int?=null,
    var isExclusive:Int?=0,
    var miniProgramType:Int?=null,
    var fictionMaterialList:MutableList<NovelChapterInfoModel>?=null,
    var taskStartTime:String?=null,
    var taskEndTime:String?=null,

    var adminId: String?= null,
    var demandId: String?= null,
    var id: String?= null,
    var challengeStatus: String?= null,
    var commissionRate: String?= null,
    var createTime: String?= null,
    var dataCreateTime: String?= null,
    var dataUpdateTime: String?= null,
    var delFlag: String?= null,
    var demandIcon: String?= null,
    var demandName: String?= null,
    var state: Int?= null,
    var brand: String?= null,
    var productCategory: Int?= null, // 类目
    var videoType: Int?= null,
    var evaluateType: Int?= null,
    var expirationTime: String?= null,
    var expirationTimeEnd: String?= null,
    var starCommissionRate: String?= null,
    var firstClassCategory: String?= null,
    var itemComponentType: String?= null,
    var payType: String?= null,
    var price: String?= null,
    var realCost: String?= null,
    var secondClassCategory: String?= null,
    var starId: String?= null,
    var starName: String?= null,
    var totalBudget: String?= null,
    var userState: String?= null,
) : Serializable
