/*
 * Groups TextView and text helpers: clipboard copy with or without a toast, paint-flag
 * decorations, a horizontal gradient shader, bold switching, and SpannableString builders that
 * style one character range. Both public copy methods go through copy(), whose result decides
 * whether the toast appears.
 */
package com.calrolix.lib_core.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * 文本工具
 */
object TextUtil {

    /**
     * 复制到剪贴板并提示
     */
    @JvmStatic
    fun copyToClipboard(context: Context?, text: String?) {
        if (copy(context, text)) {
            ToastUtils.normal("复制成功")
        }
    }

    /**
     * 复制到剪贴板，不提示
     */
    @JvmStatic
    fun copyToClipboardNoToast(context: Context?, text: String?) {
        copy(context, text)
    }

    private fun copy(context: Context?, text: String?): Boolean {
        // A null context, or a service that is not a ClipboardManager, returns false so no toast
        // is shown; null text is copied as an empty string.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        return true
    }

    /** 下划线 */
    @JvmStatic
    fun setTextViewUnderLine(textView: TextView?) {
        textView ?: return
        // OR-ing the flag keeps existing paint flags, so underline and strike-through can be
        // combined.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        textView.paint.isAntiAlias = true
    }

    /** 中划线（删除线） */
    @JvmStatic
    fun setTextViewMiddleLine(textView: TextView?) {
        textView ?: return
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.paint.isAntiAlias = true
    }

    /**
     * 文字水平渐变色（从左到右 startColor -> endColor）
     */
    @JvmStatic
    fun setTextViewGradientColorHorizontal(textView: TextView?, @ColorInt startColor: Int, @ColorInt endColor: Int) {
        textView ?: return
        // The gradient spans the text width measured now: for text 200 px wide it runs from x 0 to
        // 200, and CLAMP paints anything past that in endColor. Later text changes keep the old
        // width.
        val width = textView.paint.measureText(textView.text?.toString() ?: "")
        textView.paint.shader = LinearGradient(
            0f, 0f, width, 0f,
            startColor, endColor, Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }

    /** 加粗 / 取消加粗 */
    @JvmStatic
    fun setTextViewIsBold(textView: TextView?, isBold: Boolean) {
        textView ?: return
        // Assigning a default typeface replaces any custom font family set on the view.
        textView.typeface = if (isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * [start, end) 的文字改为 size（dp）大小
     */
    @JvmStatic
    fun changeTextSize(text: String, size: Int, start: Int, end: Int): SpannableString {
        val spannable = SpannableString(text)
        // start and end must lie within the text or setSpan throws; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either edge outside the span.
        spannable.setSpan(AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * [start, end) 的文字改为 color 颜色
     */
    @JvmStatic
    fun setTextColor(text: String, @ColorInt color: Int, start: Int, end: Int): SpannableString {
        val spannable = SpannableString(text)
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
