/*
 * Request body for pet creation, carrying an optional sex value.
 */
package com.dalvoza.pet.network

data class SexResq(
    var sex: Int? = null
)
