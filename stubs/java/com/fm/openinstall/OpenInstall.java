// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall.OpenInstall, not served by any registry).
// No attribution server is asked: install parameters are empty unless given with setInstallData (what the
// attribution service would have matched), and wake-up parameters are read from the launching intent's URI
// (query parameter "channelCode" is the channel, the others become the JSON data).
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import org.json.JSONObject;

public final class OpenInstall {
    private static final String CHANNEL_PARAM = "channelCode";
    private static volatile boolean initialized;
    private static volatile AppData installData = new AppData();

    private OpenInstall() {
    }

    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The parameters the attribution service matched to this install (none by default). */
    public static void setInstallData(AppData data) {
        installData = data == null ? new AppData() : data;
    }

    /** Answers on the main thread, as the SDK does; nothing before init. */
    public static void getInstall(AppInstallAdapter adapter) {
        if (adapter == null || !initialized) return;
        final AppData data = installData;
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(data));
    }

    /** True when the intent was a wake-up (carried a URI) and the adapter was called. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        if (!initialized || intent == null || adapter == null) return false;
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque()) return false;
        String channel = "";
        JSONObject params = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (CHANNEL_PARAM.equals(name)) channel = value;
                else params.put(name, value);
            }
        } catch (Exception e) {
            return false;
        }
        adapter.onWakeUp(new AppData(channel, params.length() == 0 ? "" : params.toString()));
        return true;
    }
}
