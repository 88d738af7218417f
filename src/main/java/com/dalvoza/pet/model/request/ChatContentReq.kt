/*
 * Request body holding a single nullable text field for chat content.
 */
package com.dalvoza.pet.model.request

data class ChatContentReq(
    var text: String? = null
)
