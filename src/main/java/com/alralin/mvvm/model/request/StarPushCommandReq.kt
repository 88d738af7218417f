/*
 * Single-field request keyed by a Long playletId, null by default.
 */
package com.alralin.mvvm.model.request

data class StarPushCommandReq(var playletId: Long? = null)
