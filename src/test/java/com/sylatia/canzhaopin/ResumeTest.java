/*
 * Robolectric tests for the resume tab, which lists deliveries to the signed-in company, and for
 * ResumeDetailActivity. Before each test, logIn signs in as the HR account and grants location
 * permissions. openTab then starts TabActivity and selects the resume page. detail starts the
 * detail screen with a resume id and a user id, and waits until the name field is filled.
 * placeholder reports whether the no-data image is shown, and idle marks the end of requests that
 * change no row count.
 */
package com.sylatia.canzhaopin;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.ui.ResumeDetailActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.fragment.ResumeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResumeTest extends AppTestBase {

    TabActivity tab;
    ResumeFragment page;

    @Before
    public void logIn() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
    }

    void openTab() {
        tab = start(TabActivity.class, null);
        page = (ResumeFragment) Client.page(tab, R.id.btn_resume, ResumeFragment.class);
    }

    int placeholder() {
        // Returns one of the View visibility constants, which tests compare with View.GONE or
        // View.VISIBLE.
        return page.getView().findViewById(R.id.iv_nodata).getVisibility();
    }

    static void idle() throws Exception {
        // A request that adds no rows leaves nothing to count, so the test waits for the latest
        // dialog to be hidden. A dialog must have been shown by this point.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    ResumeDetailActivity detail(String id, String user) throws Exception {
        final ResumeDetailActivity a = start(ResumeDetailActivity.class,
                new Intent().putExtra("resume_id", id).putExtra("user_id", user));
        // The fields are filled only after the request returns; a non-empty name marks the point
        // where they can be read.
        waitFor(() -> !text(a, R.id.text_name).isEmpty());
        return a;
    }

    @Test
    public void listShowsDeliveriesAndOpensDetail() throws Exception {
        openTab();
        waitFor(() -> Client.rows(page) == 10);
        assertEquals("周丽", Client.row(page, 0, R.id.text_name));
        assertEquals("投递职位：软件测试员", Client.row(page, 0, R.id.text_positoin));
        assertEquals("2025-03-01", Client.row(page, 0, R.id.text_time));
        assertEquals(View.GONE, placeholder());
        // Position 2 is the second data row, and it carries resume id 11 and user id 104 in its
        // extras.
        Client.list(page).performItemClick(null, 2, 0);
        Intent next = waitForStarted(tab);
        assertEquals(ResumeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("resume_id"));
        assertEquals("104", next.getStringExtra("user_id"));
    }

    @Test
    public void pageTwoAppendsAndEmptyLaterPageKeepsRows() throws Exception {
        openTab();
        waitFor(() -> Client.rows(page) == 10);
        String token = HaoConnect.getString(HaoConnect.TOKEN_KEY);
        // With the token cleared, the first loadData(true) adds nothing and the count stays at
        // ten. After the token is put back, the next call still fetches page two and adds its two
        // rows (10 + 2 = 12). A failed request therefore does not move the page forward.
        HaoConnect.putString(HaoConnect.TOKEN_KEY, "");
        page.loadData(true);
        idle();
        HaoConnect.putString(HaoConnect.TOKEN_KEY, token);
        page.loadData(true);
        waitFor(() -> Client.rows(page) == 12);
        assertEquals("李明", Client.row(page, 11, R.id.text_name));
        // A third call asks past the twelve rows. The empty answer keeps the rows and leaves the
        // placeholder hidden.
        page.loadData(true);
        idle();
        assertEquals(12, Client.rows(page));
        assertEquals(View.GONE, placeholder());
    }

    @Test
    public void placeholderWithoutCompanyOrDeliveries() throws Exception {
        // With an empty companyId, the page shows the placeholder and has no rows.
        HaoConnect.putString("companyId", "");
        openTab();
        assertEquals(View.VISIBLE, placeholder());
        login("13900139000", "654321");
        // The test logs in as a second account and creates a new company through the backend, then
        // stores its id. The list request for that company returns no deliveries, so the
        // placeholder shows here as well.
        HaoConnect.putString("companyId", Client.call("company/add", "title", "新公司").findAsString("id"));
        openTab();
        idle();
        assertEquals(0, Client.rows(page));
        assertEquals(View.VISIBLE, placeholder());
    }

    @Test
    public void detailShowsEveryField() throws Exception {
        final ResumeDetailActivity a = detail("1", "101");
        // The two arrays pair by index: each view id must show the string at the same position in
        // texts.
        int[] ids = {R.id.text_name, R.id.text_sex, R.id.text_birthday, R.id.text_education, R.id.text_work, R.id.text_no,
                R.id.text_telephone, R.id.text_body_type, R.id.text_address, R.id.text_address_desc, R.id.text_info};
        String[] texts = {"李明", "男", "1990-05-01", "本科", "5年", "31010419900501001", "13611110001", "肢体残疾三级",
                "上海市徐汇区", "天钥桥路1号", "工作认真负责。"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(a, ids[i]));
        }
        ListView work = (ListView) a.findViewById(R.id.list_view_work);
        ListView education = (ListView) a.findViewById(R.id.list_view_education);
        // The first row of each embedded list is built straight from its adapter, so its fields
        // can be read without a layout pass.
        assertEquals("2015-07-2020-06", Client.text(work.getAdapter().getView(0, null, work), R.id.text_time));
        View school = education.getAdapter().getView(0, null, education);
        assertEquals("上海某大学  计算机", Client.text(school, R.id.text_content));
        assertEquals("学历：本科", Client.text(school, R.id.text_bottom));
        // Both embedded lists must have been given a positive layout height.
        assertTrue(work.getLayoutParams().height > 0 && education.getLayoutParams().height > 0);
        // The type and its description fill in later than the name, so the test waits a second
        // time before reading them.
        waitFor(() -> !text(a, R.id.text_type).isEmpty());
        assertEquals("严谨型", text(a, R.id.text_type));
        assertEquals("适合安静、专注的工作。", text(a, R.id.text_test_desc));
    }

    @Test
    public void eachEmptyListShowsItsOwnHint() throws Exception {
        // Resume 5 has work entries but no education, so only the education hint shows. Resume 8
        // is the reverse, and its address field stays empty.
        ResumeDetailActivity a = detail("5", "105");
        assertEquals(View.GONE, a.findViewById(R.id.text_work_desc).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_education_desc).getVisibility());
        a = detail("8", "108");
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_work_desc).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.text_education_desc).getVisibility());
        assertEquals("", text(a, R.id.text_address));
    }
}
