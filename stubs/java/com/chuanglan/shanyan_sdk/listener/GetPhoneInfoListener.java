// Stand-in for the Shanyan (Chuanglan) one-key login SDK's com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener (not served by
// any registry): pre-fetch of the number finished (1022 = success). result is a JSON string.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
