/*
 * Gives a fragment a view model of the class its type argument names, fetched again for every new
 * view, and links that model's loading and error LiveData to a per-fragment loading dialog and a
 * short toast. The model is set and observed in onBaseViewCreated. Subclasses add their own
 * observers in initObserver, which onViewCreated calls after the superclass's handling. The dialog
 * holder lives as long as the fragment and is hidden whenever the view is destroyed.
 */
package com.calrolix.lib_core.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.LoadingDialogHolder;
import com.calrolix.lib_core.base.ViewModelClass;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;

/**
 * Fragment with a view model of the class named by the type argument (scoped to the fragment).
 * Each time the view is created: initView → {@link #initObserver()}.
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends BaseConfigFragment {

    /**
     * Replaced on each view creation, so code must not keep a model from an earlier view.
     */
    protected VM mViewModel;
    /**
     * Set on attach and null before it, which hideKeyboard allows for.
     */
    protected FragmentActivity mActivity;
    private final LoadingDialogHolder mLoadingDialog = new LoadingDialogHolder();

    protected abstract void initObserver();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Override
    protected void onBaseViewCreated(View view) {
        super.onBaseViewCreated(view);
        // Asked each time: a fragment removed and added again (a pager given a new adapter) has a new store, and the
        // model of its first visit is cleared (its viewModelScope runs nothing).
        mViewModel = new ViewModelProvider(this).get(ViewModelClass.<VM>of(getClass()));
        // Both observers are bound to the view's lifecycle, so they go away with the view and the
        // next view adds fresh ones without duplicates. A null value counts as hide.
        mViewModel.loadingLiveData.observe(getViewLifecycleOwner(), show -> {
            if (Boolean.TRUE.equals(show)) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        mViewModel.errorLiveData.observe(getViewLifecycleOwner(), e -> {
            // Nothing is shown for a null error or one without a message, such as a failure
            // wrapped with a null message.
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObserver();
    }

    @Override
    public void onDestroyView() {
        // Hidden before the superclass tears the view down, so the dialog does not outlast it.
        mLoadingDialog.hide();
        super.onDestroyView();
    }

    public void hideKeyboard() {
        // Falls back from the activity's focused view to this fragment's root view; with neither,
        // it does nothing.
        View focus = mActivity != null ? mActivity.getCurrentFocus() : null;
        View target = focus != null ? focus : getView();
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) target.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void showLoadingDialog() {
        // getChildFragmentManager throws when the fragment is not added, so the request is dropped
        // then.
        if (isAdded()) {
            mLoadingDialog.show(getChildFragmentManager());
        }
    }

    public void hideLoadingDialog() {
        mLoadingDialog.hide();
    }
}
