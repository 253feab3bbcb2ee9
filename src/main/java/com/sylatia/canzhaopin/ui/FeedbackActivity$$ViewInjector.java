/*
 * Binds the three views of the feedback screen into FeedbackActivity's fields and clears them in
 * reset.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

/**
 * Binds editText, textQq and btnSubmit. Inject fails if any of these ids is missing.
 */
public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_qq, "field 'textQq'");
    target.textQq = (TextView) view;
    // The submit field is bound to the btn_login id, and FeedbackActivity's onClick checks that
    // same id.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
  }

  /**
   * Nulls exactly the fields that inject sets.
   */
  public static void reset(FeedbackActivity target) {
    target.editText = null;
    target.textQq = null;
    target.btnSubmit = null;
  }
}
