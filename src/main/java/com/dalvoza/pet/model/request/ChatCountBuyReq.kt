/*
 * Request body carrying the nullable exchange item id for a chat-count purchase.
 */
package com.dalvoza.pet.model.request

data class ChatCountBuyReq(
    var exchangeItemId: String?=null
)
