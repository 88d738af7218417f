/*
 * Starts the Kuaishou ad SDK with a fixed app id and name, and gives ad loaders a scene builder
 * for a slot and the SDK's load manager. The scene builder and load manager calls only forward to
 * the SDK.
 */
package com.alralin.kslm.util

import android.content.Context
import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.util.LogUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.SdkConfig

/**
 * Start of the Kuaishou ad SDK and the two things its loaders need: a scene for a slot and the
 * load manager.
 */
object KSSdkInitUtil {
    private const val APP_ID = "YOUR_KS_APP_ID"
    private const val APP_NAME = "短剧"

    @JvmStatic
    fun initSDK(appContext: Context?) {
        // A null context returns before both init and the log line, so nothing is recorded.
        if (appContext == null) return
        // The SDK's debug mode follows AppConfig.isDebug; the boolean that init returns is only
        // logged and not acted on.
        val ok = KsAdSDK.init(
            appContext,
            SdkConfig.Builder()
                .appId(APP_ID)
                .appName(APP_NAME)
                .showNotification(true)
                .debug(AppConfig.isDebug)
                .build()
        )
        LogUtil.e("ks请求--init--$ok")
    }

    @JvmStatic
    fun createKSSceneBuilder(posId: Long): KsScene.Builder = KsScene.Builder(posId)

    @JvmStatic
    fun getLoadManager(): KsLoadManager = KsAdSDK.getLoadManager()
}
