// Stand-in for the Douyin open-platform SDK's com.bytedance.sdk.open.douyin.DouYinOpenConfig (not served by any
// registry): holds the client key.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
