// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// SpeechVoiceSdk: init with the app's id and secret; a voice red-packet ad is a stubs.ads.StandInAds full-screen ad
// (network "xlx"): shown → listened to the end → reward verify → close, or onAdError before init, without a user id
// or when nothing fills.
package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;
import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import stubs.ads.StandInAds;

public final class SpeechVoiceSdk {
    private static volatile VoiceConfig config;
    private static Context appContext;

    private SpeechVoiceSdk() {
    }

    /** False when the id or secret is missing. */
    public static boolean init(Context context, VoiceConfig voiceConfig) {
        if (context == null || voiceConfig == null || isEmpty(voiceConfig.getAppId()) || isEmpty(voiceConfig.getAppSecret())) return false;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = voiceConfig;
        return true;
    }

    public static boolean isInitialized() {
        return config != null;
    }

    public static final int ERROR_NOT_INIT = 1001;
    public static final int ERROR_NO_USER = 1002;

    public static void showVoiceAd(Activity activity, AdSlot adSlot, VoiceAdListener listener) {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (config == null) {
                listener.onAdError(ERROR_NOT_INIT);
                return;
            }
            if (adSlot == null || isEmpty(adSlot.getMediaUserId())) {
                listener.onAdError(ERROR_NO_USER);
                return;
            }
            if (!StandInAds.fills("xlx", adSlot.getResourceId())) {
                listener.onAdError(StandInAds.ERROR_NO_FILL);
                return;
            }
            boolean shown = StandInAds.showFullScreen(activity, "xlx", new StandInAds.FullScreenListener() {
                @Override public void onShow() { listener.onAdShow(); }
                @Override public void onComplete() { listener.onRewardVerify(); }
                @Override public void onClose() { listener.onAdClose(); }
            });
            if (!shown) listener.onAdError(StandInAds.ERROR_NO_FILL);
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
