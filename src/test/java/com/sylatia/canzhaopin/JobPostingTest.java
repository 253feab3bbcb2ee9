/*
 * Covers the HR job flows: the Position tab list with its status tabs and paging by pull gestures,
 * the push screen's three modes, the edit form with its pickers and choosers, the welfare grid,
 * the function chooser and the detail screen's status toggle. call sends raw requests and blocks
 * until either callback fills the slot, so failures come back too; titles uses it to read what the
 * server holds. page, list, rows and cell read the PositionFragment's pull-to-refresh list,
 * treating its first and last rows as non-data rows. Started activities are not run by
 * Robolectric, so tests start them by hand or answer their intents with receiveResult.
 */
package com.sylatia.canzhaopin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.canzhaopin.ui.CompanyEditActivity;
import com.sylatia.canzhaopin.ui.IndustryChooseActivity;
import com.sylatia.canzhaopin.ui.PositionDetailActivity;
import com.sylatia.canzhaopin.ui.PositionEditActivity;
import com.sylatia.canzhaopin.ui.PositionPushActivity;
import com.sylatia.canzhaopin.ui.ProfitChooseActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.fragment.PositionFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobPostingTest extends AppTestBase {

    /**
     * Unlike HaoConnectTest's helper, both callbacks just fill the slot, so callers must tell
     * success from failure by the result itself.
     */
    static HaoResult call(String path, String method, Object... kv) throws Exception {
        Map<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put((String) kv[i], kv[i + 1]);
        }
        HaoResult[] r = new HaoResult[1];
        HaoConnect.request(path, p, method, new HaoResultHttpResponseHandler() {
            public void onSuccess(HaoResult result) {
                r[0] = result;
            }

            public void onFail(HaoResult result) {
                r[0] = result;
            }
        }, RuntimeEnvironment.getApplication());
        waitFor(() -> r[0] != null);
        return r[0];
    }

    /**
     * Gives the titles of company 1's jobs at one status as a list string, e.g. "[数据录入员]" for
     * status 1 after job 1 goes offline.
     */
    private static String titles(String status) throws Exception {
        return call("job/list", "get", "company_id", "1", "status", status).findAsList("results>").stream()
                .map(o -> ((HaoResult) o).findAsString("title")).collect(Collectors.toList()).toString();
    }

    /**
     * Throws AssertionError when the tab holds no PositionFragment.
     */
    private static View page(TabActivity tab) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof PositionFragment) {
                return f.getView();
            }
        }
        throw new AssertionError();
    }

    private static PullToRefreshListView list(View page) {
        return (PullToRefreshListView) page.findViewById(R.id.list_view);
    }

    private static int rows(View page) {
        // The list count includes two non-data rows, one before the jobs and one after, so two
        // jobs give a count of 4.
        return list(page).getRefreshableView().getCount() - 2;
    }

    private static String cell(View page, int row, int id) {
        ListView lv = list(page).getRefreshableView();
        // Asks the adapter for a fresh row view at row + 1, skipping the leading row, so reading
        // works whether or not that row is laid out.
        return ((TextView) lv.getAdapter().getView(row + 1, null, lv).findViewById(id)).getText().toString();
    }

    private static TabActivity tabs() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        TabActivity tab = start(TabActivity.class, null);
        View page = page(tab);
        // Company 1 has two online jobs, so two rows mean the first page has loaded.
        waitFor(() -> rows(page) == 2);
        return tab;
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pick(Activity a, int layout, int index) {
        a.findViewById(layout).performClick();
        // Clicks entry index on whichever alert dialog the layout just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static void date(Activity a, Calendar c) {
        a.findViewById(R.id.layout_time).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the value passes unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, so the date listener has acted before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(AdapterView<?> v, int position) {
        v.performItemClick(null, position, 0);
    }

    static String texts(Activity a, int... ids) {
        return IntStream.of(ids).mapToObj(id -> text(a, id)).collect(Collectors.joining("|"));
    }

    /**
     * Keys are split on single spaces and their values joined with "|" in the same order.
     */
    static String fields(HaoResult r, String keys) {
        return Stream.of(keys.split(" ")).map(r::findAsString).collect(Collectors.joining("|"));
    }

    static void opened(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * Tab 0 lists online jobs and tab 1 offline ones, as the tests use them.
     */
    private static void tab(View page, int index) {
        ((TabLayout) page.findViewById(R.id.tab_container)).getTabAt(index).select();
    }

    @Test
    public void listTabShowsOnlineJobsAndOpensDetailAndPush() throws Exception {
        TabActivity tab = tabs();
        View page = page(tab);
        assertEquals("数据录入员|2000-3000元|徐汇区|兼职|高中/中专", cell(page, 0, R.id.text_name) + "|" + cell(page, 0, R.id.text_fee)
                + "|" + cell(page, 0, R.id.text_address) + "|" + cell(page, 0, R.id.text_expire) + "|" + cell(page, 0, R.id.text_school));
        // Position 0 is the leading row, so position 2 is the second job, job 1, opened with
        // status 1.
        click(list(page).getRefreshableView(), 2);
        Intent detail = shadowOf(tab).getNextStartedActivity();
        opened(PositionDetailActivity.class, detail);
        assertEquals("1", detail.getStringExtra("position_id"));
        assertEquals(1, detail.getIntExtra("status", 0));
        TextView push = (TextView) page.findViewById(R.id.activity_right_text);
        assertEquals("发布", push.getText().toString());
        push.performClick();
        opened(PositionPushActivity.class, shadowOf(tab).getNextStartedActivity());
    }

    @Test
    public void statusTabsListOnlineAndOfflineJobs() throws Exception {
        TabActivity tab = tabs();
        View page = page(tab);
        tab(page, 1);
        waitFor(() -> rows(page) == 1);
        assertEquals("在线客服", cell(page, 0, R.id.text_name));
        // On the offline tab, position 1 is its only job, job 3, which opens with status 2.
        click(list(page).getRefreshableView(), 1);
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals("3", detail.getStringExtra("position_id"));
        assertEquals(2, detail.getIntExtra("status", 0));
        tab(page, 0);
        waitFor(() -> rows(page) == 2);
    }

    @Test
    public void placeholderWhenNoCompanyOrEmptyTab() throws Exception {
        // Without a login there is no company, so the empty-list image and message show.
        View page = page(start(TabActivity.class, null));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.listview_status_nodata).getVisibility());
        // This account's company has one online job and no offline ones, so the placeholder comes
        // back only on tab 1.
        login("13900139000", "654321");
        View other = page(start(TabActivity.class, null));
        waitFor(() -> rows(other) == 1);
        assertEquals(View.GONE, other.findViewById(R.id.iv_nodata).getVisibility());
        tab(other, 1);
        waitFor(() -> other.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, other.findViewById(R.id.listview_status_nodata).getVisibility());
    }

    @Test
    public void pullUpLoadsNextPageAndPullDownReloadsFirst() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        for (int i = 0; i < 10; i++) {
            // Ten more online jobs make twelve for company 1, of which the first page shows ten.
            call("job/add", "post", "company_id", "1", "title", "岗位" + i, "salary_type", "0", "educational", "0", "genre", "1");
        }
        View page = page(start(TabActivity.class, null));
        waitFor(() -> rows(page) == 10);
        String token = HaoConnect.getString(HaoConnect.TOKEN_KEY);
        // With the token cleared the load-more runs without a session; the test only waits for
        // refreshing to stop, so the next pull succeeds only if the list left its refreshing
        // state.
        HaoConnect.putString(HaoConnect.TOKEN_KEY, "");
        pull(list(page), true);
        waitFor(() -> !list(page).isRefreshing());
        HaoConnect.putString(HaoConnect.TOKEN_KEY, token);
        pull(list(page), true);
        // With the session restored, pulling up appends the last two jobs: 10 + 2 = 12 rows.
        waitFor(() -> rows(page) == 12);
        pull(list(page), false);
        // Pulling down reloads from the first page, which replaces the list with ten rows again.
        waitFor(() -> rows(page) == 10);
    }

    @Test
    public void pushScreenModesContinueToEditOrCompanyAndFinishOnResult() throws Exception {
        // No extras means add mode; position_type 1 with a position_id is edit mode and 2 with a
        // company_id is the company mode.
        PositionPushActivity add = start(PositionPushActivity.class, null);
        assertEquals("发布职位", text(add, R.id.activity_title));
        Intent next = push(add);
        opened(PositionEditActivity.class, next);
        // A cancelled result keeps the push screen open, while RESULT_OK finishes it.
        shadowOf(add).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertFalse(add.isFinishing());
        shadowOf(add).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        PositionPushActivity edit = start(PositionPushActivity.class,
                new Intent().putExtra("position_type", 1).putExtra("position_id", "1"));
        assertEquals("编辑职位", text(edit, R.id.activity_title));
        assertEquals("扫一扫编辑岗位", text(edit, R.id.status_desc));
        next = push(edit);
        opened(PositionEditActivity.class, next);
        assertEquals(1, next.getIntExtra("position_type", 0));
        assertEquals("1", next.getStringExtra("position_id"));
        PositionPushActivity company = start(PositionPushActivity.class,
                new Intent().putExtra("position_type", 2).putExtra("company_id", "1"));
        assertEquals("完善公司信息", text(company, R.id.activity_title));
        assertEquals("扫一扫完善公司信息", text(company, R.id.status_desc));
        next = push(company);
        opened(CompanyEditActivity.class, next);
        assertEquals("1", next.getStringExtra("company_id"));
        shadowOf(company).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(company.isFinishing());
    }

    private static Intent push(Activity a) {
        a.findViewById(R.id.btn_push).performClick();
        // The next screen must be started for a result with request code 1, which receiveResult
        // later answers.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, r.requestCode);
        return r.intent;
    }

    private static Intent chooser(Activity a, int layout) {
        a.findViewById(layout).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static ListView lv(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void publishThroughPickersAndChoosersAddsTheJob() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        PositionEditActivity e = start(PositionEditActivity.class, null);
        assertEquals("发布职位", text(e, R.id.activity_title));
        set(e, R.id.text_name, "质检员");
        pick(e, R.id.layout_work, 2);
        pick(e, R.id.layout_school, 4);
        pick(e, R.id.layout_skill, 3);
        pick(e, R.id.layout_fee, 5);
        // Entries 2, 4, 3 and 5 of the four pickers show these labels and are stored as the same
        // numbers, as the field check at the end confirms.
        assertEquals("1-3年|本科|实习|5000-9000元", texts(e, R.id.text_work, R.id.text_school, R.id.text_request, R.id.text_fee));
        Intent ci = chooser(e, R.id.layout_category);
        IndustryChooseActivity c = start(IndustryChooseActivity.class, ci);
        // Each level loads only after a click on the level above: two top entries, then two, then
        // three.
        waitFor(() -> lv(c, R.id.list_one).getCount() == 2);
        click(lv(c, R.id.list_one), 0);
        waitFor(() -> lv(c, R.id.list_two).getCount() == 2);
        click(lv(c, R.id.list_two), 1);
        waitFor(() -> lv(c, R.id.list_three).getCount() == 3);
        click(lv(c, R.id.list_three), 0);
        // The chooser's result code and intent are handed back to the form, which shows the chosen
        // function name.
        shadowOf(e).receiveResult(ci, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("软件测试", text(e, R.id.text_category));
        Intent wi = chooser(e, R.id.layout_welf);
        ProfitChooseActivity w = start(ProfitChooseActivity.class, wi);
        waitFor(() -> ((AdapterView<?>) w.findViewById(R.id.grid)).getCount() == 6);
        // Welfare ids are cell index plus one, so cell 1 is stored as welfares "2".
        click((AdapterView<?>) w.findViewById(R.id.grid), 1);
        w.findViewById(R.id.activity_right_text).performClick();
        shadowOf(e).receiveResult(wi, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals("带薪年假", text(e, R.id.text_welf));
        Calendar close = Calendar.getInstance();
        close.add(Calendar.DAY_OF_MONTH, 7);
        date(e, close);
        // %tF formats the calendar as year-month-day, the form the date field shows.
        String day = String.format("%tF", close);
        assertEquals(day, text(e, R.id.text_time));
        set(e, R.id.text_position_desc, "检查产品质量");
        set(e, R.id.text_position_request, "认真负责");
        e.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功\n职位信息将在3个工作日内完成审核，请耐心等待");
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        HaoResult job = (HaoResult) call("job/list", "get", "company_id", "1", "status", "1").findAsList("results>").get(0);
        // The new job is first in company 1's online list; stationID 10 comes from the function
        // chooser and closeTime adds midnight to the chosen day.
        assertEquals("质检员|2|4|3|5|10|2|检查产品质量|认真负责|" + day + " 00:00:00", 
                fields(job, "title experience educational genre salaryType stationID welfares jobDesc jobClaim closeTime"));
    }

    @Test
    public void publishChecksTheNineFieldsInOrder() throws Exception {
        PositionEditActivity e = start(PositionEditActivity.class, null);
        // Messages come in a fixed order: name, experience, diploma, requirement, salary,
        // function, welfare, description, then request text; a name of spaces counts as empty.
        expect(e, "职位名称不能为空");
        set(e, R.id.text_name, "  ");
        expect(e, "职位名称不能为空");
        set(e, R.id.text_name, "质检员");
        expect(e, "工作经验不能为空");
        pick(e, R.id.layout_work, 0);
        expect(e, "文凭不能为空");
        pick(e, R.id.layout_school, 0);
        expect(e, "职位要求不能为空");
        pick(e, R.id.layout_skill, 0);
        expect(e, "薪资待遇不能为空");
        pick(e, R.id.layout_fee, 0);
        expect(e, "职能不能为空");
        // The chooser's result is given directly with id and name extras, without running the
        // chooser screen.
        shadowOf(e).receiveResult(chooser(e, R.id.layout_category), Activity.RESULT_OK,
                new Intent().putExtra("id", "10").putExtra("name", "软件测试"));
        expect(e, "福利不能为空");
        shadowOf(e).receiveResult(chooser(e, R.id.layout_welf), Activity.RESULT_OK,
                new Intent().putExtra("ids", "1").putExtra("names", "五险一金"));
        expect(e, "职位描述不能为空");
        set(e, R.id.text_position_desc, "检查产品质量");
        // Once the description is set, the next missing field is the request text; clearing the
        // description again brings its message back, so checks run in order rather than only on
        // the first failure seen.
        expect(e, "职位要求不能为空");
        set(e, R.id.text_position_desc, "");
        expect(e, "职位描述不能为空");
    }

    private static void expect(Activity e, String toast) {
        // Clearing recorded toasts stops an earlier message from passing for this submit's
        // message.
        ShadowToast.reset();
        e.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeDateBeforeTodayIsRefused() throws Exception {
        PositionEditActivity e = start(PositionEditActivity.class, null);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        date(e, day);
        // Yesterday is refused with a toast and the field stays empty; today is accepted.
        assertEquals("职位失效时间不能早于今天", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(e, R.id.text_time));
        day.add(Calendar.DAY_OF_MONTH, 1);
        date(e, day);
        assertEquals(String.format("%tF", day), text(e, R.id.text_time));
    }

    @Test
    public void welfareGridReturnsIdsAndNamesOfSelectedCells() throws Exception {
        ProfitChooseActivity w = start(ProfitChooseActivity.class, null);
        AdapterView<?> grid = (AdapterView<?>) w.findViewById(R.id.grid);
        waitFor(() -> grid.getCount() == 6);
        // Cell 0 is clicked twice and so ends unselected; the result lists ids 4 and 6, each cell
        // index plus one, with names in the same order.
        for (int cell : new int[]{3, 0, 5, 0}) {
            click(grid, cell);
        }
        w.findViewById(R.id.activity_right_text).performClick();
        assertTrue(w.isFinishing());
        assertEquals("4,6", shadowOf(w).getResultIntent().getStringExtra("ids"));
        assertEquals("餐补,弹性工作", shadowOf(w).getResultIntent().getStringExtra("names"));
    }

    @Test
    public void functionChooserResetsLowerLevelsOnANewPick() throws Exception {
        IndustryChooseActivity c = start(IndustryChooseActivity.class, null);
        ListView one = lv(c, R.id.list_one), two = lv(c, R.id.list_two), three = lv(c, R.id.list_three);
        waitFor(() -> one.getCount() == 2);
        click(one, 0);
        waitFor(() -> two.getCount() == 2);
        click(two, 1);
        waitFor(() -> three.getCount() == 3);
        // A new top-level pick clears both lower lists at once; the second level then reloads, and
        // the third stays empty until a second-level item is chosen.
        click(one, 1);
        assertEquals(0, two.getCount());
        assertEquals(0, three.getCount());
        waitFor(() -> two.getCount() == 2);
        assertEquals("客户服务", ((HaoResult) two.getItemAtPosition(1)).findAsString("title"));
        assertEquals(0, three.getCount());
        click(two, 1);
        waitFor(() -> three.getCount() == 3);
        click(three, 1);
        assertTrue(c.isFinishing());
        // Picking in the third level finishes the chooser with that item's id and name.
        assertEquals("17", shadowOf(c).getResultIntent().getStringExtra("id"));
        assertEquals("在线客服", shadowOf(c).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void editFillsTheFormAndSavesAChange() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        PositionEditActivity e = start(PositionEditActivity.class,
                new Intent().putExtra("position_type", 1).putExtra("position_id", "1"));
        assertEquals("编辑职位", text(e, R.id.activity_title));
        waitFor(() -> text(e, R.id.text_name).equals("软件测试员"));
        // Editing job 1 first loads every field from the server into the form.
        assertEquals("1-3年|大专|全职|3000-5000元|软件测试|五险一金,无障碍设施|2030-12-31|执行功能测试并记录缺陷。|细心，熟悉电脑操作。",
                texts(e, R.id.text_work, R.id.text_school, R.id.text_request, R.id.text_fee, R.id.text_category,
                        R.id.text_welf, R.id.text_time, R.id.text_position_desc, R.id.text_position_request));
        set(e, R.id.text_name, "高级测试员");
        e.findViewById(R.id.btn_submit).performClick();
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        PositionDetailActivity d = start(PositionDetailActivity.class, new Intent().putExtra("position_id", "1"));
        waitFor(() -> text(d, R.id.text_name).equals("高级测试员"));
        // After saving only the name, the detail screen shows the new name while the other fields
        // keep their values.
        assertEquals("大专|职位福利：五险一金,无障碍设施|2030-12-31", texts(d, R.id.text_school, R.id.text_welf, R.id.text_position_time));
    }

    @Test
    public void detailShowsTheJobAndTogglesItsStatus() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        PositionDetailActivity d = start(PositionDetailActivity.class,
                new Intent().putExtra("position_id", "1").putExtra("status", 1));
        waitFor(() -> text(d, R.id.text_name).equals("软件测试员"));
        assertEquals("3000-5000元|徐汇区|全职|大专|职位福利：五险一金,无障碍设施|执行功能测试并记录缺陷。|细心，熟悉电脑操作。|2030-12-31",
                texts(d, R.id.text_fee, R.id.text_address, R.id.text_expire, R.id.text_school, R.id.text_welf,
                        R.id.text_position_desc, R.id.text_position_need, R.id.text_position_time));
        d.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(d).getNextStartedActivity();
        opened(PositionPushActivity.class, edit);
        assertEquals(1, edit.getIntExtra("position_type", 0));
        assertEquals("1", edit.getStringExtra("position_id"));
        assertEquals("下线", text(d, R.id.btn_offline));
        // On an online job the button takes it offline and finishes; the lists then show job 1
        // moved from status 1 to status 2.
        d.findViewById(R.id.btn_offline).performClick();
        waitFor(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertEquals("[数据录入员]", titles("1"));
        assertEquals("[软件测试员, 在线客服]", titles("2"));
        PositionDetailActivity off = start(PositionDetailActivity.class,
                new Intent().putExtra("position_id", "3").putExtra("status", 2));
        assertEquals("重新发布", text(off, R.id.btn_offline));
        // On offline job 3 the button republishes it, moving it back to the online list.
        off.findViewById(R.id.btn_offline).performClick();
        waitFor(off::isFinishing);
        assertEquals("[数据录入员, 在线客服]", titles("1"));
    }

    private static void pull(PullToRefreshListView v, boolean up) {
        ListView lv = v.getRefreshableView();
        // Selects the last job row when pulling up, or the top when pulling down, and idles 100 ms
        // so the selection settles before the gesture.
        lv.setSelection(up ? lv.getCount() - 2 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float y = up ? 300 : 10;
        // Sends DOWN, ten MOVEs and UP, stepping 60 pixels per event: up runs from y 300 to -360,
        // down from 10 to 670, pulling from the end to load more or from the start to refresh.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y + (up ? -60 : 60) * i, 0));
        }
    }
}
