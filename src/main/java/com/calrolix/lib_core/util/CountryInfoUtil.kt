/*
 * Reports whether the device has a SIM card by reading TelephonyManager's SIM state.
 */
package com.calrolix.lib_core.util

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager

/**
 * 运营商 / SIM 卡信息
 */
object CountryInfoUtil {

    /**
     * 是否插有可用的 SIM 卡
     */
    @JvmStatic
    fun isHasSimCard(activity: Activity?): Boolean {
        val telephonyManager =
            activity?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return when (telephonyManager.simState) {
            // Only absent and unknown count as no card; locked or not-ready states such as PIN
            // required still return true.
            TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_UNKNOWN -> false
            else -> true
        }
    }
}
