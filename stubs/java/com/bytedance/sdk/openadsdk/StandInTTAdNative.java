// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk, only on ByteDance's own repository); the ads
// come from stubs.ads.StandInAds: nothing is loaded from a network.
// StandInTTAdNative (not an SDK class): the TTAdNative that TTAdManager.createAdNative returns, with the ad
// objects it hands out. Load order and callbacks follow the SDK: reward load → cached; show → shown → video
// complete → reward verify → reward arrived → (user closes) closed, or skipped → closed; feed/express render →
// shown → video start → complete; splash load → render → shown → skip or time over.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubs.ads.StandInAds;

final class StandInTTAdNative implements TTAdNative {
    static final String NETWORK = "csj";
    private final Context context;

    StandInTTAdNative(Context context) {
        this.context = context;
    }

    private static boolean fills(AdSlot slot) {
        return slot != null && StandInAds.fills(NETWORK, slot.getCodeId());
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (!fills(slot)) {
                listener.onError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE);
                return;
            }
            RewardAd ad = new RewardAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (!fills(slot)) {
                listener.onError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE);
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new FeedAd(context, slot));
            listener.onDrawFeedAdLoad(ads);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (!fills(slot)) {
                listener.onError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) ads.add(new ExpressAd(context, slot));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        // The timeoutMs argument is ignored here, so this load never times out; the SDK reports a
        // load that takes longer than timeoutMs as a failure.
        StandInAds.post(() -> {
            if (listener == null) return;
            if (!fills(slot)) listener.onError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE);
            else listener.onSplashAdLoad(new SplashAd(context));
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMs) {
        // The timeoutMs argument is ignored here, so no load fails by timeout; the SDK calls
        // onSplashLoadFail when loading takes longer than timeoutMs.
        StandInAds.post(() -> {
            if (listener == null) return;
            if (!fills(slot)) {
                listener.onSplashLoadFail(new CSJAdError(StandInAds.ERROR_NO_FILL, StandInAds.NO_FILL_MESSAGE));
                return;
            }
            CsjSplash ad = new CsjSplash(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    // ---- reward video ----

    static final class RewardAd implements TTRewardVideoAd, MediationRewardManager {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;
        private boolean shown;
        private boolean destroyed;
        private MediationAdEcpmInfo ecpm;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        /** Once per ad, as the SDK allows. */
        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown || destroyed) return;
            boolean ok = StandInAds.showFullScreen(activity, NETWORK, new StandInAds.FullScreenListener() {
                @Override
                public void onShow() {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onAdVideoBarClick();
                }

                @Override
                public void onComplete() {
                    if (listener == null) return;
                    listener.onVideoComplete();
                    // The reward name and amount are always "reward" and 1 here; the SDK reports
                    // the values configured for the ad slot.
                    listener.onRewardVerify(true, 1, "reward", 0, "");
                    Bundle extra = new Bundle();
                    extra.putString("reward_name", "reward");
                    extra.putInt("reward_amount", 1);
                    listener.onRewardArrived(true, 0, extra);
                }

                @Override
                public void onSkip() {
                    if (listener != null) listener.onSkippedVideo();
                }

                @Override
                public void onClose() {
                    if (listener != null) listener.onAdClose();
                }
            });
            if (!ok) {
                if (listener != null) listener.onVideoError();
                return;
            }
            shown = true;
            ecpm = new MediationAdEcpmInfo(slot.getCodeId(), "0", UUID.randomUUID().toString());
        }

        @Override
        public MediationRewardManager getMediationManager() {
            return this;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return ecpm;
        }

        @Override
        public void destroy() {
            destroyed = true;
            listener = null;
        }
    }

    // ---- in-feed (draw) ----

    static final class FeedAd implements TTDrawFeedAd {
        private final View view;
        private final AdSlot slot;
        private MediationExpressRenderListener renderListener;
        private VideoAdListener videoListener;
        private boolean destroyed;
        private final Runnable complete = () -> {
            if (!destroyed && videoListener != null) videoListener.onVideoAdComplete(this);
        };

        FeedAd(Context context, AdSlot slot) {
            this.slot = slot;
            this.view = StandInAds.adView(context, NETWORK, "信息流");
            view.setOnClickListener(v -> { if (renderListener != null) renderListener.onAdClick(); });
        }

        @Override public void setExpressRenderListener(MediationExpressRenderListener l) { renderListener = l; }
        @Override public void setVideoAdListener(VideoAdListener l) { videoListener = l; }
        @Override public View getAdView() { return view; }

        @Override
        public void render() {
            StandInAds.post(() -> {
                if (destroyed) return;
                if (renderListener != null) {
                    renderListener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight(), true);
                    renderListener.onAdShow();
                }
                if (videoListener != null) {
                    videoListener.onVideoLoad(this);
                    videoListener.onVideoAdStartPlay(this);
                }
                // Completion here is a fixed timer of StandInAds.VIDEO_MS after render, not the
                // end of the video's playback as in the SDK.
                StandInAds.postDelayed(complete, StandInAds.VIDEO_MS);
            });
        }

        @Override
        public void destroy() {
            destroyed = true;
            StandInAds.cancel(complete);
        }
    }

    // ---- express ----

    static final class ExpressAd implements TTNativeExpressAd {
        private final View view;
        private final AdSlot slot;
        private ExpressAdInteractionListener interactionListener;
        private ExpressVideoAdListener videoListener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private boolean destroyed;
        private final Runnable complete = () -> {
            if (!destroyed && videoListener != null) videoListener.onVideoAdComplete();
        };

        ExpressAd(Context context, AdSlot slot) {
            this.slot = slot;
            this.view = StandInAds.adView(context, NETWORK, "模板");
            view.setOnClickListener(v -> { if (interactionListener != null) interactionListener.onAdClicked(v, 2); });
            // long press = the dislike menu; choosing removes the ad
            view.setOnLongClickListener(v -> {
                // The dislike choice is fixed here to the first reason, confirmed at once, with no
                // dialog; the SDK shows its dislike dialog and reports the reason the user picks.
                if (dislike == null) return false;
                dislike.onShow();
                dislike.onSelected(0, "不感兴趣", true);
                return true;
            });
        }

        @Override
        public void render() {
            StandInAds.post(() -> {
                if (destroyed) return;
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                    interactionListener.onAdShow(view, 2);
                }
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                    videoListener.onVideoAdStartPlay();
                }
                StandInAds.postDelayed(complete, StandInAds.VIDEO_MS);
            });
        }

        @Override
        public void destroy() {
            destroyed = true;
            StandInAds.cancel(complete);
        }

        @Override public View getExpressAdView() { return view; }
        @Override public void setExpressInteractionListener(ExpressAdInteractionListener l) { interactionListener = l; }
        @Override public void setVideoAdListener(ExpressVideoAdListener l) { videoListener = l; }
        @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }
    }

    // ---- splash ----

    static final class SplashAd implements TTSplashAd {
        private final View view;
        private AdInteractionListener listener;

        SplashAd(Context context) {
            view = StandInAds.splashView(context, NETWORK, new StandInAds.SplashListener() {
                @Override public void onShow() { if (listener != null) listener.onAdShow(view(), 1); }
                @Override public void onClick() { if (listener != null) listener.onAdClicked(view(), 1); }
                @Override public void onSkip() { if (listener != null) listener.onAdSkip(); }
                @Override public void onTimeOver() { if (listener != null) listener.onAdTimeOver(); }
            });
        }

        private View view() {
            return view;
        }

        @Override public View getSplashView() { return view; }
        @Override public void setSplashInteractionListener(AdInteractionListener l) { listener = l; }
        /**
         * The listener is dropped, so no download progress is ever reported here, unlike the SDK,
         * which reports app-download progress to it.
         */
        @Override public void setDownloadListener(TTAppDownloadListener l) { }
    }

    static final class CsjSplash implements CSJSplashAd {
        private final View view;
        private SplashAdListener listener;

        CsjSplash(Context context) {
            view = StandInAds.splashView(context, NETWORK, new StandInAds.SplashListener() {
                @Override public void onShow() { if (listener != null) listener.onSplashAdShow(CsjSplash.this); }
                @Override public void onClick() { if (listener != null) listener.onSplashAdClick(CsjSplash.this); }
                @Override public void onSkip() { if (listener != null) listener.onSplashAdClose(CsjSplash.this, CLOSE_TYPE_CLICK_SKIP); }
                @Override public void onTimeOver() { if (listener != null) listener.onSplashAdClose(CsjSplash.this, CLOSE_TYPE_COUNT_DOWN_OVER); }
            });
        }

        @Override public void setSplashAdListener(SplashAdListener l) { listener = l; }
        @Override public View getSplashView() { return view; }
    }
}
