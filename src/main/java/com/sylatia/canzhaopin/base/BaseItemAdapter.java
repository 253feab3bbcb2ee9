/*
 * Keeps the row data for list views and answers the count, item and id lookups from it; subclasses
 * still have to build the row views.
 */
package com.sylatia.canzhaopin.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.sylatia.canzhaopin.utils.ResourceWrapper;
import com.sylatia.canzhaopin.utils.ResourceWrapperImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList, items of type T.
 */
public abstract class BaseItemAdapter<T> extends BaseAdapter {

    protected Context context;
    public List<T> dataList = new ArrayList<>();
    protected ResourceWrapper resourceWrapper;

    public BaseItemAdapter(Context context) {
        this.context = context;
        resourceWrapper = new ResourceWrapperImpl(context);
    }

    public List<T> getData() {
        return dataList;
    }

    /** Shows the given list, which the adapter keeps rather than copies. */
    public void setData(List<T> list) {
        // The list must not be null, because getCount calls size on it.
        dataList = list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // Appends to the current list, so after setData it also changes the caller's list; that
        // list must accept addAll.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id can point at another item once setData replaces
        // the list.
        return position;
    }
}
