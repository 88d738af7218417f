/*
 * Mutable holder for one prop; isNormal defaults to true, every other field to null.
 */
package com.dalvoza.pet.model.response

data class PropModel(
    var id: String? = null,
    var name: String? = null,
    var imgUrl: String? = null,
    var isNormal: Boolean? = true,
)
