/*
 * Lightly blurs Glide images. Each image is first center-cropped to the requested size, then
 * shrunk to 40 percent of each side. It is blurred with a fixed radius of 1 through the
 * RenderScript intrinsic. The reduced bitmap is the output.
 */
package com.calrolix.lib_core.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class MainTabGlideBlurTransformation extends CenterCrop {

    private Context context;

    public MainTabGlideBlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        // The radius is always 1 here. For a 300 by 400 target the bitmap is scaled to 120 by 160
        // before blurring.
        return blurBitmap(context, bitmap, 1,(int) (outWidth * 0.4), (int) (outHeight * 0.4));
    }

    /**
     * This builds a fresh RenderScript context per call and releases every allocation, the script
     * and the context before returning.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius,int width,int height) {
        bitmap = Bitmap.createScaledBitmap(bitmap, width,height, false);
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
        // Older devices below API 17 skip setRadius and use the intrinsic's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurScript.setRadius(blurRadius);
        }
        blurScript.setInput(inAlloc);
        blurScript.forEach(outAlloc);
        outAlloc.copyTo(outBitmap);
        inAlloc.destroy();
        outAlloc.destroy();
        blurScript.destroy();
        rs.destroy();
        return outBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

}
