/*
 * Shows a simple resume record. initView attaches a ResumeProfitAdapter to the grid, reads
 * resume_id from the Intent and fetches resume_simple/detail. The success handler fills the
 * labelled text fields, the avatar and the expected-station grid. The raw contact number is kept
 * in telephone, and getTel formats it for both the on-screen label and the dialog title. Tapping
 * the phone text opens a confirm dialog whose OK button launches the dialer with the unformatted
 * number.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.ui.adapter.ResumeProfitAdapter;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SimplePositionDetailActivity extends BaseTitleActivity {

    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_education)
    TextView textEducation;
    @InjectView(R.id.text_telephone)
    TextView textTelephone;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.text_address_desc)
    TextView textAddressDesc;
    @InjectView(R.id.text_no)
    TextView textNo;
    @InjectView(R.id.photo_select_gridview)
    GridView gridExpectStation;
    @InjectView(R.id.image_head)
    CircleImageView imageHead;
    ResumeProfitAdapter adapter;
    private String resumeId;
    /**
     * Raw contact number from the last successful load; it is null until then, and getTel reads it
     * directly.
     */
    private String telephone;

    @Override
    public int getContentViewID() {
        return R.layout.activity_simpay_position_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("简易求职");
        adapter = new ResumeProfitAdapter(this);
        gridExpectStation.setAdapter(adapter);
        resumeId = getIntent().getStringExtra("resume_id");

        textTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's text is tested rather than telephone, so no dialog opens while the
                // label is empty.
                if (textTelephone.getText().toString().length() > 0) {
                    // The dialog title is the formatted number from getTel, and the OK listener
                    // set here is what opens the dialer.
                    commonDialog.createDialog(SimplePositionDetailActivity.this).setTitle(getTel()).setTitleColor(R.color.red).setMessage("是否立即拨打电话").setCanceledOutside(false).setShowCloseBtn(true).setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL opens the dialer with the number filled in instead of
                            // placing the call. It uses the raw telephone, not the dashed form.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                    .parse("tel:" + telephone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).createDialog(SimplePositionDetailActivity.this).showDialog();
                }
            }
        });

        loadDetail();
    }

    /**
     * Splits the first 11 characters as 3-4-4, so 13912345678 becomes 139-1234-5678. Characters
     * past the 11th are dropped, and a shorter value is returned unchanged.
     */
    private String getTel() {
        return telephone.length() >= 11 ? telephone.substring(0, 3) + "-" + telephone.substring(3, 7) + "-" + telephone.substring(7, 11) : telephone;
    }

    private void loadDetail() {
        params.clear();
        params.put("id", resumeId);
        progressDialog.startProgressDialog();
        HaoConnect.request("resume_simple/detail", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                textName.setText("真实姓名：" + result.findAsString("username"));
                // telephone is assigned before the next line because getTel reads this field.
                telephone = result.findAsString("contact");
                textTelephone.setText("联系电话：" + getTel());
                // educational must be numeric: Integer.parseInt turns it into the index passed
                // with R.array.education, and a non-numeric or null value throws inside onSuccess.
                textEducation.setText("文化程度：" + resourceWrapper.getArrayString(R.array.education, Integer.parseInt(result.findAsString("educational"))));
                textAddress.setText("居住地区：" + result.findAsString("administrativeAreaName"));
                // The detailed address is hidden but still given its text, so making the view
                // visible later shows it without another load.
                textAddressDesc.setVisibility(View.GONE);
                textAddressDesc.setText("详细地址：" + result.findAsString("address"));
                textNo.setText("残疾人编号：" + result.findAsString("cardID"));
                ImageLoader.getInstance().displayImage(result.findAsString("avatar"), imageHead);
                // The expected-station list from the response replaces the grid adapter's data.
                adapter.setData(result.findAsList("expectStationIDsLocal"));

            }

            // On failure, result.errorStr is shown and the dialog opened in loadDetail is closed.
            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, this);
    }
}
