/*
 * Blurs Glide images by center-cropping to the requested size, then shrinking to a fifth of each
 * side. The shrunk bitmap is blurred with the RenderScript blur intrinsic and returned at that
 * reduced size. Compared with the tenth-scale variant, more detail survives the blur.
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

public class HeadGlideBlurTransformation extends CenterCrop {

    private Context context;
    /**
     * A negative value, including the default -1, is replaced by 25 in transform.
     */
    private int mRadius = -1;

    public HeadGlideBlurTransformation(Context context) {
        this.context = context;
    }

    public HeadGlideBlurTransformation(Context context, int radius) {
        this.context = context;
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The downscale below works from the cropped bitmap, whose size is exactly outWidth by
        // outHeight.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        float radius = mRadius;
        if (mRadius < 0) {
            radius = 25;
        }
        // For a 300 by 400 target the blurred result is 60 by 80, because 300 * 0.2 is 60 and 400
        // * 0.2 is 80.
        return blurBitmap(context, bitmap, radius, (int) (outWidth * 0.2), (int) (outHeight * 0.2));
    }

    /**
     * All RenderScript objects are created and destroyed within one call, so no native state
     * outlives it.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius, int width, int height) {
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
        // Below API 17 this step is skipped and the intrinsic's default radius applies.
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
