/*
 * Binds the job-posting edit screen's views to the activity's fields, and clears them again.
 * inject looks up each id in source through the finder, which fails when a view is missing. It
 * casts the view to the field's widget type and stores it on target. reset sets the same twenty
 * fields back to null. inject must run after the layout holding these ids is in place and before
 * the activity touches any of the fields.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class PositionEditActivity$$ViewInjector {
  /**
   * source is whatever the finder searches, such as the activity itself. Each lookup's description
   * string names the field and appears in the error raised when the id is absent. A cast throws
   * ClassCastException if the layout puts a different widget type behind an id: text_name,
   * text_tip, text_position_desc and text_position_request must be EditTexts, because their fields
   * read user input.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.PositionEditActivity target, Object source) {
    // One local is reused for every lookup; only the assignment to target after each call matters.
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_work, "field 'textWork'");
    target.textWork = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_work, "field 'layoutWork'");
    target.layoutWork = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_school, "field 'textSchool'");
    target.textSchool = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_school, "field 'layoutSchool'");
    target.layoutSchool = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_request, "field 'textRequest'");
    target.textRequest = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_fee, "field 'textFee'");
    target.textFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_fee, "field 'layoutFee'");
    target.layoutFee = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_category, "field 'textCategory'");
    target.textCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_category, "field 'layoutCategory'");
    target.layoutCategory = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
    target.textTip = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_tip, "field 'layoutTip'");
    target.layoutTip = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_welf, "field 'textWelf'");
    target.textWelf = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_welf, "field 'layoutWelf'");
    target.layoutWelf = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_skill, "field 'layoutSkill'");
    target.layoutSkill = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_position_desc, "field 'textPositionDesc'");
    target.textPositionDesc = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_position_request, "field 'textPositionRequest'");
    target.textPositionRequest = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'textTime'");
    target.textTime = (TextView) view;
  }

  /**
   * Undoes inject field by field, so target holds no view references afterwards. Any field added
   * to inject needs a matching line here, or it keeps its view after reset.
   */
  public static void reset(com.sylatia.canzhaopin.ui.PositionEditActivity target) {
    target.textName = null;
    target.textWork = null;
    target.layoutWork = null;
    target.textSchool = null;
    target.layoutSchool = null;
    target.textRequest = null;
    target.textFee = null;
    target.layoutFee = null;
    target.textCategory = null;
    target.layoutCategory = null;
    target.textTip = null;
    target.layoutTip = null;
    target.textWelf = null;
    target.layoutWelf = null;
    target.layoutSkill = null;
    target.textPositionDesc = null;
    target.textPositionRequest = null;
    target.btnSubmit = null;
    target.layoutTime = null;
    target.textTime = null;
  }
}
