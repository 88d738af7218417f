/*
 * Holds the page, the scene parameters and the tenant id for an applet QR code request.
 */
package com.dalvoza.star.model

data class AppletQrcodeReq(
    /**路由页面*/
    var page: String? = null,
    /** 二维码携带的参数 */
    var scene: String? = null,
    /** 运营账号id */
    var tenantId: Int ? = null
)
