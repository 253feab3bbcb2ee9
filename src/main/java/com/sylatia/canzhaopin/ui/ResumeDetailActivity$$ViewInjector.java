/*
 * Wires every view field of ResumeDetailActivity to its widget, and can clear those fields again.
 * inject looks up each of the nineteen ids through the ButterKnife Finder in source. It casts each
 * result to the field's declared widget type and stores it on target. reset sets the same nineteen
 * fields back to null. A field read before inject, or after reset, is therefore null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class ResumeDetailActivity$$ViewInjector {
  /**
   * source is whatever the Finder searches, such as the activity or a view. findRequiredView fails
   * when an id is not found, and the quoted text names the field in that error. One shared local
   * holds each lookup only until its cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.ResumeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_sex, "field 'textSex'");
    target.textSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'textBirthday'");
    target.textBirthday = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_education, "field 'textEducation'");
    target.textEducation = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_work, "field 'textWork'");
    target.textWork = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_no, "field 'textNo'");
    target.textNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_telephone, "field 'textTelephone'");
    target.textTelephone = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address_desc, "field 'textAddressDesc'");
    target.textAddressDesc = (TextView) view;
    // The two list ids are cast to ListView rather than TextView. If the layout puts a widget of a
    // different class at one of these ids, the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.list_view_work, "field 'listViewWork'");
    target.listViewWork = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_view_education, "field 'listViewEducation'");
    target.listViewEducation = (ListView) view;
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
    target.textInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_type, "field 'textType'");
    target.textType = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_test_desc, "field 'textTestDesc'");
    target.textTestDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_body_type, "field 'textBodyType'");
    target.textBodyType = (TextView) view;
    // The widget at image_head must be the app's CircleImageView for this cast to succeed; a plain
    // ImageView is not enough.
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.text_work_desc, "field 'textWorkDesc'");
    target.textWorkDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_education_desc, "field 'textEducationDesc'");
    target.textEducationDesc = (TextView) view;
  }

  /**
   * Nulls exactly the fields inject set, in the same order, so each binding added above needs a
   * matching line here.
   */
  public static void reset(com.sylatia.canzhaopin.ui.ResumeDetailActivity target) {
    target.textName = null;
    target.textSex = null;
    target.textBirthday = null;
    target.textEducation = null;
    target.textWork = null;
    target.textNo = null;
    target.textTelephone = null;
    target.textAddress = null;
    target.textAddressDesc = null;
    target.listViewWork = null;
    target.listViewEducation = null;
    target.textInfo = null;
    target.textType = null;
    target.textTestDesc = null;
    target.textBodyType = null;
    target.imageHead = null;
    target.scrollView = null;
    target.textWorkDesc = null;
    target.textEducationDesc = null;
  }
}
