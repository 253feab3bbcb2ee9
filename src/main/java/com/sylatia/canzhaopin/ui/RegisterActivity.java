/*
 * Registers an HR account: the user enters a phone number, SMS code, email and password, requests
 * a code by phone, then submits. Three text watchers keep the register button enabled only while
 * phone, password and code are filled. The click handler also requires an email before calling the
 * user-add endpoint with the password MD5-encoded. After a code is sent, the 60-second MyCount
 * timer shows the remaining seconds on the send button and blocks it until the timer ends, the
 * send fails or the screen stops.
 */
package com.sylatia.canzhaopin.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.HaoUtility;
import com.sylatia.HaoConnect.connects.SmsVerifyConnect;
import com.sylatia.HaoConnect.connects.UserConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseTitleActivity {

    @InjectView(R.id.text_telephone)
    EditText textTelephone;
    @InjectView(R.id.text_code)
    EditText textCode;
    @InjectView(R.id.text_email)
    EditText textEmail;
    @InjectView(R.id.text_password)
    EditText textPassword;
    @InjectView(R.id.btn_login)
    Button btnRegister;
    @InjectView(R.id.btn_send)
    TextView btnSend;
    @InjectView(R.id.btn_change)
    ToggleButton btnChange;
    /**
     * Counts down 60 000 ms in steps of 1 000 ms; the same instance is restarted for each new
     * code.
     */
    MyCount count = new MyCount(60 * 1000, 1000);
    /**
     * Sent as the usefor value when requesting a verification code.
     */
    private final int CODE_TYPE_REGISTER = 5;

    @Override
    public int getContentViewID() {
        return R.layout.activity_register;
    }

    /**
     * cancel alone does not call onFinish, so onFinish is called by hand to restore the send
     * button's label and clickability.
     */
    @Override
    protected void onStop() {
        super.onStop();
        count.cancel();
        count.onFinish();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("注册");

        btnRegister.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        btnChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked shows the password as plain text and checked hides it; the text class
                // flag is kept in both cases.
                if (isChecked == false) {
                    textPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    textPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // All three watchers only re-run checkInputView after each edit; the email field has no
        // watcher.
        textTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputView();
            }
        });
        textPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputView();
            }
        });
        textCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (R.id.btn_login == v.getId()) {
            // Fields are checked in the order phone, password, code, email, and only the first
            // empty one is reported.
            if (textTelephone.getText().length() == 0) {
                showToast("请填写手机号");
                return;
            } else if (textPassword.getText().length() == 0) {
                showToast("请填写密码");
                return;
            } else if (textCode.getText().length() == 0) {
                showToast("请填写验证码");
                return;
            } else if (textEmail.getText().length() == 0) {
                showToast("请填写邮箱");
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("telephone", textTelephone.getText().toString());
            params.put("verify_code", textCode.getText().toString());
            params.put("email", textEmail.getText().toString());
            params.put("level", "6");
            params.put("isHr", "1");//是HR注册
            // The password goes out as its MD5 encoding from HaoUtility, not as typed.
            params.put("password", HaoUtility.encodeMD5String(textPassword.getText().toString()));
            progressDialog.startProgressDialog();
            UserConnect.requestAdd(params, new HaoResultHttpResponseHandler() {
                @Override
                public void onSuccess(HaoResult result) {
                    // If a success callback carries a result that is not OK, it only hides the
                    // progress dialog and the screen stays open.
                    if (result.isResultsOK()) {
                        showToast("注册成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                    progressDialog.stopProgressDialog();
                }

                @Override
                public void onFail(HaoResult result) {
                    super.onFail(result);
                    progressDialog.stopProgressDialog();
                    // A missing error text, either null or the string "null", is shown as a
                    // network problem message.
                    if ("null".equals(result.errorStr) || result.errorStr == null) {
                        showToast("您的网络出现了问题，请检查您的网络后重新试试");
                    } else {
                        showToast(result.errorStr);
                    }
                }
            }, RegisterActivity.this);
        } else if (R.id.btn_send == v.getId()) {
            if (textTelephone.getText().length() == 0) {
                showToast("请填写手机号");
                return;
            } else if (!CheckUtils.isMobileNO(textTelephone.getText().toString())) {
                showToast("请填写正确的手机号");
                return;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("telephone", textTelephone.getText().toString());
            params.put("usefor", CODE_TYPE_REGISTER);
            progressDialog.startProgressDialog();
            SmsVerifyConnect.requestSendVerifyCode(params, new HaoResultHttpResponseHandler() {
                @Override
                public void onSuccess(HaoResult result) {
                    if (result.isResultsOK()) {
                        showToast("验证码发送成功");
                        // The countdown starts and the button is blocked only after the server
                        // confirms the send.
                        count.start();
                        btnSend.setClickable(false);
                    }
                    progressDialog.stopProgressDialog();
                }

                @Override
                public void onFail(HaoResult result) {
                    super.onFail(result);
                    showToast(result.errorStr);
                    progressDialog.stopProgressDialog();
                    // On failure the label and clickability are reset, so the user can retry at
                    // once.
                    btnSend.setText("获取验证码");
                    btnSend.setClickable(true);
                }
            }, RegisterActivity.this);
        }
    }

    /**
     * Enables the register button with white text once phone, password and code are all non-empty,
     * and otherwise disables it with grey text. Email is only checked on click.
     */
    private void checkInputView() {
        if (textTelephone.getText().length() == 0 || textPassword.getText().length() == 0 || textCode.getText().length() == 0) {
            btnRegister.setEnabled(false);
            btnRegister.setTextColor(getResources().getColor(R.color.lightGrayColor));
        } else {
            btnRegister.setTextColor(getResources().getColor(R.color.white));
            btnRegister.setEnabled(true);
        }
    }

    /**
     * As an inner class, the timer writes straight to the activity's btnSend.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 59 400 ms shows "59秒".
            btnSend.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btnSend.setText("获取验证码");
            // Makes the button usable again when the 60 seconds run out, and also when onStop
            // calls this method.
            btnSend.setClickable(true);
        }
    }
}
