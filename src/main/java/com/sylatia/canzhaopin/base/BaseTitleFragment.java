/*
 * Page version of the title bar: initView looks the bar views up under the page's own view.
 * Subclasses call super.initView before setTitle.
 */
package com.sylatia.canzhaopin.base;

import android.view.View;
import android.widget.TextView;

import com.sylatia.canzhaopin.R;

/**
 * A page with the title bar of layout include_title.
 */
public abstract class BaseTitleFragment extends PageFragment {

    protected TextView backBtn;
    protected TextView titleText;
    protected TextView rightText;

    @Override
    public void initView(View view) {
        backBtn = (TextView) view.findViewById(R.id.activity_back);
        titleText = (TextView) view.findViewById(R.id.activity_title);
        rightText = (TextView) view.findViewById(R.id.activity_right_text);
    }

    public void setTitle(String title) {
        // Valid only after initView, which assigns titleText.
        titleText.setText(title);
    }
}
