// Stand-in for the CSJ / GroMore ad SDK (com.bytedance.sdk.openadsdk, only on ByteDance's own repository); the ads
// come from stubs.ads.StandInAds: nothing is loaded from a network.
// AdSlot: one ad request.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    private String codeId;
    private float expressWidth, expressHeight;
    private int imageWidth, imageHeight;
    private int orientation = TTAdConstant.VERTICAL;
    private TTAdLoadType adLoadType = TTAdLoadType.UNKNOWN;
    private MediationAdSlot mediationAdSlot;
    private String userID;
    private int adCount = 1;
    private boolean supportDeepLink = true;

    public String getCodeId() { return codeId; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }
    public int getImgAcceptedWidth() { return imageWidth; }
    public int getImgAcceptedHeight() { return imageHeight; }
    public int getOrientation() { return orientation; }
    public TTAdLoadType getAdLoadType() { return adLoadType; }
    public MediationAdSlot getMediationAdSlot() { return mediationAdSlot; }
    public String getUserID() { return userID; }
    public int getAdCount() { return adCount; }
    public boolean isSupportDeepLink() { return supportDeepLink; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { s.codeId = codeId; return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { s.expressWidth = widthDp; s.expressHeight = heightDp; return this; }
        public Builder setImageAcceptedSize(int widthPx, int heightPx) { s.imageWidth = widthPx; s.imageHeight = heightPx; return this; }
        public Builder setOrientation(int orientation) { s.orientation = orientation; return this; }
        public Builder setAdLoadType(TTAdLoadType type) { s.adLoadType = type; return this; }
        public Builder setMediationAdSlot(MediationAdSlot slot) { s.mediationAdSlot = slot; return this; }
        public Builder setUserID(String userID) { s.userID = userID; return this; }
        /** 1..3, as the SDK allows. */
        public Builder setAdCount(int count) { s.adCount = Math.max(1, Math.min(count, 3)); return this; }
        public Builder setSupportDeepLink(boolean support) { s.supportDeepLink = support; return this; }
        public AdSlot build() { return s; }
    }
}
