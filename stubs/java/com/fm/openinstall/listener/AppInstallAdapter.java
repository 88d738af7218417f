// Stand-in for OpenInstall's com.fm.openinstall.listener.AppInstallAdapter (not served by any registry).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    /** The install parameters; an empty AppData when the install carried none. */
    public abstract void onInstall(AppData appData);
}
