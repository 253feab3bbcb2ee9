/*
 * Binds the benefit picker's grid to its field by the grid id, failing if that view is absent, and
 * reset clears the field again.
 */
package com.sylatia.canzhaopin.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.sylatia.canzhaopin.R;

public class ProfitChooseActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ProfitChooseActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
        target.grid = (GridView) view;
    }

    public static void reset(ProfitChooseActivity target) {
        target.grid = null;
    }
}
