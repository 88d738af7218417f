/*
 * Dress-up entry pairing a nullable dress-up id with its item type.
 */
package com.dalvoza.pet.model.request

data class DressItem(
    var dressUPId : String? = null,
    var itemType : Int? = null,
)
