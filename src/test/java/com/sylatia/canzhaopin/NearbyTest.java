/*
 * Drives the screens that show job seekers near the user's location under Robolectric, with an HR
 * account logged in before each test. fix() turns coordinates into an AMapLocation that tests feed
 * to TabActivity.onLocationChanged or store in AppContext, and HERE is the point the fixture data
 * splits into three distance bands. assertBandsAndRows serves both the tab page and
 * NearbyPositionActivity: it waits for the band counts, which are filled in later, then checks
 * that each band row opens the list screen with its band index. Later tests cover the expandable
 * band list, the resume detail screen, and its phone formatting, reached through detail() and
 * reflection.
 */
package com.sylatia.canzhaopin;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sylatia.canzhaopin.app.AppContext;
import com.sylatia.canzhaopin.ui.NearbyPositionActivity;
import com.sylatia.canzhaopin.ui.NearbyPositionListActivity;
import com.sylatia.canzhaopin.ui.SimplePositionDetailActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.fragment.MineFragment;
import com.sylatia.canzhaopin.ui.fragment.NearbyFragment;
import com.sylatia.canzhaopin.ui.fragment.PositionFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyTest extends AppTestBase {

    /**
     * Both coarse and fine location permissions, granted or refused together.
     */
    static final String[] LOCATION = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    /** Around it: 3 job seekers within 3 km, 1 from 3 to 5 km, 4 farther. */
    static final AMapLocation HERE = fix(121.48, 31.25);

    @Before
    public void logIn() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
    }

    /**
     * Builds a fix from a platform Location with the "gps" provider; longitude comes first, then
     * latitude.
     */
    static AMapLocation fix(double lng, double lat) {
        Location l = new Location("gps");
        l.setLongitude(lng);
        l.setLatitude(lat);
        return new AMapLocation(l);
    }

    /**
     * Grants location permissions only when asked, before the activity starts, so TabActivity sees
     * them at its first check.
     */
    TabActivity tab(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        return start(TabActivity.class, null);
    }

    /**
     * Waits until all three band counts and the address show text, since they arrive after the
     * screen starts. It then checks the labels in nearest-first order: 3 within 3 km, 1 from 3 to
     * 5 km, 4 beyond.
     */
    static void assertBandsAndRows(final View v, Activity host) throws Exception {
        final int[] texts = {R.id.text_area_3, R.id.text_area_2, R.id.text_area_1, R.id.text_address};
        waitFor(() -> {
            for (int id : texts) {
                if (Client.text(v, id).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        assertEquals("查看附近求职者 上海示例科技有限公司 有3个求职者 有1个求职者 有4个求职者", String.join(" ",
                Client.text(v, R.id.activity_title), Client.text(v, R.id.text_address),
                Client.text(v, texts[0]), Client.text(v, texts[1]), Client.text(v, texts[2])));
        // Rows run from nearest to farthest, so clicking row index k must start
        // NearbyPositionListActivity with type k.
        int[] rows = {R.id.layout_area_3, R.id.layout_area_2, R.id.layout_area_1};
        // Clears intents already queued by the host, so each getNextStartedActivity returns the
        // one this click started.
        shadowOf(host).clearNextStartedActivities();
        for (int type = 0; type < 3; type++) {
            v.findViewById(rows[type]).performClick();
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(NearbyPositionListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("type", -1));
        }
    }

    @Test
    public void grantedPermissionStartsLocationUntilDestroyAndKeepsLastGoodFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tab = controller.get();
        // With permission granted, setup alone starts the location client.
        assertTrue(tab.mlocationClient.isStarted());
        tab.onLocationChanged(fix(121.4737, 31.2304));
        assertEquals(31.2304, AppContext.getInstance().amapLocation.getLatitude(), 1e-9);
        // A fix with a nonzero error code must not replace the stored location, so the latitude
        // stays 31.2304.
        AMapLocation failed = fix(120, 30);
        failed.setErrorCode(12);
        tab.onLocationChanged(failed);
        assertEquals(31.2304, AppContext.getInstance().amapLocation.getLatitude(), 1e-9);
        controller.destroy();
        // Polls until the client stops after destroy, rather than checking it at once.
        waitFor(() -> !tab.mlocationClient.isStarted());
    }

    @Test
    public void refusedPermissionShowsToastAndNoLocation() {
        // The permission request goes through a fragment tagged "RxPermissions"; the test answers
        // it directly with both permissions denied.
        TabActivity tab = tab(false);
        tab.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals("已禁止定位权限，您可以在系统设置中打开", ShadowToast.getTextOfLatestToast());
        // With permissions refused, no location client is ever created.
        assertNull(tab.mlocationClient);
    }

    @Test
    public void nearbyTabCountsEachBandAndRowsOpenTheirGroup() throws Exception {
        TabActivity tab = tab(true);
        tab.onLocationChanged(HERE);
        View page = Client.page(tab, R.id.btn_nearby, NearbyFragment.class).getView();
        // On the tab the nearby page hides its back button, unlike the standalone screen.
        assertEquals(View.GONE, page.findViewById(R.id.activity_back).getVisibility());
        assertBandsAndRows(page, tab);
    }

    @Test
    public void answersAfterTheTabsLeftThePagerAreDropped() throws Exception {
        TabActivity tab = tab(true);
        tab.onLocationChanged(HERE);
        // Opens the mine, nearby and position tabs in turn, after which the first two fragments
        // have lost their views.
        Fragment mine = Client.page(tab, R.id.mine_btn, MineFragment.class);
        Fragment nearby = Client.page(tab, R.id.btn_nearby, NearbyFragment.class);
        Client.page(tab, R.id.btn_position, PositionFragment.class);
        assertNull(mine.getView());
        assertNull(nearby.getView());
        // Runs the main looper for about a second, so answers to the nearby requests arrive while
        // the page has no view.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returning to the nearby tab must still fill in every band, so the answers that came late
        // did no harm.
        assertBandsAndRows(Client.page(tab, R.id.btn_nearby, NearbyFragment.class).getView(), tab);
    }

    @Test
    public void nearbyScreenCountsEachBandAndRowsOpenTheirGroup() throws Exception {
        AppContext.getInstance().amapLocation = HERE;
        NearbyPositionActivity a = start(NearbyPositionActivity.class, null);
        assertBandsAndRows(a.getWindow().getDecorView(), a);
    }

    @Test
    public void listGroupsBandsExpandsChosenAndOpensChild() throws Exception {
        AppContext.getInstance().amapLocation = HERE;
        // Type 1 asks for the 3 to 5 km band, which must be the only group expanded.
        NearbyPositionListActivity a = start(NearbyPositionListActivity.class, new Intent().putExtra("type", 1));
        final ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expand_list_view);
        waitFor(() -> list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0) || list.isGroupExpanded(2));
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        String[] heads = {"0~3km(3)", "3~5km(1)", "5km以外(4)"};
        for (int g = 0; g < 3; g++) {
            View head = groups.getGroupView(g, g == 1, null, list);
            assertEquals(heads[g], Client.text(head, R.id.text_top));
            // An expanded group shows the xia drawable and a collapsed one shows shang.
            assertEquals(g == 1 ? R.drawable.xia : R.drawable.shang,
                    shadowOf(head.findViewById(R.id.text_image).getBackground()).getCreatedFromResId());
        }
        View child = groups.getChildView(1, 0, true, null, list);
        assertEquals("刘洋 徐汇区龙华路3号", Client.text(child, R.id.text_name) + " " + Client.text(child, R.id.text_address));
        // Flat position 2 counts group 0's header (0) and group 1's header (1), then group 1's
        // first child (2), since group 0 is collapsed; so this opens resume 103.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SimplePositionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("resume_id"));
    }

    /**
     * Opens the detail screen for a resume id and waits until the name shows, since the resume
     * loads after the start.
     */
    SimplePositionDetailActivity detail(String id) throws Exception {
        final SimplePositionDetailActivity a = start(SimplePositionDetailActivity.class, new Intent().putExtra("resume_id", id));
        waitFor(() -> !text(a, R.id.text_name).isEmpty());
        return a;
    }

    @Test
    public void simpleDetailShowsResumeAndDialsRawNumber() throws Exception {
        SimplePositionDetailActivity a = detail("101");
        assertEquals("真实姓名：李明 联系电话：136-1111-0001 文化程度：本科 居住地区：徐汇区 残疾人编号：31010419900501001",
                String.join(" ", text(a, R.id.text_name), text(a, R.id.text_telephone), text(a, R.id.text_education),
                        text(a, R.id.text_address), text(a, R.id.text_no)));
        GridView grid = (GridView) a.findViewById(R.id.photo_select_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("数据录入", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        // Tapping the number asks first in a dialog; only the confirm button dials.
        a.findViewById(R.id.text_telephone).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("136-1111-0001", Client.text(dialog, R.id.tv_dialog_title));
        dialog.findViewById(R.id.b_dialog_ok).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the digits without the dashes shown on screen.
        assertEquals("tel:13611110001", dial.getDataString());
    }

    @Test
    public void phoneIsGroupedThreeFourFourFromElevenDigitsOn() throws Exception {
        SimplePositionDetailActivity a = detail("102");
        // getTel and the telephone field are private, so both are reached by reflection.
        Field phone = SimplePositionDetailActivity.class.getDeclaredField("telephone");
        Method tel = SimplePositionDetailActivity.class.getDeclaredMethod("getTel");
        phone.setAccessible(true);
        tel.setAccessible(true);
        // Input and expected output alternate: 13 digits keep only the first 11, grouped 3-4-4,
        // while 10 digits come back unchanged.
        String[] cases = {"1361111000299", "136-1111-0002", "0215555666", "0215555666"};
        for (int i = 0; i < cases.length; i += 2) {
            phone.set(a, cases[i]);
            assertEquals(cases[i + 1], tel.invoke(a));
        }
    }
}
