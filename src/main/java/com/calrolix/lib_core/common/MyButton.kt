/*
 * Applies app:fontType once on construction through MyTextView's shared helper. The default style
 * is the platform button style, so a button inflated without a style still looks like a button.
 */
package com.calrolix.lib_core.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Button with the attribute app:fontType (bold or medium), like [MyTextView].
 */
class MyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        MyTextView.applyFontType(this, context, attrs)
    }
}
