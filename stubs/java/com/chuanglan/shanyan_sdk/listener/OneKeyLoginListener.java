// Stand-in for the Shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener (not served by
// any registry): the user's action on the auth page (1000 with the token, 1011 cancelled). result is a JSON string.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
