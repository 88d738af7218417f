// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// SpeechVoiceLiveVideoH5Activity: a live-video landing page (its URL in a WebView) with a mall button that opens the
// goods (LiveVideoMallClickListener reads landingPageDetails and liveVideoAccessory from here).
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.livevideo.LiveVideoMallClickListener;

public class SpeechVoiceLiveVideoH5Activity extends Activity {
    public LandingPageDetails landingPageDetails;
    public LiveVideoAccessory liveVideoAccessory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object details = getIntent().getSerializableExtra("extra_landing_page_details");
        Object goods = getIntent().getSerializableExtra("extra_goods_data");
        landingPageDetails = details instanceof LandingPageDetails ? (LandingPageDetails) details : new LandingPageDetails();
        liveVideoAccessory = goods instanceof LiveVideoAccessory ? (LiveVideoAccessory) goods : new LiveVideoAccessory();
        FrameLayout root = new FrameLayout(this);
        WebView webView = new WebView(this);
        root.addView(webView);
        TextView mall = new TextView(this);
        mall.setText("商城");
        mall.setOnClickListener(new LiveVideoMallClickListener(this));
        root.addView(mall, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        setContentView(root);
        if (landingPageDetails.getUrl() != null && !landingPageDetails.getUrl().isEmpty()) webView.loadUrl(landingPageDetails.getUrl());
    }
}
