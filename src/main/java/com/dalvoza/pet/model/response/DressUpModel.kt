/*
 * Holds one response record as a flat, mutable, serializable set of optional fields, with no logic
 * of its own.
 */
package com.dalvoza.pet.model.response

import java.io.Serializable

/**
 * Every property defaults to null, so an instance can be built with no arguments and filled in
 * field by field, and every read needs a null check. Amount-like values are Strings and some flags
 * are Ints, so they must be parsed before any arithmetic or comparison.
 */
data class DressUpModel(
    var id: String?= null,
    var type: Int?= null,
    var itemType: Int?= null,
    var name: String?= null,
    var imgUrl: String?= null,
    var effectiveDays: Int?= null,
    var maxCount: Int?= null,
    var userCount: Int?= null,
    var isOwn: Boolean?= null,
    var diamond:String?= null,
    var price:String?= null,
    var amount:String?= null,
    var needCount:String?= null,
    var count:String?= null,
    var suffix:String?= null,
    var serviceCharge:String?= null,
    var dressUpId:String?= null,
    var effectiveDate:String?= null,
    var expiryDate:String?= null,
    var pendingDiamond:String?= null,
    var status:Int?= null,
    var totalDiamond:String?= null,
    var awardedDiamond:String?= null,
    var userId:String?= null,
    var isUse:Int?= null,
    var dailyDiamond:String?= null,
    var daysLeft:String?= null,
    var isGive:Int?= null,
    var hash:String?= null,
    var number:String?= null,
    var remake:String?= null,
): Serializable
