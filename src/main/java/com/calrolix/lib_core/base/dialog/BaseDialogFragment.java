/*
 * Builds a dialog fragment from one layout. The view is inflated and stored in onCreateView, the
 * three init hooks run in onViewCreated, and window settings are applied in onStart, once the
 * dialog's window exists. applyWindow is the hook where subclasses add window settings after the
 * size. The size defaults to wrapping the content.
 */
package com.calrolix.lib_core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calrolix.lib_core.R;

/**
 * Dialog of the layout {@link #getLayoutId()}, kept in {@link #view}; once it is created:
 * initView → initData → initAction. The window takes {@link #getWidth()} x {@link #getHeight()}
 * when shown, and {@link #isCancelable()} decides whether back and outside taps close it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** The inflated layout, for lookups outside initView. */
    protected View view;
    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initAction();

    /**
     * WRAP_CONTENT by default; return MATCH_PARENT or a pixel size to change it.
     */
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title area, styled by style_dialog. It is set in onCreate so it is in place before
        // the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.style_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment adds the returned view itself.
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created, so a recreated view is set up again.
        initView(view);
        initData();
        initAction();
    }

    @Override
    public void onStart() {
        // Settings are applied on every start, after the dialog and its window exist.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // isCancelable reflects setCancelable on this fragment, and outside taps follow the
            // same flag.
            boolean cancelable = isCancelable();
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                applyWindow(window);
            }
        }
    }

    /** Sizes the window; the bases below add gravity, animation and dimming. */
    protected void applyWindow(Window window) {
        window.setLayout(getWidth(), getHeight());
    }
}
