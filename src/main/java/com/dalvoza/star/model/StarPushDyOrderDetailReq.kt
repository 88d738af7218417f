/*
 * A request holding only douYinId, a nullable string that defaults to null.
 */
package com.dalvoza.star.model

data class StarPushDyOrderDetailReq(var douYinId: String?=null)
