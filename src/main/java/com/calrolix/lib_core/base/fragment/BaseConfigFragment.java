/*
 * Base for fragments that inflate one layout. The view comes from getLayoutRes in onCreateView,
 * and in onViewCreated the onBaseViewCreated hook runs before initView. The context is cached on
 * attach and used for the status-bar height.
 */
package com.calrolix.lib_core.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments: inflates {@link #getLayoutRes()} and calls {@link #initView(View)} with it
 * each time the view is created.
 */
public abstract class BaseConfigFragment extends Fragment {

    /**
     * Set in onAttach; null until then.
     */
    protected Context mContext;

    protected abstract int getLayoutRes();

    protected abstract void initView(View mRootView);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment adds the view itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBaseViewCreated(view);
        // Called on every view creation, so after a return from the back stack, initView runs
        // again on the new view.
        initView(view);
    }

    /** Runs before {@link #initView(View)}; for the bases below this one. */
    protected void onBaseViewCreated(View view) {
    }

    public int getStatusBarHeight() {
        // Uses the cached context, falling back to requireContext, which throws when the fragment
        // is detached.
        Context context = mContext != null ? mContext : requireContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The same system dimen lookup as in BaseConfigActivity; 0 when the resource is missing.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
