// Stand-in for the Shanyan one-key login SDK's com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface (not served
// by any registry): click on a custom view the app added to the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
