/*
 * Fills each news row with the item's title and the date part of its creation time, inflating a
 * row only when no view is offered for reuse.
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
 * News rows: title and the day it was created.
 */
public class NewsAdapter extends BaseItemAdapter<HaoResult> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_news, parent, false);
        }
        HaoResult item = dataList.get(position);
        // At most the first ten characters are kept, the length of a yyyy-MM-dd date. A shorter
        // string is shown whole rather than making substring throw.
        String time = item.findAsString("createTime");
        ((TextView) convertView.findViewById(R.id.text_title)).setText(item.findAsString("title"));
        ((TextView) convertView.findViewById(R.id.text_time)).setText(time.substring(0, Math.min(10, time.length())));
        return convertView;
    }
}
