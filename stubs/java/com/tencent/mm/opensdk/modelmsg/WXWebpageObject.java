// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served wechat-sdk-android 6.8.0 lacks the two
// WXMiniProgramObject constants the app uses, so the called classes stand in here, in the SDK's shapes).
// WXWebpageObject: a web page link (at most 10 KB of URL).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String url) {
        this.webpageUrl = url;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && !webpageUrl.isEmpty() && webpageUrl.length() <= 10240;
    }

    @Override
    public int type() {
        return TYPE_URL;
    }
}
