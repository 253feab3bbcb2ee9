/*
 * Drives the app from the splash screen to the job list and prints what each screen shows, without
 * asserting anything. It grants location and starts SplashActivity. It then lets the main looper
 * run 500 ms so the splash opens the login screen, fills in the HR phone and password, and taps
 * login. Whatever activity login opened is started as TabActivity and given a location fix. For
 * the fragment whose class is PositionFragment, it waits until the list has jobs and prints each
 * job name.
 */
package com.sylatia.canzhaopin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylatia.canzhaopin.ui.SplashActivity;
import com.sylatia.canzhaopin.ui.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host against the backend its setting names (the running stand-in):
 * `mvn -B test -Dtest=StartApp`. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = AppTestBase.start(SplashActivity.class, null);
        show(splash);
        // StartTest shows the splash has started nothing at 450 ms and has started its next screen
        // by 500 ms, so 500 ms is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        // classOf loads the class named in the intent, so the same intent both chooses and feeds
        // the next screen.
        Activity login = AppTestBase.start(classOf(toLogin), toLogin);
        show(login);
        ((EditText) login.findViewById(R.id.text_telephone)).setText(AppTestBase.HR_PHONE);
        ((EditText) login.findViewById(R.id.text_password)).setText(AppTestBase.HR_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent next = AppTestBase.waitForStarted(login);
        // The cast holds only if login leads to TabActivity; any other screen throws
        // ClassCastException here.
        TabActivity tab = (TabActivity) AppTestBase.start(classOf(next), next);
        Location fix = new Location("gps");
        fix.setLongitude(121.4737);
        fix.setLatitude(31.2304);
        // The fix is passed straight to the tab's onLocationChanged, wrapped in an AMapLocation
        // built from a plain Location.
        tab.onLocationChanged(new AMapLocation(fix));
        for (final Fragment page : tab.getSupportFragmentManager().getFragments()) {
            // The page is matched by simple class name.
            if (page.getClass().getSimpleName().equals("PositionFragment")) {
                final PullToRefreshListView list = (PullToRefreshListView) page.getView().findViewById(R.id.list_view);
                // The list counts two extra positions besides the jobs. A count above two means at
                // least one job has loaded, the printed total subtracts the two, and the loop
                // skips the first and last positions.
                AppTestBase.waitFor(() -> list.getRefreshableView().getCount() > 2);
                ListAdapter rows = list.getRefreshableView().getAdapter();
                System.out.println("TabActivity, page 职位: " + (rows.getCount() - 2) + " jobs online");
                for (int i = 1; i < rows.getCount() - 1; i++) {
                    System.out.println("  " + ((TextView) rows.getView(i, null, list).findViewById(R.id.text_name)).getText());
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity activity) {
        // Screens without an activity_title view print only their class name.
        TextView title = (TextView) activity.findViewById(R.id.activity_title);
        System.out.println(activity.getClass().getSimpleName() + (title == null ? "" : ": " + title.getText()));
    }
}
