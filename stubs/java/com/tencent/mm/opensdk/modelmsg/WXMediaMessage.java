// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served wechat-sdk-android 6.8.0 lacks the two
// WXMiniProgramObject constants the app uses, so the called classes stand in here, in the SDK's shapes).
// WXMediaMessage: title, description, thumbnail (at most 64 KB) and the media object that is shared.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXMediaMessage {
    public interface IMediaObject {
        int TYPE_URL = 5;
        int TYPE_MINIPROGRAM = 36;

        void serialize(Bundle bundle);

        boolean checkArgs();

        int type();
    }

    private static final int MAX_THUMB = 65536;
    private static final int MAX_TITLE = 512;
    private static final int MAX_DESCRIPTION = 1024;

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }

    public boolean checkArgs() {
        if (thumbData != null && thumbData.length > MAX_THUMB) return false;
        if (title != null && title.length() > MAX_TITLE) return false;
        if (description != null && description.length() > MAX_DESCRIPTION) return false;
        return mediaObject != null && mediaObject.checkArgs();
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        bundle.putInt("_wxobject_type", mediaObject.type());
        mediaObject.serialize(bundle);
    }
}
