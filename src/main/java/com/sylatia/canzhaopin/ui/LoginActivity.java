/*
 * Login screen: checks that a phone number and password were entered, sends them through
 * UserConnect.requestLogin, and on a good result stores the returned session values with
 * HaoConnect.putString before opening TabActivity and finishing. initView wires the injected
 * widgets to the inherited click handler and sets up the password-visibility toggle. onClick
 * routes the login, forgot-password and register buttons. The progress dialog is started just
 * before the request and stopped in both callbacks.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.UserConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseTitleActivity {
    @InjectView(R.id.text_telephone)
    EditText textTelephone;
    @InjectView(R.id.text_password)
    EditText textPassword;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.btn_forget)
    TextView btnForget;
    @InjectView(R.id.btn_register)
    TextView btnRegister;
    @InjectView(R.id.btn_change)
    ToggleButton btnChange;

    @Override
    public void initView() {
        super.initView();
        setTitle("登录");
        btnLogin.setOnClickListener(this);
        // Hides the inherited back button; with onKeyDown below, the user cannot leave this screen
        // by going back.
        backBtn.setVisibility(View.GONE);
        btnForget.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnChange.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle's checked state means masked: unchecked shows the password as visible
                // text, checked switches back to hidden password input.
                if (!isChecked) {
                    textPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    textPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });
    }

    // The back key is ignored on the login screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key other than back still goes through the superclass handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_forget:
                // Request code 2 is the forgot-password screen and 1 is registration;
                // onActivityResult below only forwards to the superclass, so neither code is acted
                // on here.
                startActivityForResult(new Intent(this, PasswordActivity.class), 2);
                break;
            case R.id.btn_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
        }
    }

    private void login() {
        // The emptiness checks look at the raw text before trimming, so a field holding only
        // spaces passes here and its trimmed value is sent as an empty string.
        if (textTelephone.getText().length() == 0) {
            showToast("请填写手机号");
        } else if (textPassword.getText().length() == 0) {
            showToast("请填写密码");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("account", textTelephone.getText().toString().trim());
            map.put("password", textPassword.getText().toString().trim());
            progressDialog.startProgressDialog();
            // The map is sent under the keys account and password, with both values trimmed of
            // surrounding whitespace.
            UserConnect.requestLogin(map, new HaoResultHttpResponseHandler() {
                @Override
                public void onSuccess(HaoResult result) {
                    if (result.isResultsOK()) {
                        // resumeID is read from under results, while the other values below are
                        // looked up by their bare key names; the cast expects a String or null.
                        AppContext.getInstance().setResumeId((String) result.find("results>resumeID"));
                        setResult(RESULT_OK);
                        // Concatenating with an empty string stores the value as text, which gives
                        // the string "null" when the key is absent.
                        HaoConnect.putString("authenticatedState", result.find("userDisabledPersonBase>authenticatedState") + "");
                        AppContext.getInstance().updateDevice(true);
                        HaoConnect.putString("emUsername", result.findAsString("emUsername"));
                        HaoConnect.putString("emPassword", result.findAsString("emPassword"));
                        HaoConnect.putString("avatar", result.findAsString("avatar"));
                        HaoConnect.putString("companyId", result.findAsString("companyID"));
                        // Falls back to the account name when nickname is null or empty, so the
                        // stored nickname comes from name only in that case.
                        if (TextUtils.isEmpty(result.findAsString("nickname"))) {
                            HaoConnect.putString("nickname", result.findAsString("name"));
                        } else {
                            HaoConnect.putString("nickname", result.findAsString("nickname"));
                        }

                        // TabActivity is started before finish, so the login screen is removed
                        // once the main screen takes over.
                        startActivity(new Intent(LoginActivity.this, TabActivity.class));
                        finish();
                        showToast("登录成功");
                    }
                    // Runs whether or not isResultsOK passed, so the dialog also closes on a
                    // response that did not report success.
                    progressDialog.stopProgressDialog();
                }

                @Override
                public void onFail(HaoResult result) {
                    super.onFail(result);
                    progressDialog.stopProgressDialog();
                    // Failures show the server's error text directly as the toast.
                    showToast(result.errorStr);
                }
            }, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
