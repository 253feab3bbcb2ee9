/*
 * Binds NearbyPositionActivity's three count labels, three tappable distance rows, company logo
 * and company title view from a view source into the activity's fields. inject fetches each id
 * with findRequiredView and casts it to the field's type; reset sets the same eight fields back to
 * null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CircleImageView;

public class NearbyPositionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NearbyPositionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_area_1, "field 'textArea1'");
    target.textArea1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_area_2, "field 'textArea2'");
    target.textArea2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_area_3, "field 'textArea3'");
    target.textArea3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_company, "field 'imageCompany'");
    target.imageCompany = (CircleImageView) view;
    // The view with id text_address is the one stored as textCompanyName, which the activity fills
    // with the company title.
    view = finder.findRequiredView(source, R.id.text_address, "field 'textCompanyName'");
    target.textCompanyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_area_1, "field 'layoutArea1'");
    target.layoutArea1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_area_2, "field 'layoutArea2'");
    target.layoutArea2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_area_3, "field 'layoutArea3'");
    target.layoutArea3 = (LinearLayout) view;
  }

  /**
   * Clears every field inject set, in the same order.
   */
  public static void reset(NearbyPositionActivity target) {
    target.textArea1 = null;
    target.textArea2 = null;
    target.textArea3 = null;
    target.imageCompany = null;
    target.textCompanyName = null;
    target.layoutArea1 = null;
    target.layoutArea2 = null;
    target.layoutArea3 = null;
  }
}
