/*
 * Shows a resume in detail. initView reads the resume and user ids from the launching Intent,
 * attaches work and education adapters to their lists, then fires two separate requests. loadData
 * fetches the resume through DeliveryConnect and fills the personal fields, avatar, description
 * and both history lists, showing an empty-state label for a list with no rows. loadUserData calls
 * answer/count_of_user for the same user and fills the test description and type. Both requests
 * reuse the inherited params map, so each clears it first.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.DeliveryConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.ui.adapter.EducationAdapter;
import com.sylatia.canzhaopin.ui.adapter.WorkAdapter;
import com.sylatia.canzhaopin.utils.ViewUtils;
import com.sylatia.canzhaopin.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ResumeDetailActivity extends BaseTitleActivity {

    @InjectView(R.id.text_name)
    TextView textName;
    @InjectView(R.id.text_sex)
    TextView textSex;
    @InjectView(R.id.text_birthday)
    TextView textBirthday;
    @InjectView(R.id.text_education)
    TextView textEducation;
    @InjectView(R.id.text_work)
    TextView textWork;
    @InjectView(R.id.text_no)
    TextView textNo;
    @InjectView(R.id.text_telephone)
    TextView textTelephone;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.text_address_desc)
    TextView textAddressDesc;
    @InjectView(R.id.list_view_work)
    ListView listViewWork;
    @InjectView(R.id.list_view_education)
    ListView listViewEducation;
    @InjectView(R.id.text_info)
    TextView textInfo;
    @InjectView(R.id.text_type)
    TextView textType;
    @InjectView(R.id.text_test_desc)
    TextView textTestDesc;
    @InjectView(R.id.text_body_type)
    TextView textBodyType;
    @InjectView(R.id.image_head)
    CircleImageView imageHead;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.text_work_desc)
    TextView textWorkDesc;
    @InjectView(R.id.text_education_desc)
    TextView textEducationDesc;
    /**
     * Both adapters are created in initView before either request starts, so the success handler
     * can call setData on them.
     */
    WorkAdapter workAdapter;
    EducationAdapter educationAdapter;
    /**
     * Filled from the Intent extras resume_id and user_id; each is null if the caller did not put
     * that extra.
     */
    String resumeId;
    String userId;

    @Override
    public int getContentViewID() {
        return R.layout.activity_resume_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("简历详情");
        resumeId = getIntent().getStringExtra("resume_id");
        userId = getIntent().getStringExtra("user_id");

        workAdapter = new WorkAdapter(this);
        educationAdapter = new EducationAdapter(this);
        listViewWork.setAdapter(workAdapter);
        listViewEducation.setAdapter(educationAdapter);

        // Only loadData shows the progress dialog. The two responses may arrive in either order,
        // because each handler touches only its own views.
        loadData();
        loadUserData();
    }

    private void loadUserData() {
        // params is shared with loadData, so it is cleared to drop the id key before user_id is
        // added.
        params.clear();
        params.put("user_id", userId);
        HaoConnect.request("answer/count_of_user", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                textTestDesc.setText(result.findAsString("results>desc"));
                textType.setText(result.findAsString("results>peopleType"));
            }

            // onFail only defers to the base handler, so a failed count leaves textTestDesc and
            // textType as they were.
            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
            }
        }, this);
    }

    private void loadData() {
        params.clear();
        params.put("id", resumeId);
        // Every path closes this dialog: the success handler stops it first, and onFail stops it
        // last.
        progressDialog.startProgressDialog();
        DeliveryConnect.requestDetail(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                textName.setText(result.findAsString("resumeLocal>username"));
                // sex must be a numeric string, since Integer.parseInt turns it into the index
                // passed with R.array.sex to getArrayString. A non-numeric or null value throws
                // NumberFormatException inside onSuccess.
                textSex.setText(resourceWrapper.getArrayString(R.array.sex, Integer.parseInt(result.findAsString("userLocal>sex"))));
                textBirthday.setText(result.findAsString("userLocal>birthday"));
                // The same rule applies to educational with R.array.education.
                textEducation.setText(resourceWrapper.getArrayString(R.array.education, Integer.parseInt(result.findAsString("resumeLocal>educational"))));
                // The unit 年 is appended to the experience value, so a value of 3 shows as 3年.
                textWork.setText(result.findAsString("resumeLocal>experience") + "年");
                textNo.setText(result.findAsString("resumeLocal>cardNumber"));
                textTelephone.setText(result.findAsString("resumeLocal>telephone"));
                textBodyType.setText(result.findAsString("resumeLocal>cardNumberTypeLocal"));
                // The address views are filled only when the nested administrativeAreaLocal object
                // exists. Otherwise they keep whatever text they had.
                if (result.find("resumeLocal>userDisabledPersonLocal>administrativeAreaLocal") != null) {
                    textAddress.setText(result.findAsString("resumeLocal>userDisabledPersonLocal>administrativeAreaLocal>fullNameLocal"));
                    textAddressDesc.setText(result.findAsString("resumeLocal>userDisabledPersonLocal>addressDesc"));
                }
                ImageLoader.getInstance().displayImage(result.findAsString("resumeLocal>avatar"), imageHead);
                textInfo.setText(result.findAsString("resumeLocal>userDesc"));
                // Both lists are replaced in full from the resume's nested arrays before their
                // sizes are checked below.
                workAdapter.setData(result.findAsList("resumeLocal>resumeExperience"));
                educationAdapter.setData(result.findAsList("resumeLocal>resumeEducationExperience"));

                // An empty list shows its placeholder text. A non-empty one hides the placeholder
                // and calls ViewUtils.setListViewHeight; this runs after setData, so the new rows
                // are already present.
                if (workAdapter.getData().size() == 0) {
                    textWorkDesc.setVisibility(View.VISIBLE);
                } else {
                    textWorkDesc.setVisibility(View.GONE);
                    ViewUtils.setListViewHeight(listViewWork);
                }
                if (educationAdapter.getData().size() == 0) {
                    textEducationDesc.setVisibility(View.VISIBLE);
                } else {
                    textEducationDesc.setVisibility(View.GONE);
                    ViewUtils.setListViewHeight(listViewEducation);
                }

                // Runs last, so the ScrollView is back at its top after all the text and lists
                // above have been filled.
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void onFail(HaoResult result) {
                // The error text comes from result.errorStr and is shown after the base handler
                // runs; then the dialog opened in loadData is closed.
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, this);
    }
}
