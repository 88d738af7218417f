package com.calrolix.lib_core.base;

import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The loading dialog of one base screen: common.dialog.LoadingDialog, shown at most once at a time
 * in the given FragmentManager.
 */
public final class LoadingDialogHolder {
    private static final String TAG = "LoadingDialog";
    private static final String LOADING_DIALOG = "com.calrolix.lib_core.common.dialog.LoadingDialog";

    private DialogFragment dialog;

    public void show(FragmentManager manager) {
        if (manager == null || manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isAdded()) {
            return;
        }
        // Instantiated by name through the FragmentManager's factory, the way the FragmentManager
        // itself recreates it.
        try {
            Fragment fragment = manager.getFragmentFactory()
                    .instantiate(LoadingDialogHolder.class.getClassLoader(), LOADING_DIALOG);
            dialog = (DialogFragment) fragment;
        } catch (Fragment.InstantiationException e) {
            Log.w(TAG, "no loading dialog", e);
            return;
        }
        dialog.show(manager, TAG);
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
    }
}
