/*
 * Common base of the app's activities, built on the support library's FragmentActivity so screens
 * can host fragments, with a short-toast helper.
 */
package com.sylatia.canzhaopin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Sets the screen's layout, injects its views and then calls initView.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewID());
        // Injection must follow setContentView, because the views it binds exist only after
        // inflation; initView runs after both, so it may use them.
        ButterKnife.inject(this);
        initView();
    }

    public abstract int getContentViewID();

    public abstract void initView();

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
