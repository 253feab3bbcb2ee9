/*
 * Fills one list row per JobResult from the base adapter's dataList, reusing inflated rows through
 * a holder stored in the view tag. Title, salary, location, job kind and education go into five
 * text views. Salary type and education arrive as numeric strings that serve as indexes into
 * string arrays, while the kind code maps to a fixed label.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.results.JobResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseItemAdapter;

public class PositionAdapter extends BaseItemAdapter<JobResult> {

	public PositionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached as the tag. A recycled row already carries its holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_position, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		JobResult jobResult = dataList.get(position);
		
		viewHolder.textName.setText(jobResult.findTitle().toString());
		// The salary type is parsed as an int index into work_fee, so "2" picks the third entry. A
		// non-numeric value throws NumberFormatException.
		viewHolder.textFee.setText(resourceWrapper.getArrayString(R.array.work_fee, Integer.parseInt(jobResult.findSalaryType().toString())));
		viewHolder.textAddress.setText(jobResult.findAsString("companyLocal>zipAreaLabel"));
		// Codes "1", "2" and "3" pick the full-time, part-time and internship labels, and any
		// other code keeps the unrestricted default.
		String genre = "不限";
		if(jobResult.findGenre().equals("1")){
			genre = "全职";
		}
		if(jobResult.findGenre().equals("2")){
			genre = "兼职";
		}
		if(jobResult.findGenre().equals("3")){
			genre = "实习";
		}
		viewHolder.textGenre.setText(genre);
		viewHolder.textSchool.setText(resourceWrapper.getArrayString(R.array.education,Integer.parseInt(jobResult.findEducational().toString())));
			
		return convertView;
	}

	/**
	 * Caches a row's text views so a reused row skips the id lookups. The constructor binds the
	 * annotated fields from the given view.
	 */
	static class ViewHolder {
		@InjectView(R.id.text_name)
		TextView textName;
		
		@InjectView(R.id.text_fee)
		TextView textFee;
		
		@InjectView(R.id.text_address)
		TextView textAddress;
		
		@InjectView(R.id.text_expire)
		TextView textGenre;
		
		@InjectView(R.id.text_school)
		TextView textSchool;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
