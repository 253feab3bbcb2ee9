/*
 * Binds the ten views MineFragment uses from its layout into its package-private fields, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the view to
 * the field's declared type. reset sets every field back to null, so network callbacks that arrive
 * later in MineFragment can tell that the view is gone.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class MineFragment$$ViewInjector {
  /**
   * source is the root being searched. findRequiredView fails with the given description, such as
   * "field 'layoutCompany'", when the id is absent. Each cast assumes the layout declares that id
   * with a matching widget class; for example, image_head must be a CircleImageView or the cast
   * throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.fragment.MineFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_company, "field 'layoutCompany'");
    target.layoutCompany = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_teacher, "field 'layoutTeacher'");
    target.layoutTeacher = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_nearby, "field 'layoutNearby'");
    target.layoutNearby = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_set, "field 'layoutSet'");
    target.layoutSet = (android.widget.LinearLayout) view;
    // The only view cast to the app's own CircleImageView; the rest are LinearLayout rows or
    // TextView labels.
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = (com.sylatia.canzhaopin.view.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_status_company, "field 'textStatusCompany'");
    target.textStatusCompany = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_status_teacher, "field 'textStatusTeacher'");
    target.textStatusTeacher = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'layoutContact'");
    target.layoutContact = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback'");
    target.layoutFeedback = (android.widget.LinearLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView. The company and tutor loads that answer
   * afterwards see null and leave the fields alone.
   */
  public static void reset(com.sylatia.canzhaopin.ui.fragment.MineFragment target) {
    target.layoutCompany = null;
    target.layoutTeacher = null;
    target.layoutNearby = null;
    target.layoutSet = null;
    target.imageHead = null;
    target.textName = null;
    target.textStatusCompany = null;
    target.textStatusTeacher = null;
    target.layoutContact = null;
    target.layoutFeedback = null;
  }
}
