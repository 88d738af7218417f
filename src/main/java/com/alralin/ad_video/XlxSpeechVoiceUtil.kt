/*
 * Shows the speech-voice ad for the welfare resource with the user's id and turns the SDK
 * callbacks into one bus event per showing. The reward amount in that event is always 0.
 */
package com.alralin.ad_video

import android.app.Activity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.meltara.speech.voicereadsdk.bean.AdSlot
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener

/**
 * 语音红包 (the Xlx speech-voice ad) for the welfare pages. The outcome goes out on the bus as a
 * [LookVideoEvent]: success once the user listened to the end, failure when the ad could not
 * show or was closed early. The points themselves are granted by the welfare page, so the event
 * carries no amount.
 */
object XlxSpeechVoiceUtil {
    private const val TAG = "请求--XlxSpeechVoice--"
    private const val RESOURCE_ID_WELFARE = "YOUR_SPEECH_RESOURCE_ID"

    @JvmStatic
    fun loadSpeechVoiceFromWelfare(activity: Activity?) {
        // A null or finishing activity returns here without sending any event, so a caller waiting
        // on LookVideoEvent gets none.
        if (activity == null || activity.isFinishing) return
        val adSlot = AdSlot.Builder()
            .resourceId(RESOURCE_ID_WELFARE)
            .mediaUserId(UserInfoUtil.getUserId())
            .build()
        // Local to this call, so each showing has its own flag; onRewardVerify sets it and
        // onAdClose reads it.
        var rewarded = false
        SpeechVoiceSdk.showVoiceAd(activity, adSlot, object : VoiceAdListener {
            override fun onAdShow() {
                LogUtil.e("${TAG}onAdShow")
            }

            override fun onAdError(code: Int) {
                LogUtil.e("${TAG}onAdError $code")
                ToastUtils.normal("暂无语音红包，请稍后再试")
                Bus.getInstance().sendEvent(LookVideoEvent(false, 0))
            }

            override fun onRewardVerify() {
                rewarded = true
            }

            override fun onAdClose() {
                // Example: the user closes before onRewardVerify arrives, so rewarded is still
                // false and LookVideoEvent(false, 0) goes out.
                Bus.getInstance().sendEvent(LookVideoEvent(rewarded, 0))
            }
        })
    }
}
