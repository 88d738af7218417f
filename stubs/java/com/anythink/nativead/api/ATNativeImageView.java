// Stand-in for the TopOn (AnyThink) ad SDK (com.anythink, not served by any registry); the ads come from
// stubs.ads.StandInAds: nothing is loaded from a network.
// ATNativeImageView: an ImageView for ad images; the stand-in shows data: URIs only (its ads carry no other URLs).
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.ImageView;

public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        if (url == null) return;
        int comma = url.indexOf(',');
        if (url.startsWith("data:image") && url.contains(";base64,") && comma > 0) {
            byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
