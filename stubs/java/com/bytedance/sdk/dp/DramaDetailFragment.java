// Part of the Pangrowth drama SDK stand-in (not an SDK class): the drama page. It loads the drama from
// DramaCatalog, shows the episode (title, episode number, time) and plays it on a clock of the episode's length,
// calling the app's IDPDramaListener as the SDK does: request start/success (or fail for an unknown drama); for each
// episode reached, the lock check (isNeedBlock in "specific" mode, freeSet in "common" mode) and, when locked,
// showAdIfNeeded, whose callback unlocks lockSet episodes and plays; play, pause, continue, seek, completion, and
// over when an episode is left; with infinite scroll the next episode follows a completed one (page change).
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DramaDetailFragment extends Fragment {
    static final int ERROR_NOT_FOUND = -3;
    private static final long TICK_MS = 250;

    private enum State { IDLE, BLOCKED, PLAYING, PAUSED, COMPLETED, RELEASED }

    DPWidgetDramaDetailParams params;
    int currentIndex = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<Integer> unlocked = new HashSet<>();
    private DramaCatalog.Entry entry;
    private State state = State.IDLE;
    private boolean loaded;
    private boolean started;
    private long position;
    private long lastTick;
    private int blockToken;
    private TextView titleView;
    private TextView timeView;
    private TextView lockView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.PLAYING) return;
            long now = android.os.SystemClock.uptimeMillis();
            position += now - lastTick;
            lastTick = now;
            if (position >= entry.episodeMs) {
                position = entry.episodeMs;
                onEpisodeEnd();
            } else {
                render();
                main.postDelayed(this, TICK_MS);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        titleView = new TextView(inflater.getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        timeView = new TextView(inflater.getContext());
        timeView.setTextColor(Color.LTGRAY);
        timeView.setGravity(Gravity.CENTER);
        lockView = new TextView(inflater.getContext());
        lockView.setTextColor(Color.YELLOW);
        lockView.setGravity(Gravity.CENTER);
        lockView.setText("本集需解锁观看");
        lockView.setVisibility(View.GONE);
        column.addView(titleView);
        column.addView(timeView);
        column.addView(lockView);
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!loaded) {
            // The SDK fetches the drama over the network, so its callbacks come after the page is up.
            loaded = true;
            main.post(() -> {
                if (state != State.RELEASED) load();
            });
        } else render();
    }

    /** Also called by the app directly to hold playback (e.g. while it asks the user to unlock). */
    @Override
    public void onResume() {
        super.onResume();
        if (state == State.PAUSED) {
            state = State.PLAYING;
            lastTick = android.os.SystemClock.uptimeMillis();
            IDPDramaListener l = listener();
            if (l != null) l.onDPVideoContinue(map());
            main.postDelayed(tick, TICK_MS);
            render();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (state == State.PLAYING) {
            advance();
            state = State.PAUSED;
            main.removeCallbacks(tick);
            IDPDramaListener l = listener();
            if (l != null) l.onDPVideoPause(map());
            render();
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private IDPDramaListener listener() {
        return params == null || params.detailConfig == null ? null : params.detailConfig.listener;
    }

    private void load() {
        loaded = true;
        IDPDramaListener l = listener();
        long id = params == null ? 0 : params.id;
        Map<String, Object> request = new java.util.HashMap<>();
        request.put("drama_id", id);
        if (l != null) l.onDPRequestStart(request);
        entry = DramaCatalog.find(id);
        if (entry == null) {
            if (l != null) l.onDPRequestFail(ERROR_NOT_FOUND, "drama not found", request);
            if (titleView != null) titleView.setText("短剧不存在");
            return;
        }
        int index = Math.max(1, Math.min(params.index, entry.total));
        if (l != null) l.onDPRequestSuccess(Collections.singletonList(DramaCatalog.toMap(entry, index)));
        currentIndex = index;
        show(index, params.currentDuration);
    }

    /**
     * This page has no swipe between episodes, unlike the Pangrowth page. The episode changes only
     * through goTo, which onEpisodeEnd calls when infinite scroll is on.
     */
    void goTo(int index, long startMs) {
        if (entry == null || state == State.RELEASED || index < 1 || index > entry.total || index == currentIndex) return;
        leaveEpisode();
        currentIndex = index;
        IDPDramaListener l = listener();
        if (l != null) l.onDPPageChange(index - 1, map());
        show(index, startMs);
    }

    private void show(int index, long startMs) {
        position = Math.max(0, Math.min(startMs, entry.episodeMs));
        if (isLocked(index)) {
            state = State.BLOCKED;
            render();
            final int token = ++blockToken;
            DPDrama drama = DramaCatalog.toDrama(entry, index);
            IDPDramaListener l = listener();
            if (l != null) {
                l.showAdIfNeeded(drama, () -> main.post(() -> onUnlocked(token, index)), map());
            }
        } else {
            play();
        }
    }

    private boolean isLocked(int index) {
        if (unlocked.contains(index)) return false;
        DPDramaDetailConfig c = params.detailConfig;
        if (DPDramaDetailConfig.COMMON_DETAIL.equals(c.mode)) return c.freeSet >= 0 && index > c.freeSet;
        IDPDramaListener l = listener();
        return l != null && l.isNeedBlock(DramaCatalog.toDrama(entry, index), index, map());
    }

    private void onUnlocked(int token, int index) {
        if (token != blockToken || state != State.BLOCKED || index != currentIndex) return;
        int count = Math.max(params.detailConfig.lockSet, 1);
        for (int i = index; i < index + count && i <= entry.total; i++) unlocked.add(i);
        play();
    }

    private void play() {
        state = State.PLAYING;
        started = true;
        lastTick = android.os.SystemClock.uptimeMillis();
        IDPDramaListener l = listener();
        if (l != null) l.onDPVideoPlay(map());
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
        render();
    }

    private void onEpisodeEnd() {
        state = State.COMPLETED;
        main.removeCallbacks(tick);
        IDPDramaListener l = listener();
        if (l != null) l.onDPVideoCompletion(map());
        render();
        if (params.detailConfig.infiniteScrollEnabled && currentIndex < entry.total) {
            goTo(currentIndex + 1, 0);
        }
    }

    void seekTo(long ms) {
        if (entry == null || state == State.RELEASED || state == State.BLOCKED) return;
        advance();
        position = Math.max(0, Math.min(ms, entry.episodeMs));
        IDPDramaListener l = listener();
        if (l != null) l.onDPSeekTo(currentIndex, position);
        render();
    }

    /** The episode shown is left (another episode, or the page goes away). */
    private void leaveEpisode() {
        main.removeCallbacks(tick);
        if (started && (state == State.PLAYING || state == State.PAUSED || state == State.COMPLETED)) {
            advance();
            IDPDramaListener l = listener();
            if (l != null) l.onDPVideoOver(map());
        }
        blockToken++;
        started = false;
        state = State.IDLE;
    }

    void release() {
        if (state == State.RELEASED) return;
        leaveEpisode();
        state = State.RELEASED;
    }

    private void advance() {
        if (state == State.PLAYING) {
            long now = android.os.SystemClock.uptimeMillis();
            position = Math.min(position + now - lastTick, entry.episodeMs);
            lastTick = now;
        }
    }

    private Map<String, Object> map() {
        Map<String, Object> m = DramaCatalog.toMap(entry, currentIndex);
        m.put("current_duration", position);
        m.put("duration", entry.episodeMs);
        return m;
    }

    /**
     * Text only: no video frames are drawn, unlike the Pangrowth player, and the time shown comes
     * from the 250 ms uptime clock, not from a decoded video.
     */
    private void render() {
        if (titleView == null || entry == null) return;
        titleView.setText(String.format("第%d集·%s", currentIndex, entry.title));
        timeView.setText(time(position) + " / " + time(entry.episodeMs) + (state == State.PAUSED ? "  已暂停" : ""));
        lockView.setVisibility(state == State.BLOCKED ? View.VISIBLE : View.GONE);
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }
}
