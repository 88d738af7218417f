/*
 * A request carrying one optional playletId, which is null by default.
 */
package com.dalvoza.star.model

data class StarPushCommandReq(var playletId: Long?=null)
