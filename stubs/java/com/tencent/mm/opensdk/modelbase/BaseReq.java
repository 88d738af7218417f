// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served wechat-sdk-android 6.8.0 lacks the two
// WXMiniProgramObject constants the app uses, so the called classes stand in here, in the SDK's shapes).
// BaseReq: a request to the WeChat app; toBundle() is what goes to WeChat with the intent.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putString("_wxapi_basereq_transaction", transaction);
        bundle.putString("_wxapi_basereq_openid", openId);
    }
}
