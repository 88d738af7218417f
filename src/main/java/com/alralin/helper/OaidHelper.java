/*
 * Wraps a request for advertising ids behind a callback that is fixed at construction.
 * getDeviceIds posts a null answer to the main looper whenever an OAID is requested, so the
 * callback runs later and never inside the call itself.
 */
package com.alralin.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the device's advertising ids (OAID, VAID, AAID) for ad attribution. They come from the
 * MSA OAID SDK, whose native library is named by {@code libName}. That SDK is not part of this
 * build, so no id can be read and {@link AppIdsUpdater#onIdsValid(String)} gets null; callers
 * keep the id they stored before.
 */
public class OaidHelper {

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }

    private final AppIdsUpdater callback;
    private final String libName;

    public OaidHelper(AppIdsUpdater callback, String libName) {
        this.callback = callback;
        this.libName = libName;
    }

    /**
     * Asks for the ids; the answer comes later on the main thread. Only the OAID is ever
     * reported to the callback.
     */
    public void getDeviceIds(Context context, boolean getOaid, boolean getVaid, boolean getAaid) {
        // With no callback, or with getOaid false, nothing is posted and the caller hears nothing
        // back.
        if (callback == null || !getOaid) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onIdsValid(null));
    }
}
