// Stand-in for the Tanbao ("Tb") ad SDK (com.tb.mob, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// TbManager: init, splash and reward video. Splash: exposure → ticks → dismiss, or onFail. Reward video: SDK id →
// cached → (played at once with playNow, else by showRewardVideo) exposure → reward verify → close, or skipped →
// close; onFail when nothing fills or before init.
package com.tb.mob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubs.ads.StandInAds;

public final class TbManager {
    static final String NETWORK = "tb";
    private static final int SDK_ID = 1;

    public interface IsInitListener {
        void onFail(String message);

        void onSuccess();
    }

    public interface SplashLoadListener {
        void onFail(String message);

        void onDismiss();

        void onClicked();

        void onExposure(int eCPM);

        void onTick(long millisLeft);
    }

    public interface RewardVideoLoadListener {
        void getSDKID(Integer sdkId, String sdkName);

        void onFail(String message);

        void onExposure(String orderNo, int eCPM);

        void onClose();

        void onRewardVideoCached(RewardPosition position);

        void onClick();

        void onSkippedVideo();

        void onRewardVerify();
    }

    private static volatile TbInitConfig initConfig;
    private static final List<PendingReward> pending = new ArrayList<>();

    private static final class PendingReward {
        final Activity activity;
        final RewardVideoLoadListener listener;

        PendingReward(Activity activity, RewardVideoLoadListener listener) {
            this.activity = activity;
            this.listener = listener;
        }
    }

    private TbManager() {
    }

    public static void init(Context context, TbInitConfig config, IsInitListener listener) {
        StandInAds.post(() -> {
            boolean ok = context != null && config != null && config.getAppId() != null && !config.getAppId().isEmpty();
            if (ok) initConfig = config;
            if (listener == null) return;
            if (ok) listener.onSuccess();
            else listener.onFail("appId is empty");
        });
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener listener) {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (initConfig == null) {
                listener.onFail("sdk not init");
                return;
            }
            ViewGroup container = config == null ? null : config.getContainer();
            if (container == null || !StandInAds.fills(NETWORK, config.getCodeId())) {
                listener.onFail(StandInAds.NO_FILL_MESSAGE);
                return;
            }
            View view = StandInAds.splashView(container.getContext(), NETWORK, new StandInAds.SplashListener() {
                // Always reports an eCPM of 0 in this stub, where the SDK passes the price of the
                // splash ad it shows.
                @Override public void onShow() { listener.onExposure(0); }
                @Override public void onClick() { listener.onClicked(); }
                @Override public void onTick(long millisLeft) { listener.onTick(millisLeft); }
                @Override public void onSkip() { listener.onDismiss(); }
                @Override public void onTimeOver() { listener.onDismiss(); }
            });
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener listener) {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (initConfig == null) {
                listener.onFail("sdk not init");
                return;
            }
            if (config == null || !StandInAds.fills(NETWORK, config.getCodeId())) {
                listener.onFail(StandInAds.NO_FILL_MESSAGE);
                return;
            }
            // Always reports SDK id 1 and the name tb here, where the SDK names the ad network
            // that actually filled the slot.
            listener.getSDKID(SDK_ID, NETWORK);
            listener.onRewardVideoCached(new RewardPosition(config.getCodeId(), NETWORK));
            PendingReward p = new PendingReward(activity, listener);
            // The config's userId and callExtraData are never read in this stub, where the SDK
            // passes them on for reward verification.
            if (config.isPlayNow()) play(p);
            else synchronized (pending) { pending.add(p); }
        });
    }

    /** Plays the oldest reward video loaded without playNow. */
    public static void showRewardVideo(Activity activity) {
        PendingReward p;
        synchronized (pending) {
            if (pending.isEmpty()) return;
            p = pending.remove(0);
        }
        play(new PendingReward(activity != null ? activity : p.activity, p.listener));
    }

    private static void play(PendingReward p) {
        boolean ok = StandInAds.showFullScreen(p.activity, NETWORK, new StandInAds.FullScreenListener() {
            // The order number is a fresh random UUID and the eCPM is 0 here, not the values the
            // SDK reports for the ad it shows.
            @Override public void onShow() { p.listener.onExposure(UUID.randomUUID().toString(), 0); }
            @Override public void onClick() { p.listener.onClick(); }
            @Override public void onComplete() { p.listener.onRewardVerify(); }
            @Override public void onSkip() { p.listener.onSkippedVideo(); }
            @Override public void onClose() { p.listener.onClose(); }
        });
        if (!ok) p.listener.onFail("no activity to show in");
    }

    /** Drops reward videos loaded and not played. */
    public static void destroyRewardVideoAll() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
