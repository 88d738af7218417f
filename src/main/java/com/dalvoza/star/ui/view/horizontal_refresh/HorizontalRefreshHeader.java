/*
 * Header for a horizontal pull-to-refresh layout from the xiao.free library. getView builds the
 * header view. The callbacks the layout calls as the user drags, reaches the release point and
 * refreshes only write log lines.
 */
package com.dalvoza.star.ui.view.horizontal_refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calrolix.lib_core.util.LogUtil;
import com.dalvoza.star.R;

import xiao.free.horizontalrefreshlayout.RefreshHeader;

public class HorizontalRefreshHeader implements RefreshHeader {
    private ProgressBar progressBar;
    private ImageView staticLoading;
    private final Context context;

    public HorizontalRefreshHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(ViewGroup parent) {
        // The view is inflated against the parent but not attached, so the layout adds it itself.
        // The progress bar starts INVISIBLE, which keeps its space in the layout while it is
        // hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.common_horizontal_refresh_header, parent, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        staticLoading = view.findViewById(R.id.static_loading);
        progressBar.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onStart(int currentStateOnScreen, View view) {

        LogUtil.e("请求--滚动回弹--onStart");

    }

    @Override
    public void onDragging(float dragFraction, float currentDragPercent, View view) {
        LogUtil.e("请求--滚动回弹--onDragging");
    }

    @Override
    public void onReadyToRelease(View view) {
        LogUtil.e("请求--滚动回弹--onReadyToRelease");
    }

    @Override
    public void onRefreshing(View view) {
        LogUtil.e("请求--滚动回弹--onRefreshing");
    }
}
