/*
 * Holds one static entry point for a bidding token, which Java callers reach as a plain static
 * method through @JvmStatic. The method only writes an error-level log line that names the slot.
 */
package com.alralin.ylh

import com.calrolix.lib_core.util.LogUtil

/**
 * Server-side (S2S) bidding token for a Youlianghui ad slot. The token comes from a bidding
 * server, and the app's backend offers none: no token is answered, so the callers keep an empty
 * token and load their ads without one.
 */
object S2SBiddingDemoUtils {
    private const val TAG = "ylh请求--S2S竞价--"

    @JvmStatic
    fun requestBiddingToken(posId: String, callback: (String) -> Unit) {
        LogUtil.e(TAG + "no bidding server, no token for $posId")
    }
}
