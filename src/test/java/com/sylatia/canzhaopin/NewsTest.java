/*
 * Robolectric tests for the news tab and the news detail screen. They run as the HR account from
 * AppTestBase. openTab logs in, grants both location permissions and starts TabActivity, and then
 * appear switches to the news page and waits for its first ten rows. Each list test calls openTab
 * first, so tab and page are set before any use. The detail test starts NewsDetailActivity
 * directly with an id and a title extra, then reads the HTML its WebView was given.
 */
package com.sylatia.canzhaopin;

import android.content.Intent;
import android.webkit.WebView;

import com.sylatia.canzhaopin.ui.NewsDetailActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.fragment.NewsListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    TabActivity tab;
    NewsListFragment page;

    void openTab() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        // Permissions are granted before TabActivity starts, so it starts with location already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        tab = start(TabActivity.class, null);
        appear();
    }

    void appear() throws Exception {
        page = (NewsListFragment) Client.page(tab, R.id.btn_new, NewsListFragment.class);
        // The list fills asynchronously, so the test polls until the first page holds exactly ten
        // rows.
        waitFor(() -> Client.rows(page) == 10);
    }

    @Test
    public void tabListsCategoryTwoAndOpensDetail() throws Exception {
        openTab();
        assertEquals("职场新闻", Client.text(page.getView(), R.id.activity_title));
        assertEquals("平台使用常见问题", Client.row(page, 0, R.id.text_title));
        assertEquals("2025-02-10", Client.row(page, 0, R.id.text_time));
        // The list position is one more than the row index used by Client.row. Position 1 opens
        // the row whose title was read at index 0, which is why the title extra matches that row.
        Client.list(page).performItemClick(null, 1, 0);
        Intent next = waitForStarted(tab);
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("news_id"));
        assertEquals("平台使用常见问题", next.getStringExtra("title"));
    }

    @Test
    public void pageTwoAppendsAndAppearingReloadsPageOne() throws Exception {
        openTab();
        // loadData(true) asks for the next page, which adds four rows to the first ten: 10 + 4 =
        // 14, so the last row sits at index 13.
        page.loadData(true);
        waitFor(() -> Client.rows(page) == 14);
        assertEquals("残疾人就业促进政策解读", Client.row(page, 13, R.id.text_title));
        // After switching to the position tab and back, appear must again see exactly ten rows.
        // Showing the news page again therefore reloads page one rather than keeping the appended
        // rows.
        tab.findViewById(R.id.btn_position).performClick();
        appear();
    }

    @Test
    public void rowNOpensItemNMinusOne() throws Exception {
        openTab();
        Client.list(page).performItemClick(null, 0, 0);
        // Position 0 is not a data row, so clicking it starts nothing.
        assertNull(shadowOf(tab).getNextStartedActivity());
        // Position 3 is the third data row, and it carries news id 12.
        Client.list(page).performItemClick(null, 3, 0);
        assertEquals("12", waitForStarted(tab).getStringExtra("news_id"));
    }

    @Test
    public void detailShowsTitleAndHtml() throws Exception {
        NewsDetailActivity a = start(NewsDetailActivity.class, new Intent().putExtra("news_id", "2").putExtra("title", "指南"));
        assertEquals("指南", text(a, R.id.activity_title));
        final WebView web = (WebView) a.findViewById(R.id.web_view);
        // The HTML arrives after a request, so the test waits until the WebView has load data
        // before comparing it.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertEquals("<p>办公场所应设置坡道。</p>", shadowOf(web).getLastLoadData().data);
    }
}
