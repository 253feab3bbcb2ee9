/*
 * Shows each DeliveryResult in dataList as a row with the applicant's avatar and name, the job
 * applied to, and a date. Row views are reused through a holder kept in the view tag. Values are
 * read by path keys such as "resumeLocal>avatar" and turned into strings. The shared ImageLoader
 * loads the avatar into the image view asynchronously.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.results.DeliveryResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseItemAdapter;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ResumeAdapter extends BaseItemAdapter<DeliveryResult> {

	public ResumeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_resume, null);
			viewHolder = new ViewHolder(convertView);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DeliveryResult deliveryResult = dataList.get(position);
		String imageUrl = deliveryResult.find("resumeLocal>avatar").toString();
		ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imageHead);
		viewHolder.textName.setText(deliveryResult.find("resumeLocal>username").toString());
		viewHolder.textPosition.setText("投递职位："+deliveryResult.find("jobLocal>title").toString());
		String time = deliveryResult.find("jobLocal>createTime").toString();
		// Times longer than 11 characters are cut to their first 10, so "yyyy-MM-dd HH:mm:ss"
		// becomes "yyyy-MM-dd". A value of 11 characters or fewer stays whole.
		if(time.length()>11){
			time = time.substring(0, 10);
		}
		viewHolder.textTime.setText(time);
		return convertView;
	}
	
	/**
	 * Caches the avatar and text views of a row. It is built once per inflated row and kept in
	 * that row's tag.
	 */
	static class ViewHolder {
		@InjectView(R.id.image_head)
		CircleImageView imageHead;
		
		@InjectView(R.id.text_name)
		TextView textName;
		
		@InjectView(R.id.text_positoin)
		TextView textPosition;
		
		@InjectView(R.id.text_time)
		TextView textTime;
		
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
