/*
 * Test helpers that make server calls through the app's HaoConnect client and read what
 * TabActivity's list pages show. call sends a GET request, turns the main looper until the reply
 * arrives, and fails the test on a nonzero error code. The remaining helpers find a page fragment
 * by tapping its tab button and read the rows of the page's pull-to-refresh list.
 */
package com.sylatia.canzhaopin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Asks the server through the app's client, and finds what a page of TabActivity shows. */
class Client {

    /**
     * pairs alternates keys and values, so ("page", "1") sends page=1. An odd count throws on the
     * last key.
     */
    static HaoResult call(String path, String... pairs) throws Exception {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        // A one-element array lets the anonymous handler hand the result back to this method.
        final HaoResult[] done = new HaoResult[1];
        HaoConnect.request(path, params, "get", new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                done[0] = result;
            }

            @Override
            public void onFail(HaoResult result) {
                done[0] = result;
            }
        }, RuntimeEnvironment.getApplication());
        // The reply is delivered on the main looper, which waitFor keeps turning.
        AppTestBase.waitFor(() -> done[0] != null);
        assertEquals(done[0].errorStr, 0, done[0].errorCode);
        return done[0];
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the tab button and returns the page it shows. */
    static Fragment page(FragmentActivity tab, int button, Class<?> type) {
        // Tapping the button makes the activity show that page. A fragment is returned only once
        // its view exists; if none qualifies the result is null.
        tab.findViewById(button).performClick();
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    static ListView list(Fragment page) {
        // The pull-to-refresh view wraps the actual ListView, which holds the adapter.
        return ((PullToRefreshListView) page.getView().findViewById(R.id.list_view)).getRefreshableView();
    }

    static int rows(Fragment page) {
        // The list's adapter is a HeaderViewListAdapter, so the count is read from the wrapped
        // adapter to leave out header and footer views.
        return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter().getCount();
    }

    /** A text of data row n of the page's list. */
    static String row(Fragment page, int n, int id) {
        // Position n + 1 skips the single header at position 0, so data row 0 is position 1. The
        // row is built fresh, with no recycled view.
        return text(list(page).getAdapter().getView(n + 1, null, list(page)), id);
    }
}
