/*
 * Loads images with Glide, except the SimpleDraweeView method, which leaves loading to Fresco. The
 * one instance is created lazily. Every method returns at once for a null view, and a null context
 * falls back to the view's own.
 */
package com.calrolix.lib_core.image.load

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calrolix.lib_core.util.DipUtil
import com.facebook.drawee.view.SimpleDraweeView
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/**
 * 图片加载（Glide；SimpleDraweeView 用 Fresco 自己加载）。
 * model 可以是网址、本地资源 id、字节数组等 Glide 支持的类型。
 */
class ImageManager private constructor() {

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still share one
         * instance.
         */
        private val sInstance by lazy { ImageManager() }

        @JvmStatic
        fun getInstance(): ImageManager = sInstance
    }

    /**
     * 加载网址
     */
    fun load(url: String?, imageView: ImageView?) {
        imageView ?: return
        Glide.with(imageView.context).load(url).into(imageView)
    }

    /**
     * 加载任意图片来源（网址 / 资源 id / 字节数组）
     */
    fun load(context: Context?, model: Any?, imageView: ImageView?) {
        imageView ?: return
        Glide.with(context ?: imageView.context).load(model).into(imageView)
    }

    /**
     * 加载网址，加载中和失败时显示 placeholder
     */
    fun load(context: Context?, url: String?, imageView: ImageView?, @DrawableRes placeholder: Int) {
        imageView ?: return
        // The same drawable stands for both loading and failure.
        Glide.with(context ?: imageView.context).load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * 居中裁剪后加圆角，radius 单位 dp
     */
    fun loadImgWithRadius(context: Context?, model: Any?, imageView: ImageView?, radius: Int) {
        imageView ?: return
        val ctx = context ?: imageView.context
        // The radius is converted from dp to pixels and kept at least 1, because Glide's
        // RoundedCorners rejects zero; a radius of 0 gives 1 pixel. Cropping comes first, so the
        // corners round the visible crop.
        Glide.with(ctx).load(model)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(maxOf(1, DipUtil.dp2px(ctx, radius.toFloat())))))
            .into(imageView)
    }

    /**
     * SimpleDraweeView 由 Fresco 加载
     */
    fun loadForFresco(url: String?, view: SimpleDraweeView?) {
        // A null view does nothing.
        view?.setImageURI(url)
    }

    /**
     * 圆形加描边，borderWidth 单位 dp
     */
    fun loadCircleImageWithBorder(
        context: Context?,
        model: Any?,
        imageView: ImageView?,
        borderWidth: Float,
        @ColorInt borderColor: Int
    ) {
        imageView ?: return
        val ctx = context ?: imageView.context
        // The border width is converted from dp to pixels before the circle crop draws the border
        // in borderColor.
        Glide.with(ctx).load(model)
            .transform(CropCircleWithBorderTransformation(DipUtil.dp2px(ctx, borderWidth), borderColor))
            .into(imageView)
    }

    fun loadCircleImageWithBorder(
        context: Context?,
        model: Any?,
        imageView: ImageView?,
        borderWidth: Int,
        @ColorInt borderColor: Int
    ) {
        // Widens the width to a Float and uses the dp overload.
        loadCircleImageWithBorder(context, model, imageView, borderWidth.toFloat(), borderColor)
    }

    /**
     * 圆形
     */
    fun loadCircle(url: String?, imageView: ImageView?) {
        imageView ?: return
        Glide.with(imageView.context).load(url).transform(CircleCrop()).into(imageView)
    }
}
