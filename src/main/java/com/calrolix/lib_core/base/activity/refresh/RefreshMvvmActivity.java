/*
 * Fixes the content to a refresh layout and puts the subclass's own layout inside it, so
 * subclasses provide getChildViewLayoutId instead of getLayoutId. The wiring happens in
 * onBaseViewCreated, before the view model is created. The enable and finish helpers pass straight
 * through to the refresh layout.
 */
package com.calrolix.lib_core.base.activity.refresh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.activity.BaseMvvmActivity;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * MVVM screen whose content ({@link #getChildViewLayoutId()}) sits in a pull-to-refresh layout that
 * reports to {@link #onRefresh} and {@link #onLoadMore}.
 */
public abstract class RefreshMvvmActivity<VM extends BaseViewModel> extends BaseMvvmActivity<VM>
        implements OnRefreshLoadMoreListener {

    protected CustomRefreshLayout mRefreshLayout;

    protected abstract int getChildViewLayoutId();

    /**
     * Final so subclasses cannot swap out the refresh frame.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.layout_refresh;
    }

    @Override
    protected void onBaseViewCreated() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ViewGroup container = findViewById(R.id.container);
        // The child layout goes into the container inside the refresh layout and is attached at
        // once.
        LayoutInflater.from(this).inflate(getChildViewLayoutId(), container, true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // super comes last, so the refresh layout is set up before the view model is created, and
        // both are ready before initView.
        super.onBaseViewCreated();
    }

    /**
     * Empty by default; subclasses load their data here and call finishRefresh when done.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * mRefreshLayout is set in onBaseViewCreated, so these helpers work only from initView onward.
     */
    public void setEnableRefresh(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    public void finishRefresh() {
        // Ends the refreshing state; without this call the header stays in it.
        mRefreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }
}
