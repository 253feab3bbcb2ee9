/*
 * Lets the user pick an entry from a three-level tree loaded from "station/list". Each level's
 * list is filled from the server by the parent chosen in the level to its left. Picking in the
 * third list returns its id and title to the caller. The shared index field tells each response
 * which list to fill.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.ui.adapter.TextAdapter;

import java.util.ArrayList;

public class IndustryChooseActivity extends BaseTitleActivity {

	@InjectView(R.id.list_one)
	ListView listOne;
	@InjectView(R.id.list_two)
	ListView listTwo;
	@InjectView(R.id.list_three)
	ListView listThree;

	TextAdapter oneAdapter;
	TextAdapter twoAdapter;
	TextAdapter threeAdapter;
	/**
	 * Level the next response fills: 0 for the top list, 1 for the second and 2 for the third. The
	 * click handlers set it before calling loadData.
	 */
	int index = 0;

	@Override
	public int getContentViewID() {
		return R.layout.activity_industry_choose;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("选择职能");
		oneAdapter = new TextAdapter(this);
		twoAdapter = new TextAdapter(this);
		threeAdapter = new TextAdapter(this);
		listOne.setAdapter(oneAdapter);
		listTwo.setAdapter(twoAdapter);
		listThree.setAdapter(threeAdapter);
		listOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				index = 1;
				HaoResult haoResult = oneAdapter.getData().get(
						position);
				loadData(haoResult.findAsString("id"));
				// Choosing a new top entry empties both lower lists, so children of the old choice
				// do not linger while the new ones load.
				twoAdapter.setData(new ArrayList<>());
				oneAdapter.setSelectIndex(position);
				threeAdapter.setData(new ArrayList<>());
			}
		});
		listTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				index = 2;
				HaoResult haoResult = twoAdapter.getData().get(
						position);
				loadData(haoResult.findAsString("id"));
				twoAdapter.setSelectIndex(position);
				threeAdapter.setData(new ArrayList<>());
			}
		});
		listThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HaoResult haoResult = threeAdapter.getData().get(
						position);
				// The third level is the leaf, so no request is made. The chosen entry's id and
				// title go back as "id" and "name".
				threeAdapter.setSelectIndex(position);
				Intent intent = new Intent();
				intent.putExtra("id", haoResult.findAsString("id"));
				intent.putExtra("name", haoResult.findAsString("title"));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		// An empty parent id leaves out parent_id, which requests the top level while index is
		// still 0.
		loadData("");
	}

	private void loadData(String parentId) {
		params.clear();
		params.put("page", "1");
		// Asks for page 1 with size 999 so that a level comes back in one response.
		params.put("size", "999");
		if (!TextUtils.isEmpty(parentId)) {
			params.put("parent_id", parentId);
		}
		progressDialog.startProgressDialog();
		HaoConnect.request("station/list", params, "get",
				new HaoResultHttpResponseHandler() {
					@Override
					public void onSuccess(HaoResult result) {
						progressDialog.stopProgressDialog();
						// The target list is chosen by index when the response arrives, not when
						// the request was sent.
						if (index == 0) {
							oneAdapter.setData(result.findAsList("results>"));
						} else if (index == 1) {
							twoAdapter.setData(result.findAsList("results>"));
						} else if (index == 2) {
							threeAdapter.setData(result.findAsList("results>"));
						}
					}

					@Override
					public void onFail(HaoResult result) {
						super.onFail(result);
						showToast(result.errorStr);
						progressDialog.stopProgressDialog();
					}
				}, this);
	}

}
