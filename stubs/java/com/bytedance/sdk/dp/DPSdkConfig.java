// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.DPSdkConfig: the start options.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    final boolean debug;

    private DPSdkConfig(Builder b) {
        this.debug = b.debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
