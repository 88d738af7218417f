/*
 * Single-field request keyed by a string id, null by default.
 */
package com.alralin.mvvm.model.request

data class StarPushDyOrderDetailReq(var douYinId: String? = null)
