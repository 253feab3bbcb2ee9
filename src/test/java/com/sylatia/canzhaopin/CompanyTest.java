/*
 * Drives the company side of the app in Robolectric against a local test server while logged in as
 * the HR account. It covers the Mine tab, the company profile form and its photo grid, the logo
 * upload and the company detail screen. The helpers build on one another: fill walks the edit form
 * in the order it validates, using choose for list pickers and pick for album images, and addPhoto
 * reuses pick through the grid's last cell. Tests also read or change the server's data directly,
 * through Client.call or by reflection into StubServer, so what a screen shows can be compared
 * with what was stored.
 */
package com.sylatia.canzhaopin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.canzhaopin.ui.CompanyDetailActivity;
import com.sylatia.canzhaopin.ui.CompanyEditActivity;
import com.sylatia.canzhaopin.ui.EditContentActivity;
import com.sylatia.canzhaopin.ui.FeedbackActivity;
import com.sylatia.canzhaopin.ui.NearbyPositionActivity;
import com.sylatia.canzhaopin.ui.SettingsActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.TeacherApplyActivity;
import com.sylatia.canzhaopin.ui.adapter.ImageAdapter;
import com.sylatia.canzhaopin.ui.fragment.MineFragment;
import com.sylatia.canzhaopin.ui.fragment.PositionFragment;
import com.sylatia.canzhaopin.ui.fragment.ResumeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static android.Manifest.permission.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTest extends AppTestBase {

    /**
     * Entry i is the toast expected when the form is submitted with step i of fill still undone,
     * so fill and pickersRefuseThePlaceholder index it by step number.
     */
    static final String[] TOASTS = {"公司名称不能为空", "公司地址不能为空", "公司行业不能为空", "公司类型不能为空",
            "公司规模不能为空", "企业介绍不能为空", "营业执照不能为空", "公司特点不能为空"};
    /**
     * Replaced by each mine() call and by savedProfileEndsPromptsAndTabsLoadNewCompany;
     * resumeShows and the logo test use it, so one of those must have built a tab first.
     */
    ActivityController<TabActivity> tab;

    @Before
    public void logIn() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        // Granted on the shadow application so screens that check location, storage or camera
        // permission find them already held when the test reaches them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION,
                READ_EXTERNAL_STORAGE, CAMERA);
    }

    /**
     * setup() takes the new TabActivity through create, start and resume; the wait treats a
     * non-empty name field as the sign that the company answer has arrived and been shown.
     */
    Fragment mine() throws Exception {
        tab = Robolectric.buildActivity(TabActivity.class).setup();
        final Fragment f = Client.page(tab.get(), R.id.mine_btn, MineFragment.class);
        waitFor(() -> !Client.text(f.getView(), R.id.text_name).isEmpty());
        return f;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what this click
     * started; an empty Intent stands for nothing started, letting callers test getComponent() ==
     * null instead of handling null.
     */
    static Intent opened(View entry) {
        entry.performClick();
        Intent next = shadowOf((Activity) entry.getContext()).getNextStartedActivity();
        return next == null ? new Intent() : next;
    }

    /**
     * String concatenation turns a missing component into the text "null", so contains checks on a
     * class name fail rather than throw.
     */
    static String started(View entry) {
        return "" + opened(entry).getComponent();
    }

    /**
     * Waits until the most recently shown dialog is no longer showing; getLatestDialog must not be
     * null here, so call it only after some dialog has appeared.
     */
    static void idle() throws Exception {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Counts only dialogs still showing whose message view holds the complete-company prompt;
     * dialogs without that view give null and are skipped, so dismissed prompts no longer count.
     */
    static int prompts() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(R.id.tv_dialog_message);
            n += d.isShowing() && message != null && message.getText().toString().equals("请先完善公司信息") ? 1 : 0;
        }
        return n;
    }

    /** Chooses a new image file from the album in the camera dialog now showing. */
    static Uri pick(Activity host) throws Exception {
        // Writing the file's own name into it lets a later download of the uploaded image be
        // matched back to this file through the Uri's last path segment, as
        // photoGridAddsReplacesDeletesUpToSix does.
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), file.getName().getBytes(UTF_8));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_lib).performClick();
        Uri uri = Uri.fromFile(file);
        // Robolectric does not run the started picker, so its intent is answered here with
        // RESULT_OK and the file Uri as data, the way an album app would return a choice.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    /** Returns the picker's first entry. */
    static String choose(Activity a, int row, int index) throws Exception {
        // Kept so the wait below can tell a newly opened picker from one already recorded as
        // latest; without it a leftover dialog could be read and clicked.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(row).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Concatenation reads the adapter item as text whatever its type, so the placeholder entry
        // can be compared as a string.
        String first = "" + picker.getListView().getAdapter().getItem(0);
        shadowOf(picker).clickOnItem(index);
        return first;
    }

    static void submit(Activity a) {
        a.findViewById(R.id.btn_submit).performClick();
    }

    /** Fills the first fields of the profile form in the order it checks them. */
    static CompanyEditActivity fill(boolean check, int steps) throws Exception {
        CompanyEditActivity a = start(CompanyEditActivity.class, null);
        // Slot 0 is unused because step 0 types the name and address; steps 1 to 4 open the area,
        // industry, type and size pickers.
        int[] pickers = {0, R.id.layout_area, R.id.layout_industry, R.id.layout_type, R.id.layout_size};
        // With check true, each step first submits and expects TOASTS[i], so fill(true, 8) proves
        // the eight messages come in this order as fields are filled one at a time.
        for (int i = 0; i < steps; i++) {
            if (check) {
                submit(a);
                assertEquals(TOASTS[i], ShadowToast.getTextOfLatestToast());
            }
            if (i == 0) {
                ((TextView) a.findViewById(R.id.text_name)).setText("新公司");
                ((TextView) a.findViewById(R.id.text_address)).setText("虹梅路1号");
            } else if (i < 5) {
                // Entry 2 is the third row; for the type and size pickers it is stored as "2", as
                // profileIsSavedWithItsPhotos checks on nature and scale.
                choose(a, pickers[i], 2);
            } else if (i == 5) {
                a.findViewById(R.id.layout_info).performClick();
                // The info row starts EditContentActivity; the test starts that screen itself with
                // the same intent, edits and submits it, then hands its result code and intent
                // back to the form.
                Intent asked = shadowOf(a).getNextStartedActivity();
                EditContentActivity edit = start(EditContentActivity.class, asked);
                ((TextView) edit.findViewById(R.id.text_content)).setText("公司简介");
                submit(edit);
                shadowOf(a).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
                assertEquals("公司简介", text(a, R.id.text_info));
            } else if (i == 6) {
                // Step 6 sets the licence image through the camera dialog's album row, and idle
                // waits for the dialog tied to that choice to close before the next field.
                a.findViewById(R.id.layout_image_id).performClick();
                pick(a);
                idle();
            } else {
                ((TextView) a.findViewById(R.id.text_feature)).setText("无障碍");
            }
        }
        return a;
    }

    static String addPhoto(CompanyEditActivity a) throws Exception {
        GridView grid = (GridView) a.findViewById(R.id.camera_grid);
        // The last grid position is the add cell, so an image is appended after any existing ones;
        // with two photos the count is 3, two images plus that cell.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        String path = pick(a).getPath();
        idle();
        return path;
    }

    @Test
    public void mineTabShowsCompanyAndTutorAndOpensEntries() throws Exception {
        View v = mine().getView();
        assertEquals("上海示例科技有限公司", Client.text(v, R.id.text_name));
        assertEquals(View.GONE, v.findViewById(R.id.text_status_company).getVisibility());
        assertTrue(started(v.findViewById(R.id.layout_teacher)).contains(TeacherApplyActivity.class.getName()));
        assertTrue(started(v.findViewById(R.id.layout_set)).contains(SettingsActivity.class.getName()));
        assertTrue(started(v.findViewById(R.id.layout_nearby)).contains(NearbyPositionActivity.class.getName()));
        assertTrue(started(v.findViewById(R.id.layout_feedback)).contains(FeedbackActivity.class.getName()));
        // The company row passes the HR's company id, "1" in the server data, as the company_id
        // extra.
        assertEquals("1", opened(v.findViewById(R.id.layout_company)).getStringExtra("company_id"));
        v.findViewById(R.id.layout_contact).performClick();
        View contact = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("400-1234567", Client.text(contact, R.id.tv_dialog_title));
        // The dial intent carries the number from the dialog title without its dash.
        assertEquals("tel:4001234567", opened(contact.findViewById(R.id.b_dialog_ok)).getDataString());
        // Creates a tutor record for the logged-in HR so tutorStatus finds a row with userID 1 to
        // change.
        Client.call("tutor/update", "username", "张经理", "profession", "HR", "speciality", "招聘", "c_area_id", "310104000000");
        // Indexed by status, so slot 0 is unused and statuses 1 to 3 each map to the label the
        // Mine tab should show.
        String[] labels = {"", "审核通过", "被拒", "审核中"};
        for (int status = 3; status > 0; status--) {
            tutorStatus(status);
            resumeShows(v.findViewById(R.id.text_status_teacher), labels[status]);
            // Only status 3 leaves the tutor row opening nothing: opened then returns the empty
            // Intent, whose component is null.
            assertEquals(status == 3, opened(v.findViewById(R.id.layout_teacher)).getComponent() == null);
        }
    }

    /** Sets HR 1's tutor record to the status the back office gives it, in the stand-in's store. */
    void tutorStatus(int status) throws Exception {
        // Reflection reaches the server's private api object and then its JSON db, so a status can
        // be set that no public request sets.
        Field api = StubServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Object store = api.get(server);
        Field db = store.getClass().getDeclaredField("db");
        db.setAccessible(true);
        // The edit is done while holding the server's monitor, so it does not interleave with any
        // code that locks the same object.
        synchronized (server) {
            for (JsonElement tutor : ((JsonObject) db.get(store)).getAsJsonArray("tutors")) {
                if (tutor.getAsJsonObject().get("userID").getAsString().equals("1")) {
                    tutor.getAsJsonObject().addProperty("status", "" + status);
                }
            }
        }
    }

    /** Resumes the tab until the label shows, then resumes it again: no answer may change it. */
    void resumeShows(final View label, final String text) throws Exception {
        Callable<Boolean> shows = () -> label.getVisibility() == View.VISIBLE && ((TextView) label).getText().toString().equals(text);
        // The first pause and resume lets the label reach the expected text; the second starts one
        // more round of loading whose results are then watched.
        tab.pause().resume();
        waitFor(shows);
        tab.pause().resume();
        // For one second, main-looper tasks run one at a time and the label is checked after each,
        // so any late answer that overwrote or hid it fails the test at once.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(1)) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(text, shows.call());
        }
    }

    @Test
    public void logoFromAlbumOrCameraIsSavedOnCompany() throws Exception {
        // The Mine fragment keeps the logo URL in a private field, so reflection reads it
        // directly.
        final Field avatar = MineFragment.class.getDeclaredField("avatar");
        avatar.setAccessible(true);
        for (int way : new int[]{R.id.layout_lib, R.id.layout_camera}) {
            // Clearing the stored logo first makes the wait for a non-empty avatar depend on this
            // round's upload, not a value left by the previous one.
            Client.call("company/update", "id", "1", "logo", "");
            final Fragment f = mine();
            f.getView().findViewById(R.id.image_head).performClick();
            if (way == R.id.layout_lib) {
                pick(tab.get());
            } else {
                ShadowDialog.getLatestDialog().findViewById(way).performClick();
                // The camera route returns RESULT_OK with no data intent.
                shadowOf(tab.get()).receiveResult(shadowOf(tab.get()).getNextStartedActivity(), Activity.RESULT_OK, null);
            }
            waitFor(() -> !avatar.get(f).equals(""));
            assertTrue(avatar.get(f).toString().startsWith(server.url() + "files/up"));
            // The URL the fragment holds must equal the logo the server saved for company 1.
            assertEquals(avatar.get(f), Client.call("company/detail", "id", "1").findAsString("logo"));
        }
    }

    @Test
    public void profileFormValidatesInOrder() throws Exception {
        fill(true, 8);
    }

    @Test
    public void pickersRefuseThePlaceholder() throws Exception {
        // Three steps fill name, address, area and industry, leaving type and size for the loop.
        CompanyEditActivity a = fill(false, 3);
        int[][] pickers = {{R.id.layout_type, R.id.text_type}, {R.id.layout_size, R.id.text_size}};
        for (int i = 0; i < 2; i++) {
            choose(a, pickers[i][0], 1);
            // choose returns the list's first entry before clicking index 0, so this both checks
            // that the placeholder heads the list and selects it, which must leave the field
            // empty.
            assertEquals("请选择", choose(a, pickers[i][0], 0));
            assertEquals("", text(a, pickers[i][1]));
            submit(a);
            // TOASTS[3] and TOASTS[4] are the type and size messages, shown because choosing the
            // placeholder cleared the value.
            assertEquals(TOASTS[3 + i], ShadowToast.getTextOfLatestToast());
            // Choosing entry 1 again restores a real value before the next picker is tested.
            choose(a, pickers[i][0], 1);
        }
        assertEquals("党政机关 10人以下", text(a, R.id.text_type) + " " + text(a, R.id.text_size));
    }

    @Test
    public void profileIsSavedWithItsPhotos() throws Exception {
        final CompanyEditActivity a = fill(false, 8);
        for (int i = 0; i < 3; i++) {
            addPhoto(a);
        }
        ((GridView) a.findViewById(R.id.camera_grid)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_lib).performClick();
        submit(a);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The new company receives id "3" in the server data, and the app stores it for later
        // screens.
        assertEquals("3", HaoConnect.getString("companyId"));
        HaoResult c = Client.call("company/detail", "id", "3");
        assertEquals("新公司 长宁区 服务业 2 2 虹梅路1号 公司简介 无障碍 2", String.join(" ", c.findAsString("title"),
                c.findAsString("zipAreaLabel"), c.findAsString("industryLabel"), c.findAsString("nature"), c.findAsString("scale"),
                c.findAsString("address"), c.findAsString("companyDesc"), c.findAsString("feature"), c.findAsString("status")));
        String permit = c.findAsString("permit");
        assertTrue(permit.startsWith(server.url() + "files/up"));
        List<Object> images = c.findAsList("results>compnyImg");
        assertEquals(2, images.size());
        for (Object img : images) {
            String url = ((HaoResult) img).findAsString("imgUrl");
            // Each grid image is uploaded separately from the licence, so no image URL may equal
            // the permit URL.
            assertTrue(url.startsWith(server.url() + "files/up") && !url.equals(permit));
        }
    }

    @Test
    public void albumImageWithoutAFileIsRefused() throws Exception {
        // Registers the test's media provider under the "media" authority, so the collection Uri
        // returned below resolves through it.
        LookupTest.MediaStoreProvider store = Robolectric.setupContentProvider(LookupTest.MediaStoreProvider.class, "media");
        CompanyEditActivity a = start(CompanyEditActivity.class, null);
        GridView grid = (GridView) a.findViewById(R.id.camera_grid);
        // The first pass returns the Uri before any row exists; the second after inserting a row
        // with an id but no data column; both times the app must toast and keep only the add cell.
        for (int rows = 0; rows < 2; rows++) {
            grid.performItemClick(null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.layout_lib).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Media.EXTERNAL_CONTENT_URI));
            assertEquals("文件地址错误", ShadowToast.getTextOfLatestToast());
            assertEquals(1, grid.getAdapter().getCount());
            ContentValues noFile = new ContentValues();
            noFile.put(Media._ID, 1);
            store.insert(Media.EXTERNAL_CONTENT_URI, noFile);
        }
    }

    @Test
    public void photoGridAddsReplacesDeletesUpToSix() throws Exception {
        CompanyEditActivity a = fill(false, 8);
        GridView grid = (GridView) a.findViewById(R.id.camera_grid);
        ImageAdapter images = (ImageAdapter) grid.getAdapter();
        addPhoto(a);
        addPhoto(a);
        Object first = images.getData().get(0);
        String second = images.getData().get(1);
        assertEquals(3, images.getCount());
        // Once the grid holds images it must have been given a positive height.
        assertTrue(grid.getLayoutParams().height > 0);
        grid.performItemClick(null, 1, 0);
        // The camera row on an existing image leads to a fresh camera dialog, where pick chooses a
        // new file that takes the same index 1 while the old second image is dropped.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_camera).performClick();
        Uri replacement = pick(a);
        idle();
        assertEquals(3, images.getCount());
        assertEquals(replacement.toString(), images.getData().get(1));
        assertFalse(images.getData().contains(second));
        grid.performItemClick(null, 0, 0);
        // The album row on cell 0 deletes the first image, so the replacement moves up to index 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_lib).performClick();
        assertEquals(replacement.toString(), images.getData().get(0));
        assertFalse(images.getData().contains(first));
        while (images.getData().size() < 6) {
            addPhoto(a);
        }
        int shown = ShadowDialog.getShownDialogs().size();
        // With six images the count is 7, and position 6 is the add cell; it must only toast,
        // opening no further dialog.
        grid.performItemClick(null, 6, 0);
        assertEquals("上传图片不能超过6张", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        submit(a);
        waitFor(a::isFinishing);
        List<String> held = new ArrayList<>();
        for (Object img : Client.call("company/detail", "id", "3").findAsList("results>compnyImg")) {
            // Each stored image is downloaded and its content compared with the file names pick
            // wrote, so the replacement is present and the replaced image is not.
            try (InputStream in = new URL(((HaoResult) img).findAsString("imgUrl")).openStream()) {
                held.add(new String(in.readAllBytes(), UTF_8));
            }
        }
        assertEquals(6, held.size());
        assertTrue(held.contains(replacement.getLastPathSegment()));
        assertFalse(held.contains(Uri.parse(second).getLastPathSegment()));
    }

    @Test
    public void detailShowsCompanyAndPagesImagesWithinBounds() throws Exception {
        final CompanyDetailActivity a = start(CompanyDetailActivity.class, new Intent().putExtra("company_id", "1"));
        final ViewPager pager = (ViewPager) a.findViewById(R.id.vp_company_image);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("公司详情 上海示例科技有限公司 徐汇区    30-100人 互联网/IT 漕溪北路100号", String.join(" ",
                text(a, R.id.activity_title), text(a, R.id.text_company_name), text(a, R.id.text_address),
                text(a, R.id.text_industy), text(a, R.id.text_address_desc)));
        assertEquals("专注软件开发与测试，为残障人士提供无障碍岗位。", text(a, R.id.text_company_info));
        assertEquals(View.VISIBLE, a.findViewById(R.id.framelayout_img).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // Two pages give these clamps: left on page 0 stays at 0, right moves to 1, right on the
        // last page stays at 1, and left returns to 0.
        int[] arrows = {R.id.btn_jiantou_left, R.id.btn_jiantou_right, R.id.btn_jiantou_right, R.id.btn_jiantou_left};
        int[] pages = {0, 1, 1, 0};
        for (int i = 0; i < 4; i++) {
            a.findViewById(arrows[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void savedProfileEndsPromptsAndTabsLoadNewCompany() throws Exception {
        // An empty company id makes the app act as though the HR had no company, which brings up
        // the completion prompts counted next.
        HaoConnect.putString("companyId", "");
        tab = Robolectric.buildActivity(TabActivity.class).setup();
        final View mine = Client.page(tab.get(), R.id.mine_btn, MineFragment.class).getView();
        assertEquals(2, prompts());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        CompanyEditActivity edit = fill(false, 8);
        submit(edit);
        waitFor(edit::isFinishing);
        // Moving job 1 to the new company gives the Position tab exactly one row to load for it.
        Client.call("job/update", "id", "1", "company_id", HaoConnect.getString("companyId"));
        tab.pause().resume();
        waitFor(() -> Client.text(mine, R.id.text_name).equals("新公司"));
        assertEquals(0, prompts());
        assertEquals("正在审核中", Client.text(mine, R.id.text_status_company));
        // While the company is under review, its row opens nothing.
        assertNull(opened(mine.findViewById(R.id.layout_company)).getComponent());
        final Fragment jobs = Client.page(tab.get(), R.id.btn_position, PositionFragment.class);
        waitFor(() -> Client.rows(jobs) == 1);
        assertEquals("软件测试员", Client.row(jobs, 0, R.id.text_name));
        final Fragment resumes = Client.page(tab.get(), R.id.btn_resume, ResumeFragment.class);
        waitFor(() -> Client.rows(resumes) == 6);
    }
}
