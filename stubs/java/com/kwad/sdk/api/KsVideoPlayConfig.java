// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean showLandscape;

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public static class Builder {
        private final KsVideoPlayConfig c = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            c.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return c;
        }
    }
}
