/*
 * Blurs images loaded through Glide. Glide's center crop runs first at the requested size. The
 * result is scaled down to a tenth of each side and blurred with the RenderScript blur intrinsic.
 * The small blurred bitmap is returned as the output.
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

public class GlideBlurTransformation extends CenterCrop {

    private Context context;
    /**
     * A value of -1, or any negative value, makes transform use a radius of 25.
     */
    private int mRadius = -1;

    public GlideBlurTransformation(Context context) {
        this.context = context;
    }

    public GlideBlurTransformation(Context context, int radius) {
        this.context = context;
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Center-crop first so that the downscale below starts from a bitmap of exactly outWidth
        // by outHeight.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        float radius = mRadius;
        if (mRadius < 0) {
            radius = 25;
        }
        // For a 300 by 400 target, the crop is scaled to 30 by 40 before blurring, so the returned
        // bitmap is 30 by 40.
        return blurBitmap(context, bitmap, radius, (int) (outWidth * 0.1), (int) (outHeight * 0.1));
    }

    /**
     * Each call creates its own RenderScript context, script and allocations, then destroys them
     * all before returning.
     */
    public Bitmap blurBitmap(Context context, Bitmap bitmap, float blurRadius, int width, int height) {
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
        // On devices below API 17 the radius is not set, so the intrinsic keeps its default
        // radius.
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
