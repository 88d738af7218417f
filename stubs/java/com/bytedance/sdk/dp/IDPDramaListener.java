// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.IDPDramaListener: what the drama page reports.
// Maps carry the episode: "drama_id", "title", "cover_image", "status", "total", "index", "type", "desc",
// "script_name", "script_author".
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        /** The unlock (ad watched, coins paid …) went through: the episode plays. */
        void onDramaRewardArrived();
    }

    public void onDPSeekTo(int position, long time) {
    }

    public void onDPPageChange(int position, Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoPause(Map<String, Object> map) {
    }

    public void onDPVideoContinue(Map<String, Object> map) {
    }

    public void onDPVideoCompletion(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPClose() {
    }

    public void onDPRequestStart(Map<String, Object> map) {
    }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
    }

    public void onDPRequestSuccess(List<Map<String, Object>> list) {
    }

    /** Whether episode index (from 1) is locked for this user. */
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
        return false;
    }

    /** The page moved on to another drama. */
    public void onDramaSwitch(Map<String, Object> map) {
    }

    /** An episode was tapped in the page's episode gallery. */
    public void onDramaGalleryClick(Map<String, Object> map) {
    }

    /** The page's episode gallery was shown. */
    public void onDramaGalleryShow(Map<String, Object> map) {
    }

    /** The page's own reward (unlock-by-ad) prompt was shown. */
    public void onRewardDialogShow(Map<String, Object> map) {
    }

    /** The user acted on the page's own unlock prompt; action names what was chosen. */
    public void onUnlockDialogAction(String action, Map<String, Object> map) {
    }

    /** A locked episode was reached: the app unlocks it and then calls callback.onDramaRewardArrived(). */
    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
    }
}
