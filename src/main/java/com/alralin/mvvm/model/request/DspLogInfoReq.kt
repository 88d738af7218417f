/*
 * Ad event report; type takes 1 or 2 as listed, and every field defaults to null.
 */
package com.alralin.mvvm.model.request

data class DspLogInfoReq(
    var mfAdvertisingId: String? = null,//广告id
    var mfAdvertisingCreativityId: String? = null,//广告创意id
    var type: Int? = null,//1 观看 2 点击
    var tenantId: Int? = null,
)
