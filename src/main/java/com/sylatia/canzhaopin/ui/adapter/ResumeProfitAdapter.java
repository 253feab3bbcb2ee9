/*
 * Shows each item's title in the same TextView cell layout that ProfitAdapter uses, without any
 * selection colouring.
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

/**
 * Cells with the titles of a résumé's expected stations.
 */
public class ResumeProfitAdapter extends BaseItemAdapter<HaoResult> {

    public ResumeProfitAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so the root of adapter_profit must be a TextView.
        TextView view = (TextView) (convertView == null
                ? LayoutInflater.from(context).inflate(R.layout.adapter_profit, parent, false) : convertView);
        view.setText(dataList.get(position).findAsString("title"));
        return view;
    }
}
