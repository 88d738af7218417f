// Stand-in for OpenInstall's com.fm.openinstall.listener.AppWakeUpAdapter (not served by any registry).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    /** Called only when the launching intent carried wake-up parameters. */
    public abstract void onWakeUp(AppData appData);
}
