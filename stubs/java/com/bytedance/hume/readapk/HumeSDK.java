// Stand-in for ByteDance's Hume channel reader com.bytedance.hume.readapk.HumeSDK (not served by any registry).
// The real SDK reads the channel written into the APK signing block; this one reads the "channel" entry of the
// installed APK's META-INF (the same idea, for a plain zip), else returns "".
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HumeSDK {
    private static final String VERSION = "1.0.0";
    private static final String CHANNEL_PREFIX = "META-INF/channel_";

    /** The channel packed into the installed APK, or "" when it carries none. */
    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null) return "";
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) return "";
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) return name.substring(CHANNEL_PREFIX.length());
            }
        } catch (Exception ignored) {
            // not a readable APK (e.g. on the JVM host): no channel
        }
        return "";
    }

    /**
     * A fixed string in this stub; in Hume it is the SDK's own version.
     */
    public static String getVersion() {
        return VERSION;
    }
}
