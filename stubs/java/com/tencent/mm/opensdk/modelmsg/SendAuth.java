// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; the served wechat-sdk-android 6.8.0 lacks the two
// WXMiniProgramObject constants the app uses, so the called classes stand in here, in the SDK's shapes).
// SendAuth: the login authorisation request (scope, state).
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {
    public static final int COMMAND_TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return COMMAND_TYPE;
        }

        /** A scope is required, at most 1024 chars; state at most 1024 chars. */
        @Override
        public boolean checkArgs() {
            return scope != null && !scope.isEmpty() && scope.length() <= 1024 && (state == null || state.length() <= 1024);
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_wxapi_sendauth_req_scope", scope);
            bundle.putString("_wxapi_sendauth_req_state", state);
        }
    }
}
