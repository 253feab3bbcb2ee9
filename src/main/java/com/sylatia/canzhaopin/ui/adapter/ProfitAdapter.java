/*
 * Shows each item's welfare name in a TextView cell and colours it red when its position is in the
 * public selectList, grey otherwise. Callers change selectList and then refresh the adapter to
 * recolour the cells.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Welfare cells; a selected cell has red text.
 */
public class ProfitAdapter extends BaseItemAdapter<HaoResult> {

    /** Positions of the selected cells, as strings. */
    public List<String> selectList = new ArrayList<>();

    public ProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the root of adapter_profit to be a TextView, whether the view is newly
        // inflated or recycled.
        TextView view = (TextView) (convertView == null
                ? LayoutInflater.from(context).inflate(R.layout.adapter_profit, parent, false) : convertView);
        view.setText(dataList.get(position).findAsString("welfareName"));
        // The lookup compares strings, so selected positions must be stored as decimal text such
        // as "3". The colour is set on every call so that a recycled cell never keeps the colour
        // of the row it showed before.
        view.setTextColor(resourceWrapper.getColor(selectList.contains("" + position) ? R.color.red : R.color.textGrayColor));
        return view;
    }
}
