/*
 * Lists item titles and highlights at most one row, the one whose position equals selectIndex.
 * setSelectIndex moves the highlight and redraws the list, and setData clears it.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseItemAdapter;

import java.util.List;

/**
 * Rows of titles; the selected row is white with red text.
 */
public class TextAdapter extends BaseItemAdapter<HaoResult> {

    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int selectIndex = -1;

    public TextAdapter(Context context) {
        super(context);
    }

    /**
     * An index outside the list matches no row and leaves every row unhighlighted.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    /** Shows the list with no row selected. */
    @Override
    public void setData(List<HaoResult> list) {
        // Cleared before the new list is handed on; otherwise the old index would highlight
        // whatever row now sits at that position.
        selectIndex = -1;
        super.setData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView == null
                ? LayoutInflater.from(context).inflate(R.layout.adapter_text, parent, false) : convertView);
        // Text and background are both set on every call, so a recycled row drops any highlight it
        // showed before.
        boolean selected = position == selectIndex;
        view.setText(dataList.get(position).findAsString("title"));
        view.setTextColor(resourceWrapper.getColor(selected ? R.color.red : R.color.textBlackColor));
        view.setBackgroundColor(resourceWrapper.getColor(selected ? R.color.white : R.color.backgroundColor));
        return view;
    }
}
