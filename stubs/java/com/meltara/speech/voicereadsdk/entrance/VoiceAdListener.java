// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// VoiceAdListener: what a voice red-packet ad reports while it shows.
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdListener {
    void onAdShow();

    void onAdError(int code);

    /** The user listened to the end: the reward is earned. */
    void onRewardVerify();

    void onAdClose();
}
