/*
 * Lists nearby job seekers grouped by distance in an expandable list. initView attaches a
 * ResumeSimpleAdapter and starts three resume_simple/list requests for 0–3, 3–5 and 5-and-beyond.
 * Each response stores its header label in dataList and its rows in groupDataList under the key
 * "0", "1" or "2". Only when all three keys are present are both maps handed to the adapter and
 * the group chosen by the caller's type extra expanded. Tapping a child opens
 * SimplePositionDetailActivity for that resume's id.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.ui.adapter.ResumeSimpleAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyPositionListActivity extends BaseTitleActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {
    ResumeSimpleAdapter adapter;
    @InjectView(R.id.expand_list_view)
    ExpandableListView expandListView;
    /**
     * Group keys are the strings "0", "1" and "2"; dataList holds each group's header text and
     * groupDataList its result rows.
     */
    public Map<String, String> dataList = new HashMap<>();
    public Map<String, List<Object>> groupDataList = new HashMap<>();

    @Override
    public int getContentViewID() {
        return R.layout.activity_nearby_position_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("查看附近求职者");
        adapter = new ResumeSimpleAdapter(this);
        expandListView.setAdapter(adapter);
        expandListView.setGroupIndicator(null);
        expandListView.setOnGroupClickListener(this);
        expandListView.setOnChildClickListener(this);
        loadData("0", "3");
        loadData("3", "5");
        loadData("5", "");
        // The dialog is started after the three requests are issued and is stopped once all three
        // bands have arrived or when any request fails.
        progressDialog.startProgressDialog();
    }

    private void loadData(final String min, final String max) {
        params.clear();
        params.put("page", "1");
        params.put("size", "999");
        if (AppContext.getInstance().amapLocation != null) {
            params.put("lng_here", AppContext.getInstance().amapLocation.getLongitude());
            params.put("lat_here", AppContext.getInstance().amapLocation.getLatitude());
        }
        if (!TextUtils.isEmpty(min)) {
            params.put("distance_min", min);
        }
        if (!TextUtils.isEmpty(max)) {
            params.put("distance_max", max);
        }
        HaoConnect.request("resume_simple/list", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                if (min.equals("0")) {
                    // The header carries the row count, e.g. a 0–3 band with 4 results gets the
                    // label "0~3km(4)".
                    dataList.put("0", "0~3km(" + result.findAsList("results>").size() + ")");
                    groupDataList.put("0", result.findAsList("results>"));
                } else if (min.equals("3")) {
                    dataList.put("1", "3~5km(" + result.findAsList("results>").size() + ")");
                    groupDataList.put("1", result.findAsList("results>"));
                } else {
                    dataList.put("2", "5km以外(" + result.findAsList("results>").size() + ")");
                    groupDataList.put("2", result.findAsList("results>"));
                }
                // Responses can come in any order; waiting until both maps hold three entries
                // ensures the adapter never receives a partial set of groups.
                if (groupDataList.size() == 3 && dataList.size() == 3) {
                    progressDialog.stopProgressDialog();
                    adapter.setData(groupDataList, dataList);
                    // The type extra picks the group index to open, defaulting to 0 (the 0–3 band)
                    // when the caller sent none.
                    expandListView.expandGroup(getIntent().getIntExtra("type",0));
                }
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                progressDialog.stopProgressDialog();
            }
        }, this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this, SimplePositionDetailActivity.class);
        // The adapter's groups are keyed by the position as a string, so group position 1 looks up
        // key "1"; this relies on group order matching the keys.
        List<Object> list = (List) adapter.getGroupDataList().get(groupPosition + "");
        intent.putExtra("resume_id", ((HaoResult) list.get(childPosition)).findAsString("id"));
        startActivity(intent);
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves expanding and collapsing to the list's default behaviour.
        return false;
    }
}
