/*
 * Holds one context in a lazily created singleton and reads the app's version name from the
 * package manager through it. setContext must have run before the version can be read.
 */
package com.alralin.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App facts read from the package manager; {@link #setContext(Context)} runs at start-up.
 */
public class AppHelper {
    private static AppHelper instance;
    private Context mContext;

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Prefers the application context so the singleton does not hold an activity; the given
        // context is kept only when getApplicationContext returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The installed versionName, or "" before setContext or when it can't be read.
     */
    public String getAppVersionName() {
        if (mContext == null) {
            return "";
        }
        try {
            // Flag 0 asks for no extra package data, because only versionName is read.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
