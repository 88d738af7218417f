// Stand-in for the Douyin open-platform SDK's com.bytedance.sdk.open.douyin.DouYinOpenApiFactory (not served by any
// registry): keeps the config it was initialised with.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;

    /** False when the config or its client key is missing, as the real factory refuses them. */
    public static boolean init(DouYinOpenConfig openConfig) {
        if (openConfig == null || openConfig.clientKey == null || openConfig.clientKey.isEmpty()) return false;
        config = openConfig;
        return true;
    }

    public static DouYinOpenConfig getConfig() {
        return config;
    }
}
