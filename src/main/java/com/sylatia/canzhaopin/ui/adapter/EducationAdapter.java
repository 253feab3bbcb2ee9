/*
 * Builds one row per education record held in the inherited dataList, reading each field from a
 * HaoResult by key. A row view is inflated only when none is offered for reuse, and its three
 * TextViews are cached in a ViewHolder kept as the view's tag. A recycled view gets its holder
 * back through getTag and is simply refilled with the new record.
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
 * Rows for education entries: year range, school with major, and the education level.
 */
public class EducationAdapter extends BaseItemAdapter<HaoResult> {

    public EducationAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_education, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HaoResult haoResult = dataList.get(position);

        // Both ends are joined with a bare hyphen, so a start of "2010" and an end of "2014" show
        // as "2010-2014".
        viewHolder.textTime.setText(haoResult.findAsString("educationMin") + "-" + haoResult.findAsString("educationMax"));
        viewHolder.textContent.setText(haoResult.findAsString("school") + "  " + haoResult.findAsString("major"));
        // The level is stored as a code and turned into its label by getArrayString on the
        // education array, using the code as the key.
        viewHolder.textBottom.setText("学历：" + resourceWrapper.getArrayString(R.array.education, haoResult.findAsString("educational")));

        return convertView;
    }

    /**
     * Built once per inflated row, so findViewById runs only when a row is first created and not
     * on every getView.
     */
    static class ViewHolder {
        TextView textTime;
        TextView textContent;
        TextView textBottom;

        ViewHolder(View view) {
            textTime = (TextView) view.findViewById(R.id.text_time);
            textContent = (TextView) view.findViewById(R.id.text_content);
            textBottom = (TextView) view.findViewById(R.id.text_bottom);
        }
    }
}
