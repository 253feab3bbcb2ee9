/*
 * Binds the submit button and the content field of EditContentActivity, failing when either id is
 * missing. reset nulls both fields again.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class EditContentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditContentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = (EditText) view;
  }

  public static void reset(EditContentActivity target) {
    target.btnSubmit = null;
    target.textContent = null;
  }
}
