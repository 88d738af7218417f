/*
 * Opens a goods list when a view in the live-video H5 landing page is clicked, choosing between a
 * web page and a native list screen from the host activity's advert-type config. It reads the
 * activity's landingPageDetails and liveVideoAccessory fields at click time rather than at
 * construction, so those fields must be set before any click.
 */
package com.meltara.speech.voicereadsdk.livevideo;

import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.util.BaseClickListener;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveMallListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoH5Activity;

public class LiveVideoMallClickListener extends BaseClickListener {

    //goodsListShowType为2时在网页中打开商品列表地址, 否则打开商品列表页面

    private final SpeechVoiceLiveVideoH5Activity activity;

    /**
     * Keeps the host activity both to read its landing data and as the context for launching
     * screens.
     */
    public LiveVideoMallClickListener(SpeechVoiceLiveVideoH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleClick(View view) {
        if (2 == activity.landingPageDetails.getAdvertTypeConfig().getGoodsListShowType()) {
            String goodsListUrl = activity.landingPageDetails.getAdvertTypeConfig().getGoodsListUrl();
            LandingPageDetails landingPageDetails = activity.landingPageDetails;
            Intent intent = new Intent(activity, SpeechWebViewActivity.class);
            intent.putExtra("extra_url", goodsListUrl);
            intent.putExtra("extra_landing_page_details", landingPageDetails);
            // The empty button text and title, together with the hide flags below, give the web
            // page a full-screen, transparent look with no download button or title bar.
            intent.putExtra("extra_down_btn_text", "");
            intent.putExtra("extra_title", "");
            intent.putExtra("extra_hint_down_btn", true);
            intent.putExtra("extra_hint_title_view", true);
            intent.putExtra("extra_transparent", true);
            intent.putExtra("extra_transparency_status_bar", true);
            activity.startActivity(intent);
        } else {
            LandingPageDetails landingPageDetails = activity.landingPageDetails;
            LiveVideoAccessory accessory = activity.liveVideoAccessory;
            Intent intent = new Intent(activity, SpeechVoiceLiveMallListActivity.class);
            intent.putExtra("extra_landing_page_details", landingPageDetails);
            // The accessory is passed so the list screen can show the live video's goods.
            intent.putExtra("extra_goods_data", accessory);
            activity.startActivity(intent);
            // Called right after startActivity so the slide-up animation applies to the transition
            // just started.
            activity.overridePendingTransition(R.anim.xlx_voice_slide_in_bottom, R.anim.xlx_voice_slide_out_bottom);
        }
    }
}
