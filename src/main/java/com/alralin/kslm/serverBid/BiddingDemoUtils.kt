/*
 * Logs each bid-response request and returns without ever calling callback, so a caller waiting
 * for a bid response never receives one.
 */
package com.alralin.kslm.serverBid

import android.app.Activity
import com.calrolix.lib_core.util.LogUtil

/**
 * Server-side bidding for Kuaishou slots: the SDK's bid request token goes to a bidding server,
 * whose answer is the bid response the scene is loaded with. The app's backend offers no bidding
 * server, so no response is answered and the callers keep loading without one.
 */
object BiddingDemoUtils {
    private const val TAG = "ks请求--服务端竞价--"

    @JvmStatic
    fun fetchBidResponse(
        activity: Activity?,
        posId: Long,
        bidRequestToken: String?,
        isV2: Boolean,
        callback: (String) -> Unit
    ) {
        // The log shows the slot id, the v2 flag and only whether a token was present, never the
        // token text itself.
        LogUtil.e(TAG + "no bidding server, no bid response for $posId (v2=$isV2, token=${!bidRequestToken.isNullOrEmpty()})")
    }
}
