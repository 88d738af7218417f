/*
 * Adds a view model to BaseConfigActivity. The view model is created in the onBaseViewCreated
 * hook, so it exists before initView. Its loading and error LiveData are wired to the loading
 * dialog and a toast. initObserver runs last, after the whole base onCreate.
 */
package com.calrolix.lib_core.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.ViewModelClass;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;

/**
 * Screen with a view model of the class named by the type argument. The view model exists before
 * {@link #initView()}; the order is initView → initData → {@link #initObserver()}.
 */
public abstract class BaseMvvmActivity<VM extends BaseViewModel> extends BaseConfigActivity {

    protected VM mViewModel;

    protected abstract void initObserver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which has already run initView and initData.
        initObserver();
    }

    @Override
    protected void onBaseViewCreated() {
        super.onBaseViewCreated();
        // The provider is scoped to this activity and returns the same view model after a
        // configuration change.
        mViewModel = new ViewModelProvider(this).get(ViewModelClass.<VM>of(getClass()));
        mViewModel.loadingLiveData.observe(this, show -> {
            // Boolean.TRUE.equals treats null as false, so a null value hides the dialog.
            if (Boolean.TRUE.equals(show)) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        mViewModel.errorLiveData.observe(this, e -> {
            // Errors without a message show no toast.
            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
