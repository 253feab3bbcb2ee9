/*
 * Shows how many job seekers are near the company in three distance bands, plus the company logo
 * and name; tapping a band opens the matching list. Each time the page appears, didAppear fires
 * three resume_simple/list count requests and one company detail request. The count responses are
 * told apart only by the min value each callback captured. The shared params map is cleared and
 * refilled for each request. Responses check a view for null because onDestroyView clears the
 * bound fields.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.CompanyConnect;
import com.sylatia.HaoConnect.results.CompanyResult;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseTitleFragment;
import com.sylatia.canzhaopin.ui.NearbyPositionListActivity;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NearbyFragment extends BaseTitleFragment implements View.OnClickListener {

    private String companyId;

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

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("查看附近求职者");
        backBtn.setVisibility(View.GONE);
        // Read once in initView, not on each appearance; loadDetail sends this value.
        companyId = HaoConnect.getString("companyId");
        layoutArea1.setOnClickListener(this);
        layoutArea2.setOnClickListener(this);
        layoutArea3.setOnClickListener(this);
    }

    @Override
    protected void didAppear() {
        super.didAppear();
        // Bands are 0–3, 3–5, and 5 with no upper bound. An empty max leaves distance_max out of
        // the request.
        loadData("0", "3");
        loadData("3", "5");
        loadData("5", "");
        loadDetail();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.activity_nearby_position;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Rows map to list types in reverse: layout_area_1 gives type 2, layout_area_2 gives 1,
        // and layout_area_3 gives 0.
        if (R.id.layout_area_1 == v.getId() || R.id.layout_area_2 == v.getId() || R.id.layout_area_3 == v.getId()) {
            intent = new Intent(getActivity(), NearbyPositionListActivity.class);
            switch (v.getId()) {
                case R.id.layout_area_1:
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

    /**
     * Requests page 1 with size 999 and iscountall set, and uses only extraInfo>countTotal from
     * the reply. The current position is sent only when AppContext holds a location.
     */
    private void loadData(final String min, final String max) {
        params.clear();
        params.put("page", "1");
        params.put("size", "999");
        params.put("iscountall", "1");
        if (AppContext.getInstance().amapLocation != null) {
            params.put("lng_here", AppContext.getInstance().amapLocation.getLongitude());
            params.put("lat_here", AppContext.getInstance().amapLocation.getLatitude());
        }
        if(!TextUtils.isEmpty(min)) {
            params.put("distance_min", min);
        }
        if(!TextUtils.isEmpty(max)) {
            params.put("distance_max", max);
        }
        HaoConnect.request("resume_simple/list", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                // After onDestroyView the labels are gone, and the next didAppear loads again.
                if (textArea1 == null) {
                    return;
                }
                // min "0" writes textArea3, "3" writes textArea2, and anything else ("5") writes
                // textArea1. So area 3 shows the nearest band, which onClick opens with type 0.
                if (min.equals("0")) {
                    textArea3.setText("有" + result.findAsString("extraInfo>countTotal") + "个求职者");
                } else if (min.equals("3")) {
                    textArea2.setText("有" + result.findAsString("extraInfo>countTotal") + "个求职者");
                } else {
                    textArea1.setText("有" + result.findAsString("extraInfo>countTotal") + "个求职者");
                }
            }
        }, getActivity());
    }

    /**
     * Only this request shows the progress dialog; the three count requests run without it.
     */
    private void loadDetail() {
        params.clear();
        params.put("id", companyId);
        progressDialog.startProgressDialog();
        CompanyConnect.requestDetail(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                CompanyResult companyResult = (CompanyResult) result;
                // The dialog is stopped even when the views are already gone, so it does not stay
                // up after onDestroyView.
                if (textCompanyName != null) {
                    ImageLoader.getInstance().displayImage(companyResult.findLogo().toString(), imageCompany);
                    textCompanyName.setText(companyResult.findTitle().toString());
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, getActivity());
    }
}
