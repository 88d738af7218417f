// Shared by the ad SDK stand-ins in stubs/java (CSJ/GroMore, Kuaishou, GDT, Tanbao, Turbo, TopOn); not an SDK class.
// No ad network is asked: a load fills at once with a plain ad unless the slot id is empty or a test switched the
// network's fill off (setFill), which is the failed-load path. Full-screen ads are a dialog over the activity that
// plays a VIDEO_MS clock (skippable after SKIP_AFTER_MS, closable once done); splash ads count SPLASH_MS down.
// Everything runs on the main thread, as the SDKs call back.
package stubs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class StandInAds {
    public static final long VIDEO_MS = 15_000;
    public static final long SKIP_AFTER_MS = 5_000;
    public static final long SPLASH_MS = 5_000;
    public static final int ERROR_NO_FILL = 20001;
    public static final String NO_FILL_MESSAGE = "no fill";
    private static final long TICK_MS = 500;

    private static final Map<String, Boolean> FILL = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** For tests: whether the named network ("csj", "ks", "gdt", "tb", "turbo", "topon") fills its requests. */
    public static synchronized void setFill(String network, boolean fill) {
        FILL.put(network, fill);
    }

    public static synchronized boolean fills(String network, String slotId) {
        Boolean f = FILL.get(network);
        return (f == null || f) && slotId != null && !slotId.trim().isEmpty();
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The plain view an ad shows: a grey panel labelled as an ad. */
    public static View adView(Context context, String network, String title) {
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
        TextView label = new TextView(context);
        label.setText("广告 · " + network + (title == null || title.isEmpty() ? "" : " · " + title));
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        panel.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }

    /** What a full-screen (reward) ad reports while it shows. */
    public abstract static class FullScreenListener {
        public void onShow() {
        }

        public void onClick() {
        }

        public void onProgress(long position, long duration) {
        }

        /** The video played to its end (the reward is earned). */
        public void onComplete() {
        }

        /** Skipped before the end. */
        public void onSkip() {
        }

        public void onClose() {
        }
    }

    /**
     * Shows a full-screen ad over the activity, a moment later on the main thread as an ad activity would open.
     * Returns false (nothing shown) when the activity is gone.
     */
    public static boolean showFullScreen(Activity activity, String network, FullScreenListener listener) {
        if (activity == null || activity.isFinishing()) return false;
        MAIN.post(() -> {
            if (!activity.isFinishing()) openFullScreen(activity, network, listener);
        });
        return true;
    }

    private static void openFullScreen(Activity activity, String network, FullScreenListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        View ad = adView(activity, network, "激励视频");
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        close.setPadding(24, 12, 24, 12);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END);
        root.addView(close, closeLp);
        dialog.setContentView(root);

        final long[] position = {0};
        final boolean[] done = {false, false}; // completed, closed
        final Runnable[] tick = new Runnable[1];
        tick[0] = () -> {
            if (done[1]) return;
            position[0] = Math.min(position[0] + TICK_MS, VIDEO_MS);
            listener.onProgress(position[0], VIDEO_MS);
            if (position[0] >= VIDEO_MS) {
                done[0] = true;
                close.setText("关闭");
                listener.onComplete();
            } else {
                long left = (VIDEO_MS - position[0] + 999) / 1000;
                close.setText(position[0] >= SKIP_AFTER_MS ? left + "s | 跳过" : left + "s");
                MAIN.postDelayed(tick[0], TICK_MS);
            }
        };
        close.setText((VIDEO_MS / 1000) + "s");
        close.setOnClickListener(v -> {
            if (done[1]) return;
            if (!done[0]) {
                if (position[0] < SKIP_AFTER_MS) return;
                listener.onSkip();
            }
            done[1] = true;
            MAIN.removeCallbacks(tick[0]);
            dialog.dismiss();
            listener.onClose();
        });
        ad.setOnClickListener(v -> listener.onClick());
        dialog.show();
        listener.onShow();
        MAIN.postDelayed(tick[0], TICK_MS);
    }

    /** What a splash ad reports. */
    public abstract static class SplashListener {
        public void onShow() {
        }

        public void onClick() {
        }

        public void onTick(long millisLeft) {
        }

        public void onSkip() {
        }

        public void onTimeOver() {
        }
    }

    /** A splash view: the ad with a skip button; the countdown starts when the view is attached. */
    public static View splashView(Context context, String network, SplashListener listener) {
        FrameLayout root = new FrameLayout(context);
        root.addView(adView(context, network, "开屏"), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        skip.setPadding(24, 12, 24, 12);
        skip.setText("跳过 " + SPLASH_MS / 1000);
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        final long[] left = {SPLASH_MS};
        final boolean[] over = {false, false}; // finished, started
        final Runnable[] tick = new Runnable[1];
        tick[0] = () -> {
            if (over[0]) return;
            left[0] = Math.max(0, left[0] - TICK_MS);
            listener.onTick(left[0]);
            if (left[0] == 0) {
                over[0] = true;
                listener.onTimeOver();
            } else {
                skip.setText("跳过 " + (left[0] + 999) / 1000);
                MAIN.postDelayed(tick[0], TICK_MS);
            }
        };
        skip.setOnClickListener(v -> {
            if (over[0]) return;
            over[0] = true;
            MAIN.removeCallbacks(tick[0]);
            listener.onSkip();
        });
        root.getChildAt(0).setOnClickListener(v -> listener.onClick());
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (over[1]) return;
                over[1] = true;
                listener.onShow();
                MAIN.postDelayed(tick[0], TICK_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                MAIN.removeCallbacks(tick[0]);
            }
        });
        return root;
    }
}
