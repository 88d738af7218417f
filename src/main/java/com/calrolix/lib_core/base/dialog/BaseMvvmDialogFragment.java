/*
 * Extends the base dialog with a view model that is created once, before the base init hooks run.
 * Observers for its loading and error LiveData are tied to the view's lifecycle. The subclass's
 * initObserver runs after initAction and before these base observers are added. applyWindow adds
 * gravity, an optional animation and an optional undimmed background on top of the base size.
 */
package com.calrolix.lib_core.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.LoadingDialogHolder;
import com.calrolix.lib_core.base.ViewModelClass;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;

/**
 * {@link BaseDialogFragment} with a view model of the class named by the type argument (scoped to
 * the dialog); {@link #initObserver()} runs after initAction. Adds window gravity, animation and
 * a switch for the dimmed background.
 */
public abstract class BaseMvvmDialogFragment<VM extends BaseViewModel> extends BaseDialogFragment {

    protected VM mViewModel;
    /**
     * The host activity, read in onAttach.
     */
    protected FragmentActivity mActivity;
    private final LoadingDialogHolder mLoadingDialog = new LoadingDialogHolder();

    /**
     * A public no-argument constructor lets the fragment manager recreate the dialog.
     */
    public BaseMvvmDialogFragment() {
    }

    protected abstract void initObserver();

    protected int getGravity() {
        return Gravity.CENTER;
    }

    /** A window animation style, 0 for none. */
    protected int getAnimationStyle() {
        // Non-zero values are passed to setWindowAnimations.
        return 0;
    }

    /** true leaves the page behind the dialog undimmed. */
    protected boolean isLightBackground() {
        return false;
    }

    public void show(FragmentManager manager) {
        // Tagged with the class's simple name, so each dialog class gets its own tag.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Read here, where the fragment has just been attached to its host.
        mActivity = requireActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated so that initView, initData and initAction can use it.
        // The null check keeps an existing instance when the view is recreated.
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(this).get(ViewModelClass.<VM>of(getClass()));
        }
        super.onViewCreated(view, savedInstanceState);
        // initObserver runs before the base loading and error observers are added.
        initObserver();
        mViewModel.loadingLiveData.observe(getViewLifecycleOwner(), show -> {
            if (Boolean.TRUE.equals(show)) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        mViewModel.errorLiveData.observe(getViewLifecycleOwner(), e -> {
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        mLoadingDialog.hide();
        super.onDestroyView();
    }

    public void showLoadingDialog() {
        if (isAdded()) {
            // Shown in the child fragment manager only while this fragment is attached.
            mLoadingDialog.show(getChildFragmentManager());
        }
    }

    public void hideLoadingDialog() {
        mLoadingDialog.hide();
    }

    @Override
    protected void applyWindow(Window window) {
        // The base size is applied first, then the gravity.
        super.applyWindow(window);
        window.setGravity(getGravity());
        if (getAnimationStyle() != 0) {
            window.setWindowAnimations(getAnimationStyle());
        }
        if (isLightBackground()) {
            // A dim amount of 0 leaves the page behind at full brightness.
            window.setDimAmount(0f);
        }
    }
}
