// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// SpeechVoiceSdk: init with the app's id and secret.
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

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

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
