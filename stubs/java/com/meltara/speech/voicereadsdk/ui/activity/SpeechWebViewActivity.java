// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// SpeechWebViewActivity: a page that shows extra_url in a WebView, with extra_title unless extra_hint_title_view.
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpeechWebViewActivity extends Activity {
    public WebView webView;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("extra_title"));
        titleView.setVisibility(getIntent().getBooleanExtra("extra_hint_title_view", false) ? View.GONE : View.VISIBLE);
        root.addView(titleView);
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("extra_url");
        if (url != null && !url.isEmpty()) webView.loadUrl(url);
    }
}
