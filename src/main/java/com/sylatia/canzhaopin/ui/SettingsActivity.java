/*
 * Holds the logout action; the back button still works through BaseTitleActivity.onClick.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.view.View;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.base.BaseTitleActivity;

/**
 * Settings: logging out forgets the stored session, registers push for the device alone and
 * returns to a fresh login screen.
 */
public class SettingsActivity extends BaseTitleActivity {

    @Override
    public int getContentViewID() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("设置");
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_logout) {
            // Removes userID and loginToken together with every other stored key, so later
            // requests send an empty token header.
            HaoConnect.clear();
            // Push registration goes back to the device alone, no longer tied to the user id that
            // was just cleared.
            AppContext.getInstance().updateDevice(false);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the login
            // screen cannot return to a logged-in screen.
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
