/*
 * Lets list screens bind rows of a single layout on BRVAH's standard view holder, so subclasses
 * only write convert.
 */
package com.calrolix.lib_core.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Single-layout BRVAH adapter; subclasses bind each row in {@link #convert(BaseViewHolder, Object)}.
 */
public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Redeclared abstract so that every subclass must bind its rows against BaseViewHolder.
     */
    @Override
    protected abstract void convert(BaseViewHolder holder, T item);
}
