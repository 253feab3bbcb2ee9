/*
 * Binds the three list views of IndustryChooseActivity, one per level of the choice, and nulls
 * them in reset.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class IndustryChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IndustryChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_one, "field 'listOne'");
    target.listOne = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_two, "field 'listTwo'");
    target.listTwo = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_three, "field 'listThree'");
    target.listThree = (ListView) view;
  }

  public static void reset(IndustryChooseActivity target) {
    target.listOne = null;
    target.listTwo = null;
    target.listThree = null;
  }
}
