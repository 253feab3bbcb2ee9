/*
 * Generated Butter Knife binder that puts the layout's tab_container TabLayout into
 * PositionFragment.tabContainer and later clears it again.
 */
package com.sylatia.canzhaopin.ui.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

// Generated code from Butter Knife. Do not modify!
public class PositionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sylatia.canzhaopin.ui.fragment.PositionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_container, "field 'tabContainer'");
    target.tabContainer = (TabLayout) view;
  }

  public static void reset(com.sylatia.canzhaopin.ui.fragment.PositionFragment target) {
    // Dropping the reference lets the destroyed view hierarchy be released;
    // PositionFragment.onDestroyView triggers this through ButterKnife.reset.
    target.tabContainer = null;
  }
}
