// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served wechat-sdk-android 6.8.0 lacks the two
// WXMiniProgramObject constants the app uses, so the called classes stand in here, in the SDK's shapes).
// WXMiniProgramObject: a mini-program card (its user name, page path, fallback web page, release type).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    /** The release version; the SDK spells it MINIPTOGRAM_TYPE_RELEASE, the app also uses the two names below. */
    public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
    public static final int MINIPROGRAM_TYPE_RELEASE = MINIPTOGRAM_TYPE_RELEASE;
    public static final int MINIAPP_TYPE_RELEASE = MINIPTOGRAM_TYPE_RELEASE;
    public static final int MINIPROGRAM_TYPE_TEST = 1;
    public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

    public String webpageUrl;
    public String userName;
    public String path;
    public boolean withShareTicket;
    public int miniprogramType = MINIPTOGRAM_TYPE_RELEASE;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxminiprogram_webpageurl", webpageUrl);
        bundle.putString("_wxminiprogram_username", userName);
        bundle.putString("_wxminiprogram_path", path);
        bundle.putBoolean("_wxminiprogram_withsharetiket", withShareTicket);
        bundle.putInt("_wxminiprogram_type", miniprogramType);
    }

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && !webpageUrl.isEmpty() && userName != null && !userName.isEmpty()
                && miniprogramType >= MINIPTOGRAM_TYPE_RELEASE && miniprogramType <= MINIPROGRAM_TYPE_PREVIEW;
    }

    @Override
    public int type() {
        return TYPE_MINIPROGRAM;
    }
}
