/*
 * Feeds an expandable list with three fixed groups. Group titles come from dataList and children
 * from groupDataList, both keyed by the group position written as a decimal string ("0", "1",
 * "2"). Callers usually replace both maps through setData, which then refreshes the list. Group
 * rows show the title and an arrow that switches with the expansion state. Child rows cast each
 * entry to HaoResult and show its avatar, name and address.
 */
package com.sylatia.canzhaopin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.utils.ResourceWrapper;
import com.sylatia.canzhaopin.utils.ResourceWrapperImpl;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeSimpleAdapter<T> extends BaseExpandableListAdapter {
	private Context context;
	public ResourceWrapper resourceWrapper;
	
	public Map<String, String> getDataList() {
		return dataList;
	}

	public Map<String, List<Object>> getGroupDataList() {
		return groupDataList;
	}
	
	public ResumeSimpleAdapter(Context context){
		this.context = context;
		// The resource wrapper is built from the application-wide AppContext instance, not from
		// the context passed in.
		resourceWrapper = new ResourceWrapperImpl(AppContext.getInstance());
	}

	public void setDataList(Map<String, String> dataList) {
		this.dataList = dataList;
	}

	public void setGroupDataList(Map<String, List<Object>> groupDataList) {
		this.groupDataList = groupDataList;
	}
	
	/**
	 * Both maps are swapped before notifyDataSetChanged so the list redraws against the new data.
	 * The setters alone do not refresh the list.
	 */
	public void setData(Map<String, List<Object>> groupDataList,Map<String, String> dataList){
		setGroupDataList(groupDataList);
		setDataList(dataList);
		notifyDataSetChanged();
	}
	
	public Map<String, List<Object>> groupDataList = new HashMap<String, List<Object>>();//组的数据
	public Map<String, String> dataList = new HashMap<String, String>();//组的标题
	
	@Override
	public int getGroupCount() {
		// The count is fixed at 3, so groupDataList must hold keys "0" to "2" with non-null lists.
		// Otherwise getChildrenCount and getChild throw NullPointerException.
		return 3;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Keys are strings, so the int position is turned into text by concatenation, and group 1
		// reads key "1".
		return groupDataList.get(""+groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dataList.get(""+groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupDataList.get(""+groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and repeat across groups. hasStableIds returns false, so the
		// list does not treat them as lasting identities.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TopViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_resume_simple_head, null);
			viewHolder = new TopViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (TopViewHolder) convertView.getTag();
		}
		viewHolder.textTop.setText(dataList.get(""+groupPosition));
		// Expanded groups show the xia drawable and collapsed ones show shang. The background is
		// set on every call because a recycled header may still show the other state.
		if(isExpanded){
			viewHolder.imageArrow.setBackgroundResource(R.drawable.xia);
		}else{
			viewHolder.imageArrow.setBackgroundResource(R.drawable.shang);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_resume_simple, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each child entry must be a HaoResult, or the cast throws ClassCastException.
		HaoResult haoResult = (HaoResult) groupDataList.get(""+groupPosition).get(childPosition);
		// The area name and the address are joined with no separator.
		viewHolder.textAddress.setText(haoResult.findAsString("administrativeAreaName")+haoResult.findAsString("address"));
		viewHolder.textName.setText(haoResult.findAsString("username"));
		ImageLoader.getInstance().displayImage(haoResult.findAsString("avatar"), viewHolder.imageHead);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds a child row's views. Header rows use TopViewHolder instead because the two inflated
	 * layouts differ.
	 */
	static class ViewHolder {
		@InjectView(R.id.image_head)
		CircleImageView imageHead;
		
		@InjectView(R.id.text_name)
		TextView textName;
		
		@InjectView(R.id.text_address)
		TextView textAddress;
		
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	
	static class TopViewHolder {
		@InjectView(R.id.text_top)
		TextView textTop;
		
		@InjectView(R.id.text_image)
		ImageView imageArrow;
		
		TopViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
