/*
 * Groups three optional string ids, each of which stays null unless set.
 */
package com.dalvoza.pet.model.request

data class GiveDigitalShowReq(
    var userDressUpId: String? = null,
    var userDressUpDynamicId: String? = null,
    var tradeId: String? = null
)
