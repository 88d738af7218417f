/*
 * All three fields are optional and start null, so unset ones stay null.
 */
package com.alralin.mvvm.model.request

data class AppletQrcodeReq(
    /**路由页面*/
    var page: String? = null,
    /** 二维码携带的参数 */
    var scene: String? = null,
    /** 运营账号id */
    var tenantId: Int? = null
)
