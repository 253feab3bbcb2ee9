/*
 * Binds the post-job screen's views to its fields and clears them again. inject looks up three
 * required views by id in the given source and casts each one. reset sets the same three fields
 * back to null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class PositionPushActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final PositionPushActivity target, Object source) {
        View view;
        // The scan button field is bound to the btn_submit id.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnScan'");
        target.btnScan = (Button) view;

        view = finder.findRequiredView(source, R.id.btn_push, "field 'btnPush'");
        target.btnPush = (Button) view;

        view = finder.findRequiredView(source, R.id.status_desc, "field 'statusDesc'");
        target.statusDesc = (TextView) view;
    }

    public static void reset(PositionPushActivity target) {
        target.btnScan = null;
        target.btnPush = null;
        target.statusDesc = null;
    }
}
