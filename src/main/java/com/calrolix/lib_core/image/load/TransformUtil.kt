/*
 * Builds a reusable Glide transformation: center crop, then rounded corners only on the corners
 * that cornerType names.
 */
package com.calrolix.lib_core.image.load

import android.graphics.Bitmap
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.calrolix.lib_core.util.DipUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Glide 变换
 */
object TransformUtil {

    /**
     * 居中裁剪后按 cornerType 指定的角加圆角，radius 单位 dp
     */
    @JvmStatic
    fun withRadiusAndCornerType(radius: Int, cornerType: RoundedCornersTransformation.CornerType): Transformation<Bitmap> {
        // The margin is 0, so the corners are cut at the bitmap's own edges. The radius goes
        // through DipUtil.getIntDip without a context.
        return MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(DipUtil.getIntDip(radius.toFloat()), 0, cornerType)
        )
    }
}
