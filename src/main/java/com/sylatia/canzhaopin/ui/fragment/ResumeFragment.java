/*
 * Lists resumes delivered to the current company, paging them in through DeliveryConnect with the
 * companyId stored in HaoConnect. Each time the fragment appears, it reloads from page 1 if a
 * company id is stored; otherwise it only shows the empty-state image and sends no request. A
 * tapped row opens ResumeDetailActivity with that delivery's resume id and user id.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.DeliveryConnect;
import com.sylatia.HaoConnect.results.DeliveryResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleListFragment;
import com.sylatia.canzhaopin.ui.ResumeDetailActivity;
import com.sylatia.canzhaopin.ui.adapter.ResumeAdapter;

public class ResumeFragment extends BaseTitleListFragment implements AdapterView.OnItemClickListener {
	
	ResumeAdapter adapter;
	
	@Override
	public void initView(View view) {
		super.initView(view);
		setTitle("收到的简历");
		backBtn.setVisibility(View.GONE);
		adapter = new ResumeAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void didAppear() {
		super.didAppear();
		if(!TextUtils.isEmpty(HaoConnect.getString("companyId"))){
			loadData(false);
		} else {
			iv_nodata.setBackground(activity.getResources().getDrawable(R.drawable.resume_kong));
			iv_nodata.setVisibility(View.VISIBLE);
			listview_status_nodata.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void loadData(final boolean loadMore) {
		
		// params is a shared field, so it is emptied before the page, size and company id are set
		// for this request.
		params.clear(); 
		if(loadMore){
			// Load more moves to the next page, for example from 2 to 3. Any other load restarts
			// at page 1, which the success handler treats as a replace.
			page++;
		} else{
			page = 1;
		}
		params.put("page", page);
		params.put("size", pageSize);
		params.put("company_id", HaoConnect.getString("companyId"));

		progressDialog.startProgressDialog();
		DeliveryConnect.requestList(params, new HaoResultHttpResponseHandler() {
			@Override
			public void onSuccess(HaoResult result) {
				progressDialog.stopProgressDialog();
				listView.onRefreshComplete();
				if (result.findAsList("results>").size() > 0) {
					if (page == 1) {
						adapter.setData(result.<DeliveryResult>findAsList("results>"));
					} else {
						adapter.addData(result.<DeliveryResult>findAsList("results>"));
					}
					iv_nodata.setVisibility(View.GONE);
					listview_status_nodata.setVisibility(View.GONE);
				} else {
					// An empty page 1 still replaces the rows, clearing the old list, and is the
					// only case that shows the empty-state image. An empty later page leaves the
					// loaded rows in place and hides the image.
					if (page == 1) {
						adapter.setData(result.<DeliveryResult>findAsList("results>"));
					} else {
						adapter.addData(result.<DeliveryResult>findAsList("results>"));
					}
					if (page == 1) {
						iv_nodata.setBackground(activity.getResources().getDrawable(R.drawable.resume_kong));
						iv_nodata.setVisibility(View.VISIBLE);
						listview_status_nodata.setVisibility(View.VISIBLE);
					} else {
						iv_nodata.setVisibility(View.GONE);
						listview_status_nodata.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFail(HaoResult result) {
				super.onFail(result);
				// The failed page is asked for again by the next load more.
				if (loadMore) {
					page--;
				}
				progressDialog.stopProgressDialog();
				listView.onRefreshComplete();
			}
		},activity);
	}

	@Override
	public int getFragmentLayoutId() {
		return R.layout.fragment_resume;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a data row, so tapping position 1 opens the adapter's first delivery.
		if(position>0){
			Intent intent = new Intent(getActivity(), ResumeDetailActivity.class);
			DeliveryResult dResult = adapter.getData().get(position - 1);
			intent.putExtra("resume_id", dResult.findId().toString());
			intent.putExtra("user_id", dResult.findUserID().toString());
			startActivity(intent);
		}
	}
}
