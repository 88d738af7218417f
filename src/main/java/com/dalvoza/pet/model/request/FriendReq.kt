/*
 * Holds an optional task status number and search text, both defaulting to null.
 */
package com.dalvoza.pet.model.request

data class FriendReq(
    var taskStatus: Int? = null,
    var search: String? = null
)
