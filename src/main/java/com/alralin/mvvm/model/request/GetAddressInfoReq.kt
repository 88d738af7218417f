/*
 * Request body holding one nullable parentId string, null when left unset.
 */
package com.alralin.mvvm.model.request

data class GetAddressInfoReq(
    var parentId: String? = null
)
