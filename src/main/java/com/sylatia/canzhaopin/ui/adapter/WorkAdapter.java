/*
 * Lists HaoResult work-experience entries from the base adapter's dataList, one row each, reusing
 * rows through a holder kept in the view tag. Each row shows the experience range, the company
 * followed by the jobs, and a description prefixed with a work-content label.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseItemAdapter;

public class WorkAdapter extends BaseItemAdapter<HaoResult> {

	public WorkAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_work, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HaoResult haoResult = dataList.get(position);
		
		// Min and max are joined by a dash, so "3" and "5" give "3-5". Missing values appear as
		// whatever findAsString returns for them.
		viewHolder.textTime.setText(haoResult.findAsString("experienceMin")+"-"+haoResult.findAsString("experienceMax"));
		viewHolder.textContent.setText(haoResult.findAsString("company")+"  "+haoResult.findAsString("jobs"));
		viewHolder.textBottom.setText("工作内容："+haoResult.findAsString("experienceDesc"));
		// The grey color comes from the base adapter's resourceWrapper and is applied again on
		// every bind.
		viewHolder.textBottom.setTextColor(resourceWrapper.getColor(R.color.textLightGrayColor));
			
		return convertView;
	}

	/**
	 * Caches the three text views of a row so a recycled row skips the id lookups.
	 */
	static class ViewHolder {
		@InjectView(R.id.text_time)
		TextView textTime;
		
		@InjectView(R.id.text_content)
		TextView textContent;
		
		@InjectView(R.id.text_bottom)
		TextView textBottom;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
