// Stand-in for ByteDance AppLog (com.bytedance.applog.AppLog, not served by any registry). It keeps the state the
// app sets (config, encryption flag, started) and sends nothing anywhere.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    private static InitConfig config;
    private static boolean encryptAndCompress = true;
    private static boolean started;

    /** Starts at once when the config asks for auto start, as the SDK does. */
    public static synchronized void init(Context context, InitConfig initConfig) {
        if (context == null || initConfig == null) throw new IllegalArgumentException("context and config are required");
        config = initConfig;
        if (initConfig.isAutoStart()) started = true;
    }

    public static synchronized void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    /** Starts only once init has been called. */
    public static synchronized void start() {
        if (config != null) started = true;
    }

    public static synchronized boolean hasStarted() {
        return started;
    }

    public static synchronized InitConfig getInitConfig() {
        return config;
    }
}
