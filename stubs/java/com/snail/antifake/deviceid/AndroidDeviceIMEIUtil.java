// Stand-in for the anti-fake library's com.snail.antifake.deviceid.AndroidDeviceIMEIUtil (not served by any
// registry): only the emulator check the app calls.
package com.snail.antifake.deviceid;

import android.content.Context;

import com.snail.antifake.deviceid.emulator.EmuCheckUtil;

public class AndroidDeviceIMEIUtil {
    public static boolean isRunOnEmulator(Context context) {
        return EmuCheckUtil.mayOnEmulator();
    }
}
