/*
 * Binds the eight views NearbyFragment uses, and clears them again. inject finds each required
 * view by id and casts it to the field's type. The layout's text_address view fills the
 * textCompanyName field, which is where the company name is written. reset nulls every field so
 * late responses can detect a destroyed view.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class NearbyFragment$$ViewInjector {
  /**
   * source is the fragment's inflated root. Each lookup fails with its description string when the
   * id is missing from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.fragment.NearbyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_area_1, "field 'textArea1'");
    target.textArea1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_area_2, "field 'textArea2'");
    target.textArea2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_area_3, "field 'textArea3'");
    target.textArea3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image_company, "field 'imageCompany'");
    target.imageCompany = (com.sylatia.canzhaopin.view.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'textCompanyName'");
    target.textCompanyName = (android.widget.TextView) view;
    // The three area rows are the click targets. The textArea fields inside them carry the counts.
    view = finder.findRequiredView(source, R.id.layout_area_1, "field 'layoutArea1'");
    target.layoutArea1 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_area_2, "field 'layoutArea2'");
    target.layoutArea2 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_area_3, "field 'layoutArea3'");
    target.layoutArea3 = (android.widget.LinearLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView. Count or detail responses that arrive
   * afterwards see null fields and leave them alone.
   */
  public static void reset(com.sylatia.canzhaopin.ui.fragment.NearbyFragment target) {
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
