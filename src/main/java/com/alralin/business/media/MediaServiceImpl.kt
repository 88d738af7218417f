/*
 * Singleton that inits and starts the short-drama SDK at most once at a time, keeps whether the
 * start succeeded and posts a DPStartEvent with that result. isDPInited stays false until the
 * start callback reports success.
 */
package com.alralin.business.media

import android.app.Application
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.DPStartEvent

/**
 * Starts the short-drama (DP) SDK once and tells the app how it went with a DPStartEvent.
 */
class MediaServiceImpl private constructor() {
    @Volatile
    private var dpInited = false
    private var initCalled = false

    /** Inits and starts the SDK; a second call while it is started or starting does nothing. */
    fun init(application: Application) {
        if (initCalled) return
        initCalled = true
        DPSdk.init(application, "SDK_Setting.json", DPSdkConfig.Builder().debug(AppConfig.isDebug).build())
        DPSdk.start { isSuccess, message ->
            LogUtil.e("请求--DPSdk--start--$isSuccess--$message")
            dpInited = isSuccess
            // A failed start may be tried again.
            if (!isSuccess) initCalled = false
            // The event goes out on both outcomes, so listeners must check isSuccess.
            Bus.getInstance().sendEvent(DPStartEvent(isSuccess))
        }
    }

    fun isDPInited(): Boolean = dpInited

    companion object {
        /** Read both as `MediaServiceImpl.instance` and as `getInstance()`. */
        @JvmField
        val instance = MediaServiceImpl()

        @JvmStatic
        fun getInstance(): MediaServiceImpl = instance
    }
}
