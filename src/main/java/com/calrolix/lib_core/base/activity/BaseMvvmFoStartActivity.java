/*
 * Creates the view model of the type argument as soon as onCreate runs, then calls initObserver.
 * It sets no content view and is not a BaseConfigActivity, so it takes no part in
 * ActivityStackManager or the loading dialog.
 */
package com.calrolix.lib_core.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calrolix.lib_core.base.ViewModelClass;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;

/**
 * Base of the start screen: sets no content view (the screen installs its splash screen and
 * layout itself); creates the view model of the type argument and calls {@link #initObserver()}.
 */
public abstract class BaseMvvmFoStartActivity<VM extends BaseViewModel> extends AppCompatActivity {

    protected VM mViewModel;

    protected abstract void initObserver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelClass throws when the subclass names no view-model type.
        mViewModel = new ViewModelProvider(this).get(ViewModelClass.<VM>of(getClass()));
        initObserver();
    }
}
