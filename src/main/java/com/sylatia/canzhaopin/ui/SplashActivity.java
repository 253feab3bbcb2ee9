/*
 * Shows the splash layout for half a second. Then it opens the login screen when HaoConnect has no
 * stored userID, or the tab screen when it does, and closes itself.
 */
package com.sylatia.canzhaopin.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.base.BaseActivity;

public class SplashActivity extends BaseActivity implements Runnable{

    private Handler mHandler;

    @Override
    public void initView() {
        mHandler=new Handler();
        mHandler.postDelayed(SplashActivity.this,500);
    }

    /** Leaving during the delay drops the pending run, so no next screen opens. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(this);
    }

    @Override
    public int getContentViewID() {
        return R.layout.activity_splash;
    }

    /**
     * Runs once on the main thread after the delay. finish() takes the splash off the back stack,
     * so pressing Back on the next screen does not return here.
     */
    @Override
    public void run() {
            if(TextUtils.isEmpty(HaoConnect.getString("userID")))
            {
                Intent intent=new Intent(SplashActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            else
            {
                Intent intent=new Intent(SplashActivity.this, TabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
    }
}
