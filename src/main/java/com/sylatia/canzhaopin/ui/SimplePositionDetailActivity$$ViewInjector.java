/*
 * Wires the eight view fields of SimplePositionDetailActivity to their widgets by id, and can
 * clear them again. inject finds each id through the ButterKnife Finder in source, casts it to the
 * field's type and stores it on target. reset nulls the same eight fields, leaving the activity
 * with no view references.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class SimplePositionDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.SimplePositionDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_education, "field 'textEducation'");
    target.textEducation = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_telephone, "field 'textTelephone'");
    target.textTelephone = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textAddress'");
    target.textAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address_desc, "field 'textAddressDesc'");
    target.textAddressDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_no, "field 'textNo'");
    target.textNo = (TextView) view;
    // The id is photo_select_gridview while the field is gridExpectStation. The quoted text names
    // the field, not the id, in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.photo_select_gridview, "field 'gridExpectStation'");
    target.gridExpectStation = (GridView) view;
    view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
    target.imageHead = (CircleImageView) view;
  }

  /**
   * Every field inject set is nulled here, so a binding added above needs its line here too.
   */
  public static void reset(com.sylatia.canzhaopin.ui.SimplePositionDetailActivity target) {
    target.textName = null;
    target.textEducation = null;
    target.textTelephone = null;
    target.textAddress = null;
    target.textAddressDesc = null;
    target.textNo = null;
    target.gridExpectStation = null;
    target.imageHead = null;
  }
}
