// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// BaseClickListener: a click listener that drops a second click within 500 ms.
package com.meltara.speech.voicereadsdk.util;

import android.os.SystemClock;
import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick = -MIN_INTERVAL_MS;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) return;
        lastClick = now;
        handleClick(view);
    }

    public abstract void handleClick(View view);
}
