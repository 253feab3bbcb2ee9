/*
 * Sets a ListView or GridView height to the total height of its rows, so the whole list shows
 * without scrolling inside another scrolling view. Each row is built by the adapter with no
 * recycled view and measured on its own. The height is then written back through the view's layout
 * params.
 */
package com.sylatia.canzhaopin.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView or GridView to all its rows, for use inside a ScrollView.
 */
public class ViewUtils {

    /**
     * Builds a throwaway row, measures it against the given width and returns its measured height.
     * A row whose layout params give a fixed positive height is measured exactly at that height;
     * otherwise its height is left unconstrained.
     */
    private static int measure(ListAdapter adapter, int position, ViewGroup parent, int width) {
        View item = adapter.getView(position, null, parent);
        ViewGroup.LayoutParams params = item.getLayoutParams();
        int height = params != null && params.height > 0 ? params.height : 0;
        // A width of 0, as before the list has been laid out, becomes UNSPECIFIED, so text that
        // would wrap may be measured on one line.
        item.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, height > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        // There is one divider between each pair of rows: five rows with 2px dividers add 8px, and
        // an empty adapter adds 0.
        int height = listView.getDividerHeight() * Math.max(count - 1, 0);
        for (int i = 0; i < count; i++) {
            height += measure(adapter, i, listView, listView.getWidth());
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        // Clamped to at least 1, so the row count below can never divide by zero or by a negative
        // column count.
        int columns = Math.max(gridView.getNumColumns(), 1);
        // Rounds up: 7 cells in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows = (adapter.getCount() + columns - 1) / columns;
        int height = gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        for (int row = 0; row < rows; row++) {
            // Only the first cell of each row is measured, and its height stands for the whole
            // row.
            height += measure(adapter, row * columns, gridView, gridView.getColumnWidth());
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The grid adds its top and bottom padding to the total; the list height above does not
        // include padding.
        params.height = height + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
