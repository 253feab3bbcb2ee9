/*
 * Two buttons drive the reset. Send checks the phone number, asks SmsVerifyConnect for a code and
 * starts a 60-second countdown that blocks resending. Submit posts the number, the code and the
 * MD5 of the new password to user/reset_password and closes with RESULT_OK on success. Both
 * requests share the params map and the progress dialog, and each failure shows the result's
 * errorStr.
 */
package com.sylatia.canzhaopin.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.HaoUtility;
import com.sylatia.HaoConnect.connects.SmsVerifyConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseTitleActivity;
import com.sylatia.canzhaopin.utils.CheckUtils;

/**
 * Sets a new password for a phone number, proven by an SMS code.
 */
public class PasswordActivity extends BaseTitleActivity {

    EditText textTelephone;
    EditText textCode;
    EditText textPassword;
    TextView btnSend;
    /**
     * Sent as the "usefor" value of the code request.
     */
    private final int CODE_TYPE_PASSWORD = 6;
    /**
     * Counts 60 seconds in one-second ticks; onTick shows the whole seconds left, so 59400 ms left
     * shows "59秒", and onFinish makes the button clickable again.
     */
    CountDownTimer count = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSend.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btnSend.setText("获取验证码");
            btnSend.setClickable(true);
        }
    };

    @Override
    public int getContentViewID() {
        return R.layout.activity_password;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("找回密码");
        textTelephone = (EditText) findViewById(R.id.text_telephone);
        textCode = (EditText) findViewById(R.id.text_code);
        textPassword = (EditText) findViewById(R.id.text_password);
        btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String telephone = textTelephone.getText().toString();
        if (R.id.btn_send == v.getId()) {
            // An empty number is caught first, so its toast differs from the one for a failed
            // CheckUtils.isMobileNO check.
            if (telephone.length() == 0) {
                showToast("请填写手机号");
                return;
            } else if (!CheckUtils.isMobileNO(telephone)) {
                showToast("请填写正确的手机号");
                return;
            }
            // Clearing drops keys left over from an earlier submit, such as password and
            // verify_code, which would otherwise go out with the code request.
            params.clear();
            params.put("telephone", telephone);
            params.put("usefor", CODE_TYPE_PASSWORD);
            progressDialog.startProgressDialog();
            SmsVerifyConnect.requestSendVerifyCode(params, new HaoResultHttpResponseHandler() {
                @Override
                public void onSuccess(HaoResult result) {
                    progressDialog.stopProgressDialog();
                    showToast("验证码发送成功");
                    // The countdown starts only after the code was sent, so after a failed send
                    // the user can retry at once.
                    count.start();
                    // Only the timer's onFinish makes the button clickable again.
                    btnSend.setClickable(false);
                }

                @Override
                public void onFail(HaoResult result) {
                    // super.onFail logs the errorCode and the errorStr.
                    super.onFail(result);
                    progressDialog.stopProgressDialog();
                    showToast(result.errorStr);
                }
            }, this);
        } else if (R.id.btn_submit == v.getId()) {
            // Submit checks only that the three fields are not empty; the number is not run
            // through isMobileNO here.
            if (telephone.length() == 0) {
                showToast("请填写手机号");
                return;
            } else if (textPassword.getText().length() == 0) {
                showToast("请填写密码");
                return;
            } else if (textCode.getText().length() == 0) {
                showToast("请填写验证码");
                return;
            }
            // Clearing removes the earlier "usefor" key, so the reset request carries only these
            // three values.
            params.clear();
            params.put("telephone", telephone);
            params.put("verify_code", textCode.getText().toString());
            params.put("password", HaoUtility.encodeMD5String(textPassword.getText().toString()));
            progressDialog.startProgressDialog();
            HaoConnect.request("user/reset_password", params, "post", new HaoResultHttpResponseHandler() {
                @Override
                public void onSuccess(HaoResult result) {
                    progressDialog.stopProgressDialog();
                    showToast("密码修改成功");
                    // Tells the screen that started this one, if it used startActivityForResult,
                    // that the reset succeeded.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFail(HaoResult result) {
                    super.onFail(result);
                    progressDialog.stopProgressDialog();
                    showToast(result.errorStr);
                }
            }, this);
        }
    }
}
