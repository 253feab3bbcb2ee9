/*
 * Binds TabActivity's view fields. inject looks up each id in the source and casts the view it
 * finds to the field's type, and reset sets the same seven fields back to null.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.view.CustomViewPager;

public class TabActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from the
   * layout. The casts throw if the layout uses a different widget class, so the Nearby entry must
   * stay a Button while the others are RadioButtons.
   */
  public static void inject(ButterKnife.Finder finder, final TabActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_content, "field 'viewpagerContent'");
    target.viewpagerContent = (CustomViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_position, "field 'btnPosition'");
    target.btnPosition = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.btn_resume, "field 'btnResume'");
    target.btnResume = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.mine_btn, "field 'mineBtn'");
    target.mineBtn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.btn_new, "field 'btnNews'");
    target.btnNews = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.btn_nearby, "field 'btnNearby'");
    target.btnNearby = (Button) view;
  }

  public static void reset(TabActivity target) {
    target.viewpagerContent = null;
    target.btnPosition = null;
    target.btnResume = null;
    target.mineBtn = null;
    target.radioGroup = null;
    target.btnNews = null;
    target.btnNearby = null;
  }
}
