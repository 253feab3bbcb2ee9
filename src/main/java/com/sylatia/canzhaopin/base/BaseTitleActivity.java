/*
 * Base for screens that have a title bar. initView creates the progress dialog, the CommonDialog
 * and the resource wrapper, finds the three bar views and wires the back button. Subclasses call
 * super.initView first, then set the title and register their own buttons; their onClick calls
 * super so that back still finishes the screen.
 */
package com.sylatia.canzhaopin.base;

import android.view.View;
import android.widget.TextView;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.utils.ResourceWrapper;
import com.sylatia.canzhaopin.utils.ResourceWrapperImpl;
import com.sylatia.canzhaopin.view.CommonDialog;
import com.sylatia.canzhaopin.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen with the title bar of layout include_title: a back button that finishes, the title and
 * an optional text on the right.
 */
public abstract class BaseTitleActivity extends BaseActivity implements View.OnClickListener {

    protected TextView backBtn;
    protected TextView titleText;
    protected TextView rightText;
    /** Shared request parameters; each request clears and refills them. */
    protected Map<String, Object> params = new HashMap<>();
    protected CustomProgressDialog progressDialog;
    protected ResourceWrapper resourceWrapper;
    protected CommonDialog commonDialog;

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(this);
        resourceWrapper = new ResourceWrapperImpl(this);
        commonDialog = new CommonDialog(this);
        // The layout must include these three ids; otherwise findViewById returns null and the
        // listener call below or setTitle fails.
        backBtn = (TextView) findViewById(R.id.activity_back);
        titleText = (TextView) findViewById(R.id.activity_title);
        rightText = (TextView) findViewById(R.id.activity_right_text);
        // Only the back button gets this listener here; subclasses register any other clicks they
        // handle.
        backBtn.setOnClickListener(this);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // rightText is shown only once a text is set; before that it keeps the visibility given in
        // its layout.
        rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_back) {
            finish();
        }
    }
}
