/*
 * Reads app:fontType once on construction and changes the typeface through a companion helper that
 * MyButton shares.
 */
package com.calrolix.lib_core.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.calrolix.lib_core.R

/**
 * Text view with the attribute app:fontType: bold or medium weight.
 */
class MyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        applyFontType(this, context, attrs)
    }

    internal companion object {
        const val FONT_BOLD = 1
        const val FONT_MEDIUM = 2

        fun applyFontType(view: TextView, context: Context, attrs: AttributeSet?) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
            // 0 when the attribute is absent; only 1 and 2 change anything.
            val type = a.getInt(R.styleable.FontTextView_fontType, 0)
            a.recycle()
            when (type) {
                // Keeps the current font family and adds bold to it.
                FONT_BOLD -> view.setTypeface(view.typeface, Typeface.BOLD)
                // Replaces the family with the medium weight in normal style, dropping any bold
                // set in XML.
                FONT_MEDIUM -> view.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
        }
    }
}
