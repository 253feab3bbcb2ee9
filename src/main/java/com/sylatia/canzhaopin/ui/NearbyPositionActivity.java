/*
 * Dashboard of nearby job seekers for the logged-in company. initView reads the stored companyId,
 * makes the three distance rows clickable, fires three resume_simple/list requests for the
 * distance bands 0–3, 3–5 and 5-and-beyond, and loads the company detail for the header. Each list
 * response writes only its total count into one label. Tapping a row opens
 * NearbyPositionListActivity with a type extra that selects which band to expand there.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.CompanyConnect;
import com.sylatia.HaoConnect.results.CompanyResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NearbyPositionActivity extends BaseTitleActivity {
    @InjectView(R.id.text_area_1)
    TextView textArea1;
    @InjectView(R.id.text_area_2)
    TextView textArea2;
    @InjectView(R.id.text_area_3)
    TextView textArea3;
    @InjectView(R.id.image_company)
    CircleImageView imageCompany;
    @InjectView(R.id.text_address)
    TextView textCompanyName;
    @InjectView(R.id.layout_area_1)
    LinearLayout layoutArea1;
    @InjectView(R.id.layout_area_2)
    LinearLayout layoutArea2;
    @InjectView(R.id.layout_area_3)
    LinearLayout layoutArea3;
    private String companyId;

    @Override
    public int getContentViewID() {
        return R.layout.activity_nearby_position;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("查看附近求职者");
        // Reads the companyId that a successful login or company creation stored.
        companyId = HaoConnect.getString("companyId");
        layoutArea1.setOnClickListener(this);
        layoutArea2.setOnClickListener(this);
        layoutArea3.setOnClickListener(this);
        // Bands are given as min/max strings; an empty max leaves the upper bound off, so the
        // third call asks for everything from 5 upward.
        loadData("0", "3");
        loadData("3", "5");
        loadData("5", "");
        loadDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three distance rows open the list; other clicks are left to the superclass call
        // above.
        if (R.id.layout_area_1 == v.getId() || R.id.layout_area_2 == v.getId() || R.id.layout_area_3 == v.getId()) {
            Intent intent = new Intent(this, NearbyPositionListActivity.class);
            switch (v.getId()) {
                case R.id.layout_area_1:
                    // The type value is the list screen's group key: row 1 shows the 5-and-beyond
                    // count and sends 2, row 2 sends 1 for 3–5, row 3 sends 0 for 0–3.
                    intent.putExtra("type", 2);

                    break;
                case R.id.layout_area_2:
                    intent.putExtra("type", 1);
                    break;

                case R.id.layout_area_3:
                    intent.putExtra("type", 0);
                    break;
            }
            startActivity(intent);
        }
    }

    private void loadData(final String min, String max) {
        // params is a field shared by every request from this activity, so each call clears and
        // refills it before issuing its own request.
        params.clear();
        params.put("page", "1");
        // A page size of 999 on page 1 asks for the whole band in one page.
        params.put("size", "999");
        params.put("iscountall", "1");
        // Coordinates are sent only when a location fix exists; without one, the request goes out
        // with no current position.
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
                // min identifies which band answered: "0" fills textArea3, "3" fills textArea2,
                // and anything else (here "5") fills textArea1, each with the count found at
                // extraInfo>countTotal.
                if (min.equals("0")) {
                    textArea3.setText("有" + result.findAsString("extraInfo>countTotal") + "个求职者");
                } else if (min.equals("3")) {
                    textArea2.setText("有" + result.findAsString("extraInfo>countTotal") + "个求职者");
                } else {
                    textArea1.setText("有" + result.findAsString("extraInfo>countTotal") + "个求职者");
                }
            }
        }, this);
    }

    private void loadDetail() {
        params.clear();
        // Uses the companyId read in initView; the detail response supplies the logo URL and title
        // for the header.
        params.put("id", companyId);
        progressDialog.startProgressDialog();
        CompanyConnect.requestDetail(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                // The cast expects CompanyConnect.requestDetail to hand back a CompanyResult.
                CompanyResult companyResult = (CompanyResult) result;
                // findLogo is converted with toString and passed to ImageLoader as the image URL
                // for the circular logo view.
                ImageLoader.getInstance().displayImage(companyResult.findLogo().toString(), imageCompany);
                textCompanyName.setText(companyResult.findTitle().toString());
                progressDialog.stopProgressDialog();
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
