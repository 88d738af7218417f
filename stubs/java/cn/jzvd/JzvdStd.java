// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JzvdStd: the standard player UI on top of Jzvd — a cover image (thumb)
// shown until playback starts, a title, a loading indicator, a thin bottom progress bar, and controls that a tap
// on the video shows or hides.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Each onState override lets Jzvd set the state first, then switches the cover, spinner, start
 * icon and control bars; the cover and the video area share this click listener.
 */
public class JzvdStd extends Jzvd {
    public ImageView thumbImageView;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    public ImageView backButton;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = findViewById(R.id.thumb);
        titleTextView = findViewById(R.id.title);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        loadingProgressBar = findViewById(R.id.loading);
        backButton = findViewById(R.id.back);
        if (thumbImageView != null) thumbImageView.setOnClickListener(this);
        if (textureViewContainer != null) textureViewContainer.setOnClickListener(this);
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen) {
        super.setUp(dataSource, screen);
        if (titleTextView != null) titleTextView.setText(dataSource.title);
        if (backButton != null) backButton.setVisibility(screen == SCREEN_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView) {
            if (state == STATE_NORMAL) {
                onEvent(JZUserAction.ON_CLICK_START_ICON);
                // Starts at once, without the library's prompt before playing on mobile data.
                startVideo();
            } else if (state == STATE_AUTO_COMPLETE) {
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
            }
        } else if (v == textureViewContainer) {
            if (state == STATE_PLAYING || state == STATE_PAUSE) setControlsVisible(!controlsShown());
        } else {
            super.onClick(v);
        }
    }

    protected boolean controlsShown() {
        return bottomContainer != null && bottomContainer.getVisibility() == VISIBLE;
    }

    protected void setControlsVisible(boolean visible) {
        int v = visible ? VISIBLE : INVISIBLE;
        if (topContainer != null) topContainer.setVisibility(v);
        if (bottomContainer != null) bottomContainer.setVisibility(v);
        if (startButton != null) startButton.setVisibility(v);
    }

    private void show(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        setControlsVisible(true);
        show(thumbImageView, VISIBLE);
        show(loadingProgressBar, INVISIBLE);
        if (startButton != null) startButton.setImageResource(R.drawable.jz_play_normal);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        show(loadingProgressBar, VISIBLE);
        show(startButton, INVISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        show(thumbImageView, INVISIBLE);
        show(loadingProgressBar, INVISIBLE);
        // Controls hide as soon as playback starts and come back only on a tap; there is no timer
        // hiding them later, as the library's JzvdStd has.
        setControlsVisible(false);
        if (startButton != null) startButton.setImageResource(R.drawable.jz_pause_normal);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        setControlsVisible(true);
        if (startButton != null) startButton.setImageResource(R.drawable.jz_play_normal);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        show(thumbImageView, VISIBLE);
        setControlsVisible(true);
        if (startButton != null) startButton.setImageResource(R.drawable.jz_play_normal);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        show(loadingProgressBar, INVISIBLE);
        setControlsVisible(true);
        if (startButton != null) startButton.setImageResource(R.drawable.jz_play_normal);
    }

    @Override
    public void onProgress(int percent, long position, long duration) {
        super.onProgress(percent, position, duration);
        if (bottomProgressBar != null) bottomProgressBar.setProgress(percent);
    }
}
