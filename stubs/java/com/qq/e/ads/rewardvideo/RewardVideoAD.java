// Stand-in for Tencent's GDT / Youlianghui ad SDK (com.qq.e, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// RewardVideoAD: load → onADLoad → onVideoCached; showAD → onADShow → onADExpose → (video) onReward → onVideoComplete
// → (user closes) onADClose. No fill, an empty position id or no init → onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.ads.StandInAds;

public class RewardVideoAD implements IBidding {
    public static final int REWARD_TYPE_VIDEO = 0;
    public static final int REWARD_TYPE_PAGE = 1;
    static final String NETWORK = "gdt";
    public static final int ERROR_NOT_INIT = 2003;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private final String token;
    private boolean loaded;
    private boolean shown;
    private int bidEcpm = -1;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private ServerSideVerificationOptions verificationOptions;
    private LoadAdParams loadAdParams;
    private NegativeFeedbackListener negativeFeedbackListener;
    private DownloadConfirmListener downloadConfirmListener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
        this.token = token;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (!GDTAdSdk.isInitialized()) {
                if (listener != null) listener.onError(new AdError(ERROR_NOT_INIT, "sdk not init"));
                return;
            }
            if (!StandInAds.fills(NETWORK, posId)) {
                if (listener != null) listener.onError(new AdError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE));
                return;
            }
            loaded = true;
            shown = false;
            extraInfo.put("request_id", UUID.randomUUID().toString());
            extraInfo.put("mp", "");
            if (listener != null) {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        showAD(findActivity(context));
    }

    public void showAD(Activity activity) {
        if (!isValid()) return;
        boolean ok = StandInAds.showFullScreen(activity, NETWORK, new StandInAds.FullScreenListener() {
            @Override
            public void onShow() {
                if (listener == null) return;
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onADClick();
            }

            @Override
            public void onComplete() {
                if (listener == null) return;
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", UUID.randomUUID().toString());
                listener.onReward(reward);
                listener.onVideoComplete();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onADClose();
            }
        });
        if (ok) shown = true;
        else if (listener != null) listener.onError(new AdError(4014, "no activity to show in"));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Loaded and not shown yet. */
    public boolean isValid() {
        return loaded && !shown;
    }

    public int getRewardAdType() { return REWARD_TYPE_VIDEO; }
    public String getECPMLevel() { return ""; }
    public int getECPM() { return bidEcpm; }
    public int getVideoDuration() { return (int) StandInAds.VIDEO_MS; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(extraInfo); }
    public boolean isVolumeOn() { return volumeOn; }
    public String getToken() { return token; }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) { verificationOptions = options; }
    public void setLoadAdParams(LoadAdParams params) { loadAdParams = params; }
    public void setNegativeFeedbackListener(NegativeFeedbackListener l) { negativeFeedbackListener = l; }
    public void setDownloadConfirmListener(DownloadConfirmListener l) { downloadConfirmListener = l; }

    /**
     * Does nothing in this stub, while the SDK reports the bidding outcome to its ad network; a
     * loss notification here is likewise dropped.
     */
    @Override public void sendWinNotification(Map<String, Object> map) { }
    @Override public void sendLossNotification(Map<String, Object> map) { }
    @Override public void setBidECPM(int price) { bidEcpm = price; }
}
