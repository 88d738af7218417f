/*
 * Request payload with a dress-up id, an amount held as a string, and an id, all nullable.
 */
package com.dalvoza.pet.model.request

data class DynamicCreateReq(
    var dressUpId : String? = null,
    var amount : String? = null,
    var id : String? = null,
)
