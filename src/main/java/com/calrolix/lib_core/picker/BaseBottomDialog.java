/*
 * Shows a dialog in the style_dialog theme along the bottom edge, full width and as tall as its
 * content.
 */
package com.calrolix.lib_core.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.calrolix.lib_core.R;

/**
 * Dialog at the bottom of the screen, full width, with the content of {@link #layout()}; the
 * views can be looked up as soon as the constructor has run.
 */
public abstract class BaseBottomDialog extends Dialog {

    protected Context mContext;

    public BaseBottomDialog(Context context) {
        super(context, R.style.style_dialog);
        mContext = context;
        // layout() runs inside this constructor, before subclass fields are set, so it must not
        // depend on them.
        setContentView(layout());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract int layout();
}
