/*
 * Screen for publishing a new job posting or editing an existing one, chosen by the position_type
 * extra. Every value to be sent is gathered in the shared info map. Text watchers write the name,
 * description and requirement. Picker dialogs write the chosen array index for experience,
 * education, genre and salary, and two chooser screens return station and welfare ids through
 * onActivityResult. In edit mode loadDetail fills info and the widgets from the server; on submit,
 * onClick checks that nine required keys are present and sends an update or add request.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.JobConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.utils.DateUtils;
import com.sylatia.canzhaopin.view.DatePickerDialog;
import com.sylatia.canzhaopin.view.PickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PositionEditActivity extends BaseTitleActivity {
    @InjectView(R.id.text_work)
    TextView textWork;
    @InjectView(R.id.layout_work)
    LinearLayout layoutWork;
    @InjectView(R.id.text_school)
    TextView textSchool;
    @InjectView(R.id.layout_school)
    LinearLayout layoutSchool;
    @InjectView(R.id.text_request)
    TextView textRequest;
    @InjectView(R.id.text_fee)
    TextView textFee;
    @InjectView(R.id.layout_fee)
    LinearLayout layoutFee;
    @InjectView(R.id.text_category)
    TextView textCategory;
    @InjectView(R.id.layout_category)
    LinearLayout layoutCategory;
    @InjectView(R.id.text_tip)
    EditText textTip;
    @InjectView(R.id.layout_tip)
    LinearLayout layoutTip;
    @InjectView(R.id.text_welf)
    TextView textWelf;
    @InjectView(R.id.layout_welf)
    LinearLayout layoutWelf;
    @InjectView(R.id.layout_skill)
    LinearLayout layoutSkill;
    @InjectView(R.id.text_name)
    EditText textName;
    @InjectView(R.id.text_position_desc)
    EditText textPositionDesc;
    @InjectView(R.id.text_position_request)
    EditText textPositionRequest;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.layout_time)
    LinearLayout layoutTime;
    @InjectView(R.id.text_time)
    TextView textTime;

    /**
     * Holds every request field under its server parameter name. The submit check tests only
     * whether a key is present, not its value. The watchers, pickers, loadDetail and
     * onActivityResult all write to the same keys, so whichever runs last wins.
     */
    Map<String, Object> info = new HashMap<>();
    /**
     * Set only in edit mode, and sent as id for both the detail load and the update.
     */
    private String jobId;
    /**
     * Any value other than 0 gets the edit title, but only 1 triggers loadDetail and the update
     * request; any other value still submits through the add request.
     */
    int positionType = 0;//0 添加，1 编辑

    @Override
    public int getContentViewID() {
        return R.layout.activity_position_edit;
    }

    /**
     * Reads the mode extra first, because both the title and the jobId lookup depend on it. It
     * then registers this activity as click listener for the rows and the submit button, seeds
     * company_id and attaches the three text watchers.
     */
    @Override
    public void initView() {
        super.initView();
        positionType = getIntent().getIntExtra("position_type", 0);
        if (positionType == 0) {
            setTitle("发布职位");
        } else {
            setTitle("编辑职位");
            jobId = getIntent().getStringExtra("position_id");
        }

        layoutWork.setOnClickListener(this);
        layoutSchool.setOnClickListener(this);
        layoutSkill.setOnClickListener(this);
        layoutFee.setOnClickListener(this);
        layoutTip.setOnClickListener(this);
        layoutCategory.setOnClickListener(this);
        layoutWelf.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        layoutTime.setOnClickListener(this);
        // Stored once and never removed, so every add or update request carries it; it is not
        // among the keys the submit check requires.
        info.put("company_id", HaoConnect.getString("companyId"));

        textPositionDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only non-empty trimmed text is stored. Emptying the field removes the key, so submit
            // reports the field as missing.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    info.put("job_desc", s.toString().trim());
                } else {
                    info.remove("job_desc");
                }
            }
        });

        // Same rule as the description watcher, applied to the job_claim key.
        textPositionRequest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    info.put("job_claim", s.toString().trim());
                } else {
                    info.remove("job_claim");
                }
            }
        });

        // Same rule for title, the first key the submit check looks for.
        textName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    info.put("title", s.toString().trim());
                } else {
                    info.remove("title");
                }
            }
        });

        // Runs after the watchers are attached, so the texts that loadDetail sets pass through
        // them.
        if (positionType == 1) {
            loadDetail();
        }
    }

    /**
     * Dispatches on the clicked view's id; super.onClick runs first for whatever the base class
     * handles.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The checks stop at the first missing key, so one tap shows at most one toast. The
            // order is title, experience, education, genre, salary, station, welfares,
            // description, then requirement. close_time is not checked and is sent only if a date
            // was accepted or loaded.
            case R.id.btn_submit:
                if (!info.containsKey("title")) {
                    showToast("职位名称不能为空");
                    break;
                }
                if (!info.containsKey("experience")) {
                    showToast("工作经验不能为空");
                    break;
                }
                if (!info.containsKey("educational")) {
                    showToast("文凭不能为空");
                    break;
                }
                if (!info.containsKey("genre")) {
                    showToast("职位要求不能为空");
                    break;
                }
                if (!info.containsKey("salary_type")) {
                    showToast("薪资待遇不能为空");
                    break;
                }
                if (!info.containsKey("station_id")) {
                    showToast("职能不能为空");
                    break;
                }
                if (!info.containsKey("welfares")) {
                    showToast("福利不能为空");
                    break;
                }
                if (!info.containsKey("job_desc")) {
                    showToast("职位描述不能为空");
                    break;
                }
                if (!info.containsKey("job_claim")) {
                    showToast("职位要求不能为空");
                    break;
                }

                // params is shared with loadDetail, so it is cleared before info is copied in;
                // otherwise keys from an earlier request would go along.
                params.clear();
                params.putAll(info);
                progressDialog.startProgressDialog();
                // In edit mode jobId is added as id and the update is sent; the break then skips
                // the add request below.
                if (positionType == 1) {
                    params.put("id", jobId);
                    JobConnect.requestUpdate(params, new HaoResultHttpResponseHandler() {
                        // setResult comes before finish so the calling screen receives RESULT_OK.
                        @Override
                        public void onSuccess(HaoResult result) {
                            showToast("提交成功\n职位信息将在3个工作日内完成审核，请耐心等待");
                            setResult(RESULT_OK);
                            finish();
                            progressDialog.stopProgressDialog();
                        }

                        @Override
                        public void onFail(HaoResult result) {
                            // On failure the screen stays open with info unchanged, so tapping
                            // submit again resends the same values.
                            super.onFail(result);
                            progressDialog.stopProgressDialog();
                            showToast(result.errorStr);
                        }
                    }, this);
                    break;
                }

                // Add path, reached whenever positionType is not 1; its handlers behave like the
                // update ones.
                JobConnect.requestAdd(params, new HaoResultHttpResponseHandler() {
                    @Override
                    public void onSuccess(HaoResult result) {
                        showToast("提交成功\n职位信息将在3个工作日内完成审核，请耐心等待");
                        setResult(RESULT_OK);
                        finish();
                        progressDialog.stopProgressDialog();
                    }

                    @Override
                    public void onFail(HaoResult result) {
                        super.onFail(result);
                        progressDialog.stopProgressDialog();
                        showToast(result.errorStr);
                    }
                }, this);
                break;
            case R.id.layout_work:
                // The string array is read again on each pass, but the list ends with the same
                // entries in the same order, so a chosen index matches the array position.
                List<String> experienceNames = new ArrayList<>();
                for (int i = 0; i < resourceWrapper.getStringArray(R.array.work_time).length; i++) {
                    experienceNames.add(resourceWrapper.getStringArray(R.array.work_time)[i]);
                }
                PickerDialog.create(this, experienceNames, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int index, String result) {
                        // Stores the zero-based index, not the label: picking the third entry
                        // stores 2. loadDetail maps the stored number back to a label through the
                        // same array.
                        textWork.setText(result);
                        info.put("experience", index);
                    }
                }, 0).show();
                break;
            case R.id.layout_school:
                List<String> educationNames = new ArrayList<>();
                for (int i = 0; i < resourceWrapper.getStringArray(R.array.education).length; i++) {
                    educationNames.add(resourceWrapper.getStringArray(R.array.education)[i]);
                }
                // Same pattern for education, stored under educational.
                PickerDialog.create(this, educationNames, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int index, String result) {
                        textSchool.setText(result);
                        info.put("educational", index);
                    }
                }, 0).show();
                break;
            case R.id.layout_skill:
                List<String> genreNames = new ArrayList<>();
                for (int i = 0; i < resourceWrapper.getStringArray(R.array.work_position).length; i++) {
                    genreNames.add(resourceWrapper.getStringArray(R.array.work_position)[i]);
                }
                // The skill row opens the work_position list; the index is stored as genre and the
                // label is shown in textRequest.
                PickerDialog.create(this, genreNames, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int index, String result) {
                        textRequest.setText(result);
                        info.put("genre", index);
                    }
                }, 0).show();
                break;
            case R.id.layout_fee:
                List<String> salaryNames = new ArrayList<>();
                for (int i = 0; i < resourceWrapper.getStringArray(R.array.work_fee).length; i++) {
                    salaryNames.add(resourceWrapper.getStringArray(R.array.work_fee)[i]);
                }
                // Same pattern for salary, stored under salary_type.
                PickerDialog.create(this, salaryNames, new PickerDialog.PickerResultCallBack() {
                    @Override
                    public void choose(int index, String result) {
                        textFee.setText(result);
                        info.put("salary_type", index);
                    }
                }, 0).show();
                break;
            case R.id.layout_category:
                // Request code 2 is matched in onActivityResult, which reads the chosen station
                // name and id.
                startActivityForResult(new Intent(this, IndustryChooseActivity.class), 2);
                break;
            case R.id.layout_welf:
                // Request code 3 returns the chosen welfare names and ids.
                startActivityForResult(new Intent(this, ProfitChooseActivity.class), 3);
                break;
            case R.id.layout_time:
                DatePickerDialog.createDialog(this, new DatePickerDialog.DatePickerResultCallBack() {
                    @Override
                    public void choose(String str) {
                        // Today is formatted and parsed back with the same YMD parser as the
                        // selection, so both sides are compared at that parser's precision. A
                        // selection equal to today is not less, so it is accepted; only earlier
                        // days are refused.
                        String now = DateUtils.getStringDateFromDate(new Date());
                        Date nowDate = DateUtils.getDateFromStringYMD(now);
                        Date selectDate = DateUtils.getDateFromStringYMD(str);
                        if (selectDate.getTime() < nowDate.getTime()) {
                            showToast("职位失效时间不能早于今天");
                            // A refused date also drops any close_time chosen before, on screen too.
                            info.remove("close_time");
                            textTime.setText("");
                        } else {
                            textTime.setText(str);
                            info.put("close_time", str);
                        }
                    }
                }).show();
        }
    }

    /**
     * Fetches the posting by jobId and copies the server's camelCase fields into info under the
     * request's snake_case keys, so a submit without changes resends them. Values copied here are
     * strings, while the pickers store Integer indexes; both go into params as they are. The index
     * fields are parsed to pick labels from the arrays the pickers use. Integer.parseInt throws on
     * a non-numeric value, which stops the remaining widgets from being filled.
     */
    private void loadDetail() {
        // Cleared first because params is shared with the submit requests.
        params.clear();
        params.put("id", jobId);
        progressDialog.startProgressDialog();
        JobConnect.requestDetail(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                progressDialog.stopProgressDialog();
                info.put("job_desc", result.findAsString("jobDesc"));
                info.put("job_claim", result.findAsString("jobClaim"));
                info.put("title", result.findAsString("title"));
                info.put("experience", result.findAsString("experience"));
                info.put("educational", result.findAsString("educational"));
                info.put("genre", result.findAsString("genre"));
                info.put("salary_type", result.findAsString("salaryType"));
                // info keeps the full server value, so a submit without a new date resends it
                // unchanged.
                info.put("close_time", result.findAsString("closeTime"));
                info.put("station_id", result.findAsString("stationID"));
                info.put("welfares", result.findAsString("welfares"));

                // These setText calls run the text watchers, which overwrite the three keys above
                // with the trimmed text, or remove them when it is empty.
                textPositionDesc.setText(result.findAsString("jobDesc"));
                textPositionRequest.setText(result.findAsString("jobClaim"));
                textName.setText(result.findAsString("title"));
                textWork.setText(resourceWrapper.getArrayString(R.array.work_time, Integer.parseInt(result.findAsString("experience"))));
                textSchool.setText(resourceWrapper.getArrayString(R.array.education, Integer.parseInt(result.findAsString("educational"))));
                textRequest.setText(resourceWrapper.getArrayString(R.array.work_position, Integer.parseInt(result.findAsString("genre"))));
                textFee.setText(resourceWrapper.getArrayString(R.array.work_fee, Integer.parseInt(result.findAsString("salaryType"))));
                // Shows only the first ten characters; a posting saved without a close time has
                // none.
                String closeTime = result.findAsString("closeTime");
                textTime.setText(closeTime.substring(0, Math.min(10, closeTime.length())));

                // Welfare and station labels come from their own label fields, while info keeps
                // the ids copied above.
                textWelf.setText(result.findAsString("welfaresLabel"));
                textCategory.setText(result.findAsString("stationIDLocal"));
            }

            @Override
            public void onFail(HaoResult result) {
                super.onFail(result);
                showToast(result.errorStr);
                progressDialog.stopProgressDialog();
            }
        }, this);
    }

    /**
     * Only RESULT_OK results are read, so backing out of a chooser keeps the earlier station or
     * welfare values. If an expected extra is missing, getStringExtra returns null. That null is
     * still stored, and the key then counts as present for the submit check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                textCategory.setText(data.getStringExtra("name"));
                info.put("station_id", data.getStringExtra("id"));
            }
            if (requestCode == 3) {
                textWelf.setText(data.getStringExtra("names"));
                info.put("welfares", data.getStringExtra("ids"));
            }
        }
    }
}
