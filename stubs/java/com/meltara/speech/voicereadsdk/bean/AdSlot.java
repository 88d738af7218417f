// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// AdSlot: which voice red-packet slot to show, and for which of the app's users.
package com.meltara.speech.voicereadsdk.bean;

public class AdSlot {
    private String resourceId;
    private String mediaUserId;

    public String getResourceId() { return resourceId; }
    public String getMediaUserId() { return mediaUserId; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder resourceId(String resourceId) { s.resourceId = resourceId; return this; }
        public Builder mediaUserId(String mediaUserId) { s.mediaUserId = mediaUserId; return this; }
        public AdSlot build() { return s; }
    }
}
