/*
 * Shows a paged list of news items fetched from the example/list endpoint with category 2. It uses
 * the paging state, request params and list views inherited from BaseTitleListFragment. initView
 * must run first, because it creates the adapter that loadData's callbacks fill. Each time the
 * fragment appears, page one is requested again, and a tapped row opens NewsDetailActivity with
 * that item's id and title.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleListFragment;
import com.sylatia.canzhaopin.ui.NewsDetailActivity;
import com.sylatia.canzhaopin.ui.adapter.NewsAdapter;

public class NewsListFragment extends BaseTitleListFragment implements
		AdapterView.OnItemClickListener {

	NewsAdapter newsAdapter;

	@Override
	public int getFragmentLayoutId() {
		return R.layout.fragment_news;
	}
	
	@Override
	public void initView(View view) {
		super.initView(view);
		setTitle("职场新闻");
		backBtn.setVisibility(View.GONE);
		
		newsAdapter = new NewsAdapter(getActivity());
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void didAppear() {
		super.didAppear();
		loadData(false);
	}
	
	@Override
	public void loadData(final boolean loadMore) {
		// params is shared across requests, so it is emptied first so that no key from an earlier
		// call is sent again.
		params.clear();
		if (loadMore) {
			// Load more asks for the next page, for example page 3 after page 2, while any other
			// load restarts at page 1.
			page++;
		} else {
			page = 1;
		}
		params.put("page", page);
		params.put("size", pageSize);
		params.put("category", "2");
		
		progressDialog.startProgressDialog();
		HaoConnect.request("example/list", params, "get", new HaoResultHttpResponseHandler() {
			@Override
			public void onSuccess(HaoResult result) {
				progressDialog.stopProgressDialog();
				listView.onRefreshComplete();
				if (result.findAsList("results>").size() > 0) {
					// Page 1 replaces the rows and later pages are appended to them.
					if (page == 1) {
						newsAdapter.setData(result.findAsList("results>"));
					} else {
						newsAdapter.addData(result.findAsList("results>"));
					}
					iv_nodata.setVisibility(View.GONE);
					listview_status_nodata.setVisibility(View.GONE);
				} else {
					// An empty result is still handed to the adapter, so an empty first page
					// clears the rows shown before.
					if (page == 1) {
						newsAdapter.setData(result.<HaoResult>findAsList("results>"));
					} else {
						newsAdapter.addData(result.<HaoResult>findAsList("results>"));
					}
					if (page == 1) {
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 is not a data row, so the adapter item sits at position - 1, and tapping row 3
		// opens item 2.
		if(position>0){
			Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
			HaoResult haoResult = newsAdapter.getData().get(position-1);
			intent.putExtra("news_id", haoResult.findAsString("id"));
			intent.putExtra("title", haoResult.findAsString("title"));
			getActivity().startActivity(intent);
		}
	}
}
