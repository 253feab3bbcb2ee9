/*
 * Binds TeacherApplyActivity's twelve view fields. inject resolves each id in the source and casts
 * it to the field's widget type, and reset sets the same fields back to null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class TeacherApplyActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing. The form
   * inputs differ in type: name, position and skill are EditText, while the address is a TextView
   * that the activity fills from the area picker. The layout must use these classes or the casts
   * throw.
   */
  public static void inject(ButterKnife.Finder finder, final TeacherApplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_position, "field 'textPosition'");
    target.textPosition = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_skill, "field 'textSkill'");
    target.textSkill = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
    target.layoutArea = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_apply, "field 'layoutApply'");
    target.layoutApply = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_teacher, "field 'layoutTeacher'");
    target.layoutTeacher = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_teacher_name, "field 'textTeacherName'");
    target.textTeacherName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_teacher_job, "field 'textTeacherJob'");
    target.textTeacherJob = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_teacher_area, "field 'textTeacherArea'");
    target.textTeacherArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_teacher_skill, "field 'textTeacherSkill'");
    target.textTeacherSkill = (TextView) view;
  }

  /**
   * Clears every field that inject set, leaving the activity with no view references.
   */
  public static void reset(TeacherApplyActivity target) {
    target.textName = null;
    target.textPosition = null;
    target.textAddress = null;
    target.textSkill = null;
    target.btnSubmit = null;
    target.layoutArea = null;
    target.layoutApply = null;
    target.layoutTeacher = null;
    target.textTeacherName = null;
    target.textTeacherJob = null;
    target.textTeacherArea = null;
    target.textTeacherSkill = null;
  }
}
