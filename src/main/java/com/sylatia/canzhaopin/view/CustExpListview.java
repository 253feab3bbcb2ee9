/*
 * ExpandableListView subclass with only the constructor used for XML inflation and no behavior of
 * its own.
 */
package com.sylatia.canzhaopin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustExpListview extends ExpandableListView {
    public CustExpListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
