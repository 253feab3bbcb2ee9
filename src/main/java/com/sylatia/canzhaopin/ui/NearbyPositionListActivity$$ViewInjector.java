/*
 * Binds the single expandable list of NearbyPositionListActivity from a view source with
 * findRequiredView, and reset clears it again.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class NearbyPositionListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NearbyPositionListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_list_view, "field 'expandListView'");
    target.expandListView = (ExpandableListView) view;
  }

  public static void reset(NearbyPositionListActivity target) {
    target.expandListView = null;
  }
}
