/*
 * Puts each subclass's content inside the library's refresh layout. The outer layout is fixed, the
 * subclass's child layout is inflated into its container, and the fragment itself listens for
 * refresh and load-more. Both callbacks do nothing unless overridden. Subclasses call
 * finishRefresh or finishLoadMore to stop the indicators once their data arrives.
 */
package com.calrolix.lib_core.base.fragment.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment;
import com.calrolix.lib_core.base.mvvm.BaseViewModel;
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * MVVM fragment whose content ({@link #getChildViewLayoutId()}) sits in a pull-to-refresh layout
 * that reports to {@link #onRefresh} and {@link #onLoadMore}.
 */
public abstract class RefreshMvvmFragment<VM extends BaseViewModel> extends BaseMvvmFragment<VM>
        implements OnRefreshLoadMoreListener {

    protected CustomRefreshLayout mRefreshLayout;

    protected abstract int getChildViewLayoutId();

    @Override
    protected final int getLayoutRes() {
        return R.layout.layout_refresh;
    }

    @Override
    protected void onBaseViewCreated(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        ViewGroup container = view.findViewById(R.id.container);
        LayoutInflater.from(view.getContext()).inflate(getChildViewLayoutId(), container, true);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The superclass runs last, so the content views exist before the view model is fetched
        // and observed.
        super.onBaseViewCreated(view);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    public void finishRefresh() {
        // The layout is null until the first view is created, and the call is ignored then.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    public void finishLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }
}
