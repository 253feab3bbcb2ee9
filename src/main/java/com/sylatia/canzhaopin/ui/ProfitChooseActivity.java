/*
 * Lets the user pick benefits from a grid and returns them to the caller. initView loads the whole
 * list into the adapter, and each tap toggles the tapped position in the adapter's selectList. The
 * confirm text on the right turns those positions back into records and puts their ids and names,
 * comma-joined, into the result.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.WelfareConnect;
import com.sylatia.HaoConnect.results.WelfareResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.ui.adapter.ProfitAdapter;

/**
 * info：福利选择
 */
public class ProfitChooseActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.grid)
    GridView grid;

    /**
     * Holds both the loaded records and selectList, which keeps the chosen grid positions as
     * strings.
     */
    ProfitAdapter adapter;

    @Override
    public int getContentViewID() {
        return R.layout.activity_profit_choose;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("福利选择");
        setRightText("确定");
        adapter = new ProfitAdapter(this);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);

        rightText.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        params.clear();
        params.put("page", "1");
        // Asks for page 1 with size 999, so a single request fills the grid.
        params.put("size", "999");
        progressDialog.startProgressDialog();
        WelfareConnect.requestList(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                adapter.setData(result.findAsList("results>"));
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, ProfitChooseActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.activity_right_text) {
            Intent intent = new Intent();
            // Both strings follow selectList order. For example, positions "2" then "0" whose
            // records have ids 7 and 3 give ids "7,3", and an empty selection gives two empty
            // strings.
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder nameBuilder = new StringBuilder();
            for (String position : adapter.selectList) {
                WelfareResult welfareResult = (WelfareResult) adapter.getData().get(Integer.parseInt(position));
                // A comma goes before every entry except the first, so there is no trailing
                // separator.
                if (idBuilder.length() > 0) {
                    idBuilder.append(",");
                    nameBuilder.append(",");
                }
                idBuilder.append(welfareResult.findId().toString());
                nameBuilder.append(welfareResult.findWelfareName().toString());
            }
            intent.putExtra("ids", idBuilder.toString());
            intent.putExtra("names", nameBuilder.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0) {
            // Positions are stored as strings, so contains and remove compare by value, and remove
            // with a String argument drops the matching entry rather than an index.
            if (adapter.selectList.contains("" + position)) {
                adapter.selectList.remove("" + position);
            } else {
                adapter.selectList.add("" + position);
            }
            // Redraws the grid so the toggled cell shows its new state.
            adapter.notifyDataSetChanged();
        }
    }
}
