/*
 * Holds nullable chat text with integer contentType and sex codes, all defaulting to null.
 */
package com.dalvoza.pet.model.response

data class ChatContentModel(
    var text:String? = null,
    var contentType:Int? = null,
    var sex:Int? = null,
)
