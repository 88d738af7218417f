// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.DPSdk (only on ByteDance's own repository).
// init then start makes the SDK ready (isStartSuccess); its dramas are the stand-in's own small catalogue
// (DramaCatalog), and the drama page is a plain player fragment (DramaDetailFragment).
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }

    private static Context appContext;
    private static volatile boolean started;
    private static final IDPWidgetFactory FACTORY = new DramaWidgetFactory();

    private DPSdk() {
    }

    /**
     * configName and config are ignored here; the Pangrowth SDK reads its settings file of that
     * name and the config's options.
     */
    public static void init(Context context, String configName, DPSdkConfig config) {
        if (context == null) throw new IllegalArgumentException("context is null");
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Answers on the main thread; fails before init. */
    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean ok = appContext != null;
            started = ok;
            if (listener != null) listener.onStartComplete(ok, ok ? "success" : "DPSdk.init has not been called");
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
