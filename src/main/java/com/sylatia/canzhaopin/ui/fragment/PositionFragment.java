/*
 * Lists the current company's job postings in two tabs and pages them in through JobConnect, keyed
 * by the companyId stored in HaoConnect. Tab position 0 requests status 1 and any other tab
 * requests status 2, so the selected tab decides both the query and the status passed on to
 * PositionDetailActivity. Loading starts from onResume whenever a company id is stored, and again
 * on every tab change, each time from page 1. Without a company id only the empty-state image is
 * shown, and the publish text in the title bar opens PositionPushActivity.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.JobConnect;
import com.sylatia.HaoConnect.results.JobResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleListFragment;
import com.sylatia.canzhaopin.ui.PositionDetailActivity;
import com.sylatia.canzhaopin.ui.PositionPushActivity;
import com.sylatia.canzhaopin.ui.adapter.PositionAdapter;

public class PositionFragment extends BaseTitleListFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	PositionAdapter adapter;
	@InjectView(R.id.tab_container)
	TabLayout tabContainer;
	private int index;

	@Override
	public void initView(View view) {
		super.initView(view);
		setTitle("职位");
		adapter = new PositionAdapter(getActivity());
		listView.setAdapter(adapter);

		rightText.setVisibility(View.VISIBLE);
		rightText.setText("发布");
		backBtn.setVisibility(View.GONE);

		Drawable fanbumingdan = getActivity().getResources().getDrawable(
				R.drawable.release);
		// setCompoundDrawables draws the icon only within the bounds it already has, so they are
		// set to its minimum size first.
		fanbumingdan.setBounds(0, 0, fanbumingdan.getMinimumWidth(),
				fanbumingdan.getMinimumHeight()); // 设置边界
		rightText.setCompoundDrawables(fanbumingdan, null, null,
				null);
		rightText.setCompoundDrawablePadding(5);
		rightText.setOnClickListener(this);

		listView.setOnItemClickListener(this);

		tabContainer.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Drops the rows of the previous tab and redraws before page one of the newly
				// selected tab is requested.
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				loadData(false);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}
	
	@Override
	protected void didAppear() {
		super.didAppear();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(HaoConnect.getString("companyId"))) {
			loadData(false);
		} else {
			iv_nodata.setBackground(activity.getResources().getDrawable(
					R.drawable.position_kong));
			iv_nodata.setVisibility(View.VISIBLE);
			listview_status_nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getFragmentLayoutId() {
		return R.layout.fragment_position;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		butterknife.ButterKnife.reset(this);
	}

	@Override
	public void loadData(final boolean loadMore) {

		params.clear();
		if (loadMore) {
			page++;
		} else {
			page = 1;
		}
		params.put("page", page);
		params.put("size", pageSize);
		params.put("company_id", HaoConnect.getString("companyId"));
		// The selected tab picks the status filter: position 0 sends "1" and any other position
		// sends "2", which is why a tab change reloads from page 1.
		if (tabContainer.getSelectedTabPosition() == 0) {
			params.put("status", "1");
		} else {
			params.put("status", "2");
		}
		progressDialog.startProgressDialog();
		JobConnect.requestList(params, new HaoResultHttpResponseHandler() {
			@Override
			public void onSuccess(HaoResult result) {
				progressDialog.stopProgressDialog();
				listView.onRefreshComplete();
				if (result.findAsList("results>").size() > 0) {
					// When rows come back, page 1 replaces the list, later pages append to it, and
					// the empty-state views are hidden.
					if (page == 1) {
						adapter.setData(result
								.<JobResult> findAsList("results>"));
					} else {
						adapter.addData(result
								.<JobResult> findAsList("results>"));
					}
					iv_nodata.setVisibility(View.GONE);
					listview_status_nodata.setVisibility(View.GONE);
				} else {
					// An empty result is still passed on, so an empty page 1 clears the old rows.
					// The empty-state image shows only in that case, because after an empty later
					// page the earlier rows stay visible.
					if (page == 1) {
						adapter.setData(result
								.<JobResult> findAsList("results>"));
					} else {
						adapter.addData(result
								.<JobResult> findAsList("results>"));
					}
					if (page == 1) {
						iv_nodata.setBackground(activity.getResources()
								.getDrawable(R.drawable.position_kong));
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
				listView.onRefreshComplete();
				progressDialog.stopProgressDialog();
			}
		},getActivity());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_right_text:
			startActivity(new Intent(getActivity(), PositionPushActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is not a data row, so the data index is position - 1. The status extra repeats the
		// tab's filter so that the detail screen matches the list.
		if (position > 0) {
			Intent intent = new Intent(getActivity(),
					PositionDetailActivity.class);
			JobResult jobResult = adapter.dataList.get(position - 1);
			if (tabContainer.getSelectedTabPosition() == 0) {
				intent.putExtra("status", 1);
			} else {
				intent.putExtra("status", 2);
			}
			intent.putExtra("position_id", jobResult.findId().toString());
			startActivity(intent);
		}
	}

}
