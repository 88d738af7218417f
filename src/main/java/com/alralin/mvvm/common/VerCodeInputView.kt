/*
 * Builds a six-digit entry from a horizontal row of TextView boxes, with a transparent, cursorless
 * EditText stacked over them that receives every keystroke. A text watcher on that field copies
 * character i into box i, blanks the remaining boxes and checks whether the text has reached
 * codeLength. setAutoWidth may be called after construction to stretch the boxes. dp converts
 * every size from density-independent pixels.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The SMS code input of the bank-card dialogs: a row of [codeLength] boxes, one digit each, over
 * which a transparent field takes the typing. When the last box fills, the listener set by
 * [setOnCompleteListener] gets the whole code.
 */
class VerCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Drives the box count, the input's length filter and the completion check, so all three
     * change together when it changes.
     */
    private val codeLength = 6
    private val boxRow = LinearLayout(context)
    private val boxes = ArrayList<TextView>()
    private val input = EditText(context)
    private var onComplete: ((code: String) -> Unit)? = null

    init {
        boxRow.orientation = LinearLayout.HORIZONTAL
        boxRow.gravity = Gravity.CENTER
        // Boxes go into the row and into the list in the same index order, so boxes[i] always
        // shows character i.
        for (i in 0 until codeLength) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.setTextColor(Color.WHITE)
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            box.background = GradientDrawable().apply {
                setStroke(dp(1), Color.parseColor("#666666"))
                cornerRadius = dp(6).toFloat()
            }
            val lp = LinearLayout.LayoutParams(dp(44), dp(44))
            // Margins sit only between boxes, so the default row is 6 times 44dp plus 5 times 8dp,
            // which is 304dp.
            lp.marginStart = if (i == 0) 0 else dp(8)
            boxRow.addView(box, lp)
            boxes.add(box)
        }
        addView(boxRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        input.setBackgroundColor(Color.TRANSPARENT)
        // The text and cursor are hidden so the digits appear only in the boxes underneath, not
        // twice.
        input.setTextColor(Color.TRANSPARENT)
        input.isCursorVisible = false
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Caps the text at codeLength characters, so code.length never exceeds the number of
        // boxes.
        input.filters = arrayOf(InputFilter.LengthFilter(codeLength))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, deletions included. For example, going from "1234" to "123"
                // refills boxes 0 to 2 and blanks box 3.
                val code = s?.toString() ?: ""
                for (i in boxes.indices) {
                    boxes[i].text = if (i < code.length) code[i].toString() else ""
                }
                // Fires on each change that leaves exactly codeLength characters. A listener set
                // after that point is not called until the next such change.
                if (code.length == codeLength) {
                    onComplete?.invoke(code)
                }
            }
        })
        // Added after the row and filling the frame, so it is drawn on top and takes the taps that
        // focus it.
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The boxes share the whole width equally instead of their fixed 44dp. */
    fun setAutoWidth() {
        for (box in boxes) {
            val lp = box.layoutParams as LinearLayout.LayoutParams
            // Width 0 with weight 1 splits the row's width evenly among the boxes, keeping the 8dp
            // gaps and the 44dp height.
            lp.width = 0
            lp.weight = 1f
            box.layoutParams = lp
        }
    }

    fun setOnCompleteListener(listener: ((code: String) -> Unit)?) {
        onComplete = listener
    }

    /**
     * Rounds down through toInt. For example, at density 2.75, dp(44) is 121 pixels.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
