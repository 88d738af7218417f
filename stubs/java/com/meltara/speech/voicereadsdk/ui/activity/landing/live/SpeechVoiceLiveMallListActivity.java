// Stand-in for the Xlx speech-voice red-packet SDK (com.meltara.speech.voicereadsdk, not served by any registry;
// the tree holds only livevideo/LiveVideoMallClickListener.java of it).
// SpeechVoiceLiveMallListActivity: the goods of a live video (extra_goods_data) as a list; a tap opens the goods page.
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

public class SpeechVoiceLiveMallListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object goods = getIntent().getSerializableExtra("extra_goods_data");
        LiveVideoAccessory accessory = goods instanceof LiveVideoAccessory ? (LiveVideoAccessory) goods : new LiveVideoAccessory();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (LiveVideoAccessory.Goods g : accessory.getGoodsList()) {
            TextView row = new TextView(this);
            row.setText(g.name + "  " + (g.price == null ? "" : g.price));
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, SpeechWebViewActivity.class);
                intent.putExtra("extra_url", g.url);
                intent.putExtra("extra_title", g.name);
                startActivity(intent);
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.meltara.speech.voicereadsdk.R.anim.xlx_voice_slide_out_bottom);
    }
}
