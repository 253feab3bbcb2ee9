/*
 * Shows one job posting and lets its owner edit it or switch it online or offline. initView reads
 * the id and a status flag from the launching intent and labels the toggle button. onStart calls
 * loadDetail whenever the screen becomes visible, so returning from the edit screen reloads the
 * posting. Both requests fill the base class's shared params map.
 */
package com.sylatia.canzhaopin.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.JobConnect;
import com.sylatia.HaoConnect.results.JobResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

public class PositionDetailActivity extends BaseTitleActivity {

	/**
	 * Comes from the "position_id" extra; it is sent as "id" in both requests and forwarded to the
	 * edit screen.
	 */
	String positionId;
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
	@InjectView(R.id.text_position_desc)
	TextView textPositionDesc;
	@InjectView(R.id.btn_edit)
	Button btnEdit;
	@InjectView(R.id.btn_offline)
	Button btnOffline;
	@InjectView(R.id.text_welf)
	TextView textWelf;
	@InjectView(R.id.text_position_need)
	TextView textPositionNeed;
	@InjectView(R.id.text_position_time)
	TextView textPositionTime;
	/**
	 * Comes from the "status" extra and defaults to 1. A value of 1 means online, and any other
	 * value means offline.
	 */
	int status;
	@Override
	public int getContentViewID() {
		return R.layout.activity_position_detail;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("职位详情");
		status=getIntent().getIntExtra("status", 1);
		positionId = getIntent().getStringExtra("position_id");
		btnEdit.setOnClickListener(this);
		btnOffline.setOnClickListener(this);
		if(status==1){
			btnOffline.setText("下线");
		}else{
			btnOffline.setText("重新发布");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==R.id.btn_edit){
			Intent i=new Intent(this,PositionPushActivity.class);
			i.putExtra("position_id", positionId);
			i.putExtra("position_type", 1);
			// Request code 1. The detail is reloaded by onStart on return, whatever result comes
			// back.
			startActivityForResult(i,1);
		}else if (v.getId()==R.id.btn_offline){
			// The map is shared with loadDetail, so it is cleared first to keep only this
			// request's keys.
			params.clear();
			params.put("id", positionId);
			// Sends the opposite status: 1 becomes 2, and any other value becomes 1. This matches
			// the button label set in initView.
			if(status==1){
				params.put("status", 2);
			}else{
				params.put("status",1);
			}
			JobConnect.requestUpdate(params,new HaoResultHttpResponseHandler(){
				@Override
				public void onSuccess(HaoResult results)
				{
					showToast("提交成功\n职位信息将在3个工作日内完成审核，请耐心等待");
					// Reports RESULT_OK to the screen that started this one before closing.
					setResult(Activity.RESULT_OK);
					finish();
					progressDialog.stopProgressDialog();
				}
				@Override
				public void onFail(HaoResult results)
				{
					super.onFail(results);
					progressDialog.stopProgressDialog();
					showToast(results.errorStr);
				}
			},this);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		loadDetail();
	}
	private void loadDetail() {
		params.clear();
		params.put("id", positionId);
		JobConnect.requestDetail(params, new HaoResultHttpResponseHandler(){
			@Override
			public void onSuccess(HaoResult results)
			{
				JobResult job=(JobResult)results;
				textName.setText(job.findTitle().toString());
				textAddress.setText(job.findAsString("companyLocal>zipAreaLabel"));
				String genre="";
				// The genre codes "1", "2" and "3" pick one of three labels. Any other code leaves
				// the view empty.
				if(job.findGenre().equals("1")){
					genre="全职";
				}else if (job.findGenre().equals("2")){
					genre="兼职";
				}else if (job.findGenre().equals("3")){
					genre="实习";
				}
				textGenre.setText(genre);
				// The education code is parsed as an int and used as an index into
				// R.array.education. The salary type is handled the same way with work_fee.
				textSchool.setText(resourceWrapper.getArrayString(R.array.education, Integer.parseInt(job.findEducational().toString())));
				textWelf.setText("职位福利："+job.findWelfaresLabel());
				textPositionDesc.setText(job.findJobDesc().toString());
				// Keeps only the first 10 characters; a posting saved without a close time has none.
				String closeTime = job.findAsString("closeTime");
				// Math.min keeps the end index in range: a 19-character value shows its first 10
				// characters, and a 4-character value is shown whole.
				textPositionTime.setText(closeTime.substring(0, Math.min(10, closeTime.length())));
				textPositionNeed.setText(job.findJobClaim().toString());
				textFee.setText(resourceWrapper.getArrayString(R.array.work_fee, Integer.parseInt(job.findSalaryType().toString())));
			}
		}, this);
	}
	
}
