// Stand-in for JiaoZiVideoPlayer's cn.jzvd.Jzvd (the served 7.7.0 lacks JZUserAction and the static
// clearSavedProgress the app calls). A plain video view: a TextureView in the layout's surface_container, played
// with android.media.MediaPlayer, a start/pause button, a seek bar and time labels. One player plays at a time
// (CURRENT_JZVD); progress is saved per URL in the "JZVD_PROGRESS" preferences, as the library does.
package cn.jzvd;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * A video view that plays a URL with android.media.MediaPlayer on a TextureView it adds to the
 * surface container. startVideo resets any other CURRENT_JZVD before preparing. The onState
 * methods, which subclasses extend, set state and start or stop a 300 ms progress tick on the main
 * thread. A position is saved on reset while playing or paused, and onPrepared seeks to it.
 */
public abstract class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;

    public static Jzvd CURRENT_JZVD;
    public static boolean SAVE_PROGRESS = true;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER;
    private static JZUserAction JZ_USER_EVENT;
    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";

    public int state = STATE_IDLE;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    protected MediaPlayer mediaPlayer;
    protected TextureView textureView;
    protected Surface surface;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && mediaPlayer != null) {
                long position = getCurrentPositionWhenPlaying();
                long duration = getDuration();
                onProgress(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
                handler.postDelayed(this, 300);
            }
        }
    };

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        textureViewContainer = findViewById(R.id.surface_container);
        topContainer = findViewById(R.id.layout_top);
        if (startButton != null) startButton.setOnClickListener(this);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(this);
        if (progressBar != null) progressBar.setOnSeekBarChangeListener(this);
    }

    // ---- static controls ----

    public static void setJzUserAction(JZUserAction action) {
        JZ_USER_EVENT = action;
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (CURRENT_JZVD != null && CURRENT_JZVD.textureView != null) CURRENT_JZVD.applyDisplayType();
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && (CURRENT_JZVD.state == STATE_PLAYING || CURRENT_JZVD.state == STATE_PREPARING)) {
            CURRENT_JZVD.pauseVideo();
        }
    }

    public static void goOnPlayOnResume() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PAUSE) {
            CURRENT_JZVD.resumeVideo();
        }
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    /** Forgets the saved position of url, or of every URL when url is null. */
    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
        if (url == null) sp.edit().clear().apply();
        else sp.edit().putLong("newVersion:" + url, 0).apply();
    }

    public static long getSavedProgress(Context context, String url) {
        if (!SAVE_PROGRESS || url == null) return 0;
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getLong("newVersion:" + url, 0);
    }

    static void saveProgress(Context context, String url, long position) {
        if (!SAVE_PROGRESS || url == null) return;
        context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit().putLong("newVersion:" + url, position).apply();
    }

    // ---- instance ----

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource dataSource, int screen) {
        if (this == CURRENT_JZVD) releaseAllVideos();
        this.jzDataSource = dataSource;
        this.screen = screen;
        onStateNormal();
    }

    protected void onEvent(int type) {
        if (JZ_USER_EVENT != null && jzDataSource != null) {
            JZ_USER_EVENT.onEvent(type, jzDataSource.getCurrentUrl(), screen);
        }
    }

    /** Releases whatever plays, then prepares this player's URL and starts when prepared. */
    public void startVideo() {
        if (jzDataSource == null || jzDataSource.url == null || jzDataSource.url.isEmpty()) return;
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) CURRENT_JZVD.reset();
        CURRENT_JZVD = this;
        releasePlayer();
        addTextureView();
        onStatePreparing();
        try {
            // Plays through android.media.MediaPlayer directly, not through the library's
            // pluggable media interface.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(jzDataSource.looping);
            mediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mediaPlayer.setOnCompletionListener(mp -> onAutoCompletion());
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onError(what, extra);
                return true;
            });
            if (surface != null) mediaPlayer.setSurface(surface);
            mediaPlayer.setDataSource(jzDataSource.url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(1000, 0);
        }
    }

    protected void addTextureView() {
        if (textureViewContainer == null) return;
        if (textureView != null) textureViewContainer.removeView(textureView);
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                if (mediaPlayer != null) mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        textureViewContainer.addView(textureView, 0);
        applyDisplayType();
    }

    private void applyDisplayType() {
        // FILL_SCROP is treated exactly like FILL_PARENT, so the picture is stretched to the
        // container rather than cropped to fill it as the library does.
        boolean fill = VIDEO_IMAGE_DISPLAY_TYPE == VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT
                || VIDEO_IMAGE_DISPLAY_TYPE == VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP;
        int size = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        textureView.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    protected void onPrepared() {
        if (mediaPlayer == null) return;
        long saved = jzDataSource == null ? 0 : getSavedProgress(getContext(), jzDataSource.url);
        if (saved > 0 && saved < getDuration()) mediaPlayer.seekTo((int) saved);
        mediaPlayer.start();
        onStatePlaying();
    }

    public void pauseVideo() {
        if (mediaPlayer != null && state == STATE_PLAYING) mediaPlayer.pause();
        onStatePause();
    }

    public void resumeVideo() {
        if (mediaPlayer == null) {
            startVideo();
            return;
        }
        mediaPlayer.start();
        onStatePlaying();
    }

    public void onAutoCompletion() {
        if (jzDataSource != null) saveProgress(getContext(), jzDataSource.url, 0);
        onEvent(JZUserAction.ON_AUTO_COMPLETE);
        onStateAutoComplete();
    }

    public void onError(int what, int extra) {
        releasePlayer();
        onStateError();
    }

    /** Back to the state before startVideo, saving the position. */
    public void reset() {
        if (mediaPlayer != null && jzDataSource != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            saveProgress(getContext(), jzDataSource.url, getCurrentPositionWhenPlaying());
        }
        releasePlayer();
        if (textureViewContainer != null && textureView != null) textureViewContainer.removeView(textureView);
        textureView = null;
        onStateNormal();
    }

    protected void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mediaPlayer = null;
        }
    }

    public long getCurrentPositionWhenPlaying() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    public long getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- states: subclasses change what shows ----

    public void onStateNormal() {
        state = STATE_NORMAL;
        handler.removeCallbacks(progressTick);
        onProgress(0, 0, 0);
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
        if (totalTimeTextView != null) totalTimeTextView.setText(stringForTime(getDuration()));
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void onStatePause() {
        state = STATE_PAUSE;
        handler.removeCallbacks(progressTick);
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
        handler.removeCallbacks(progressTick);
        long duration = getDuration();
        onProgress(100, duration, duration);
    }

    public void onStateError() {
        state = STATE_ERROR;
    }

    public void onProgress(int percent, long position, long duration) {
        if (progressBar != null) progressBar.setProgress(percent);
        if (currentTimeTextView != null) currentTimeTextView.setText(stringForTime(position));
    }

    public static String stringForTime(long ms) {
        if (ms <= 0) return "00:00";
        long total = ms / 1000;
        long s = total % 60, m = (total / 60) % 60, h = total / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- input ----

    @Override
    public void onClick(View v) {
        // Only the start button is handled here. The fullscreen button gets this listener in init,
        // but a tap on it does nothing, whereas the library's player enters or leaves fullscreen,
        // so ON_ENTER_FULLSCREEN and ON_QUIT_FULLSCREEN are never reported.
        if (v == startButton) {
            if (jzDataSource == null || jzDataSource.url == null || jzDataSource.url.isEmpty()) return;
            if (state == STATE_NORMAL) {
                onEvent(JZUserAction.ON_CLICK_START_ICON);
                startVideo();
            } else if (state == STATE_PLAYING) {
                onEvent(JZUserAction.ON_CLICK_PAUSE);
                pauseVideo();
            } else if (state == STATE_PAUSE) {
                onEvent(JZUserAction.ON_CLICK_RESUME);
                resumeVideo();
            } else if (state == STATE_AUTO_COMPLETE) {
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            } else if (state == STATE_ERROR) {
                onEvent(JZUserAction.ON_CLICK_START_ERROR);
                startVideo();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && currentTimeTextView != null) currentTimeTextView.setText(stringForTime(progress * getDuration() / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressTick);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onEvent(JZUserAction.ON_SEEK_POSITION);
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            mediaPlayer.seekTo((int) (seekBar.getProgress() * getDuration() / 100));
            if (state == STATE_PLAYING) handler.post(progressTick);
        }
    }
}
