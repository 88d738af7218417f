// Stand-in for hongyang's FlowLayout library: com.zhy.view.flowlayout.TagAdapter (not served by any registry).
// Supplies the tag views of a TagFlowLayout from a list; notifyDataChanged() makes the layout rebuild them.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private OnDataChangedListener listener;

    /** The adapter reads the given list itself (not a copy), so changes to it show after notifyDataChanged(). */
    public TagAdapter(List<T> datas) {
        // Only a List is taken here; the library's TagAdapter also has an array constructor and
        // setSelectedList for preselected positions, which this stub lacks.
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (listener != null) listener.onChanged();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position is deselected. */
    public void unSelected(int position, View view) {
    }

    /** Whether the tag starts selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
