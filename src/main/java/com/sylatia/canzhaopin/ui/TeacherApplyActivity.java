/*
 * Lets the user apply to become a tutor, or view an existing tutor record. initView loads the
 * user's tutor detail. On success it shows either the tutor panel or the apply form prefilled with
 * stored values, then fetches the area list that the area picker offers. Submitting checks the
 * four fields in order and posts them along with the picked area's thirdID. Every request reuses
 * the inherited params map, so each one clears it first.
 */
package com.sylatia.canzhaopin.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.view.PickerDialog;

import java.util.ArrayList;
import java.util.List;

public class TeacherApplyActivity extends BaseTitleActivity {

    @InjectView(R.id.text_name)
    EditText textName;
    @InjectView(R.id.text_position)
    EditText textPosition;
    @InjectView(R.id.text_address)
    TextView textAddress;
    @InjectView(R.id.text_skill)
    EditText textSkill;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.layout_area)
    LinearLayout layoutArea;
    @InjectView(R.id.layout_apply)
    LinearLayout layoutApply;
    @InjectView(R.id.layout_teacher)
    LinearLayout layoutTeacher;
    @InjectView(R.id.text_teacher_name)
    TextView textTeacherName;
    @InjectView(R.id.text_teacher_job)
    TextView textTeacherJob;
    @InjectView(R.id.text_teacher_area)
    TextView textTeacherArea;
    @InjectView(R.id.text_teacher_skill)
    TextView textTeacherSkill;
    /**
     * Set only by the picker, so it stays null until the user picks an area on this screen, even
     * when the form was prefilled with an area name. Submit refuses while it is null.
     */
    HaoResult areaResult;
    /**
     * Raw list of area results. It is empty until loadArea succeeds, then replaced by the server's
     * results list.
     */
    private List areaList = new ArrayList();

    @Override
    public int getContentViewID() {
        return R.layout.activity_teacher_apply;
    }

    @Override
    public void initView() {
        super.initView();

        setTitle("成为残疾人的职业导师");

        layoutArea.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        loadDetail();
    }

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.layout_area) {
            // With no areas loaded, the tap does nothing.
            if (areaList.size() > 0)
            {
                // Names are built in areaList order, so the index the picker returns also indexes
                // areaList. For example, choosing the third name selects areaList.get(2).
                List<String> area=new ArrayList<>();
                for (int i = 0; i < areaList.size(); i++)
                {
                    area.add(((HaoResult)areaList.get(i)).findAsString("name"));
                }
                PickerDialog.create(TeacherApplyActivity.this, area, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int i, String s) {
                        textAddress.setText(s);
                        areaResult = (HaoResult) areaList.get(i);
                    }
                }, 0).show();
            }
        }
        // Fields are checked in the order name, position, area, skill. Only the first missing one
        // is reported, and the request is sent only when all four are present.
        if (view.getId() == R.id.btn_submit) {
            if (TextUtils.isEmpty(textName.getText().toString()))
            {
                showToast("姓名不能为空");
            }else if (TextUtils.isEmpty(textPosition.getText().toString()))
            {
                showToast("职业不能为空");
            }else if (areaResult==null){
                showToast("所在区域不能为空");
            }else if (TextUtils.isEmpty(textSkill.getText().toString())){
                showToast("擅长不能为空");
            }else{
                requestApply();
            }
        }
    }

    /**
     * Fixed query: page 1 of up to 99 entries with the given level and first_id. A failed call
     * leaves areaList as it was.
     */
    private void loadArea(){
        params.clear();
        params.put("page", "1");
        params.put("size", "99");
        params.put("level","3");
        params.put("first_id", "310000000000");

        HaoConnect.request("administrative_area/list", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                areaList=result.findAsList("results>");
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
            }
        },this);
    }

    private void loadDetail() {
        params.clear();
        progressDialog.startProgressDialog();
        HaoConnect.request("tutor/my_detail", params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {

                // A status of exactly "1" selects the labelled tutor panel; any other value shows
                // the apply form filled with the stored values.
                if (!result.findAsString("status").toString().equals("1")) {
                    layoutApply.setVisibility(View.VISIBLE);
                    layoutTeacher.setVisibility(View.GONE);
                    textName.setText(result.findAsString("username"));
                    textPosition.setText(result.findAsString("profession"));
                    textAddress.setText(result.findAsString("administrativeAreaName"));
                    textSkill.setText(result.findAsString("speciality"));

                } else {
                    layoutApply.setVisibility(View.GONE);
                    layoutTeacher.setVisibility(View.VISIBLE);

                    textTeacherName.setText("姓名：" +result.findAsString("username"));
                    textTeacherJob.setText("职业：" +result.findAsString("profession"));
                    textTeacherArea.setText("区域：" +result.findAsString("administrativeAreaName"));
                    textTeacherSkill.setText("擅长：" +result.findAsString("speciality"));
                }
                // The area list is requested only after the detail succeeds, so a failed detail
                // leaves the area picker empty.
                loadArea();
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, TeacherApplyActivity.this);
    }

    /**
     * 申请职业导师
     */
    private void requestApply() {
        params.clear();
        params.put("username", textName.getText().toString());

        params.put("profession", textPosition.getText().toString());

        params.put("speciality", textSkill.getText().toString());

        // areaResult is non-null here because onClick checks it before calling. The server
        // receives the area's thirdID as c_area_id.
        params.put("c_area_id",areaResult.findAsString("thirdID"));
        progressDialog.startProgressDialog();
        HaoConnect.request("tutor/update", params, "post", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                showToast("申请成功");
                // Success closes the screen; failure keeps the form open so the user can try
                // again.
                finish();
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        },TeacherApplyActivity.this);
    }
}
