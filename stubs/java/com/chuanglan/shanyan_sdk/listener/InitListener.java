// Stand-in for the Shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.listener.InitListener (not served by
// any registry): init finished (1022 = success). result is a JSON string.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
