/*
 * Landing screen for a pushed drama. It reads the group id from the intent extra and checks that
 * the SDK started. It then builds a drama detail widget for that id and hosts its fragment in a
 * container made in code.
 */
package com.alralin.business.media.view.video.push;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * 视频推送落地页: opens the drama whose group id the push notification carries
 * ({@link VideoPushActivity#KEY_PUSH_ID}). Closes at once when the id is not a number or the drama SDK has
 * not started.
 */
public class VideoPushReceiveActivity extends AppCompatActivity {
    private IDPWidget mWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long groupId;
        try {
            // String.valueOf turns a missing extra into "null", so a missing id also fails parsing
            // and closes the screen.
            groupId = Long.parseLong(String.valueOf(getIntent().getStringExtra(VideoPushActivity.KEY_PUSH_ID)));
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        if (!DPSdk.isStartSuccess()) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        // The generated id lets the fragment transaction address the container.
        container.setId(View.generateViewId());
        setContentView(container);
        mWidget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain()
                .detailConfig(DPDramaDetailConfig.obtain(DPDramaDetailConfig.SPECIFIC_DETAIL))
                .id(groupId));
        getSupportFragmentManager().beginTransaction().replace(container.getId(), mWidget.getFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWidget stays null when onCreate finished early, hence the check.
        if (mWidget != null) {
            mWidget.destroy();
        }
    }
}
