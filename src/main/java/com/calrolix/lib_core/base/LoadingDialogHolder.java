/*
 * Wraps one LoadingDialog so that repeated show calls put up at most one dialog, and hide can run
 * at any time, even after state is saved. The base screens and dialogs each hold one and hide it
 * when their view goes away.
 */
package com.calrolix.lib_core.base;

import androidx.fragment.app.FragmentManager;

import com.calrolix.lib_core.common.dialog.LoadingDialog;

/**
 * The loading dialog of one base screen: a LoadingDialog, shown at most once at a time in the
 * given FragmentManager.
 */
public final class LoadingDialogHolder {
    private static final String TAG = "LoadingDialog";

    private LoadingDialog dialog;

    public void show(FragmentManager manager) {
        // Showing commits a fragment transaction, which throws after state is saved, so the call
        // is skipped in these cases instead.
        if (manager == null || manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        // Either check means a dialog is already shown or about to be, so a second one is not
        // stacked on top.
        if (dialog != null && (dialog.isAdded() || dialog.getFragmentManager() != null)) {
            return;
        }
        dialog = new LoadingDialog();
        dialog.show(manager, TAG);
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isAdded() || dialog.getFragmentManager() != null) {
                // dismissAllowingStateLoss lets hide run after onSaveInstanceState without
                // throwing.
                dialog.dismissAllowingStateLoss();
            }
            // Dropped so that the next show builds a new dialog.
            dialog = null;
        }
    }
}
