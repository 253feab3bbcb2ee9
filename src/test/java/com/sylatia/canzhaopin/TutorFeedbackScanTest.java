/*
 * Robolectric tests for the tutor application screen, the feedback screen and the QR scan flow
 * started from PositionPushActivity. Results are checked through toasts, dialogs, started intents
 * and backend calls, and several helpers come from JobPostingTest. submit taps the submit button
 * and compares the latest toast. areas taps the area row until a dialog with a list shows. scan
 * starts PositionPushActivity, taps its submit button, checks that the capture screen was
 * requested with code 2, and returns a result of the given type and text.
 */
package com.sylatia.canzhaopin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.canzhaopin.ui.CompanyLoginActivity;
import com.sylatia.canzhaopin.ui.FeedbackActivity;
import com.sylatia.canzhaopin.ui.PositionPushActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.TeacherApplyActivity;
import com.sylatia.canzhaopin.ui.fragment.MineFragment;
import com.sylatia.canzhaopin.view.CommonDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sylatia.canzhaopin.JobPostingTest.call;
import static com.sylatia.canzhaopin.JobPostingTest.fields;
import static com.sylatia.canzhaopin.JobPostingTest.opened;
import static com.sylatia.canzhaopin.JobPostingTest.set;
import static com.sylatia.canzhaopin.JobPostingTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorFeedbackScanTest extends AppTestBase {

    private static void submit(Activity a, String toast) {
        // Toasts are reset first, so the check sees only a toast from this click, or null if the
        // click showed none.
        ShadowToast.reset();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the area row until the area list has come. */
    private static AlertDialog areas(Activity a) throws Exception {
        // Each poll taps the row again, because an earlier tap may have shown no dialog or one
        // without a list view.
        waitFor(() -> {
            a.findViewById(R.id.layout_area).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.getListView() != null;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void tutorApplicationIsSentAndShowsAsPending() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        TeacherApplyActivity a = start(TeacherApplyActivity.class, null);
        AlertDialog picker = areas(a);
        set(a, R.id.text_name, "张经理");
        set(a, R.id.text_position, "人事经理");
        set(a, R.id.text_skill, "面试辅导");
        // The picker has 16 entries. Item 1's text becomes the address field once clicked.
        assertEquals(16, picker.getListView().getCount());
        assertEquals("徐汇区", picker.getListView().getItemAtPosition(1));
        shadowOf(picker).clickOnItem(1);
        assertEquals("徐汇区", text(a, R.id.text_address));
        a.findViewById(R.id.btn_submit).performClick();
        // Submission is asynchronous. The success toast shows before the screen is seen to be
        // finishing.
        waitForToast("申请成功");
        assertTrue(a.isFinishing());
        HaoResult mine = call("tutor/my_detail", "get");
        // The backend record holds status 3, the three entered texts and the area id of the chosen
        // item, joined by "|".
        assertEquals("3|张经理|人事经理|面试辅导|310104000000",
                fields(mine, "status username profession speciality cAreaID"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        TabActivity tab = start(TabActivity.class, null);
        tab.findViewById(R.id.mine_btn).performClick();
        // The looper is idled so the mine page is attached before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            // The view of the last MineFragment found is kept; page stays null if there is none.
            page = f instanceof MineFragment ? f.getView() : page;
        }
        View status = page.findViewById(R.id.text_status_teacher);
        waitFor(() -> text(status).equals("审核中"));
        page.findViewById(R.id.layout_teacher).performClick();
        // While the application is pending, tapping the tutor row starts nothing.
        assertNull(shadowOf(tab).getNextStartedActivity());

        TeacherApplyActivity again = start(TeacherApplyActivity.class, null);
        waitFor(() -> text(again, R.id.text_name).equals("张经理"));
        // On reopening, the screen is filled from the saved application, including the area name.
        assertEquals("人事经理|徐汇区|面试辅导", texts(again, R.id.text_position, R.id.text_address, R.id.text_skill));
        // Submitting the filled form is still expected to stop at the area check.
        submit(again, "所在区域不能为空");
    }

    private static String text(View v) {
        // The cast means this helper only works on a TextView or one of its subclasses.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void approvedTutorSeesTheReadOnlyCard() throws Exception {
        login("13900139000", "654321");
        TeacherApplyActivity a = start(TeacherApplyActivity.class, null);
        // For the approved account, the read-only card becomes visible and the application form
        // stays gone. Each card field carries its label prefix.
        waitFor(() -> a.findViewById(R.id.layout_teacher).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.layout_apply).getVisibility());
        assertEquals("姓名：王主管|职业：人事主管|区域：浦东新区|擅长：招聘面试",
                texts(a, R.id.text_teacher_name, R.id.text_teacher_job, R.id.text_teacher_area, R.id.text_teacher_skill));
    }

    @Test
    public void tutorApplicationChecksTheFourFieldsInOrder() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        TeacherApplyActivity a = start(TeacherApplyActivity.class, null);
        // The area list is waited for and then closed, so it has loaded but no area is chosen.
        areas(a).dismiss();
        // The checks run in the order name, position, area, skill. Each submit reports the first
        // empty field, and filling that field moves the toast on to the next one.
        submit(a, "姓名不能为空");
        set(a, R.id.text_name, "张经理");
        submit(a, "职业不能为空");
        set(a, R.id.text_position, "人事经理");
        submit(a, "所在区域不能为空");
        shadowOf(areas(a)).clickOnItem(0);
        submit(a, "擅长不能为空");
    }

    @Test
    public void feedbackIsSentAndTheQqLinkOpens() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        FeedbackActivity f = start(FeedbackActivity.class, null);
        Spanned qq = (Spanned) ((TextView) f.findViewById(R.id.text_qq)).getText();
        // The contact text carries a red foreground span and an underline that runs to its end.
        ForegroundColorSpan[] color = qq.getSpans(0, qq.length(), ForegroundColorSpan.class);
        assertEquals(f.getResources().getColor(R.color.red), color[0].getForegroundColor());
        assertEquals(qq.length(), qq.getSpanEnd(qq.getSpans(0, qq.length(), UnderlineSpan.class)[0]));
        f.findViewById(R.id.text_qq).performClick();
        Intent chat = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Tapping the text opens a VIEW intent whose data is the chat scheme with the shown text
        // as uin.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + qq, chat.getDataString());
        // The send button uses the btn_login id. With empty content it only toasts and the screen
        // stays open.
        f.findViewById(R.id.btn_login).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        set(f, R.id.edit_text, "希望增加筛选功能");
        f.findViewById(R.id.btn_login).performClick();
        waitForToast("提交成功");
        assertTrue(f.isFinishing());
    }

    private static PositionPushActivity scan(int resultType, String text) {
        PositionPushActivity p = start(PositionPushActivity.class, null);
        p.findViewById(R.id.btn_submit).performClick();
        // The request code 2 links the returned result to the scan handling.
        ShadowActivity.IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
        opened(CaptureActivity.class, r.intent);
        assertEquals(2, r.requestCode);
        // The queue is emptied so later checks see only what the scan result starts.
        shadowOf(p).clearNextStartedActivities();
        // In these tests, result_type 1 carries decoded text in result_string. Type 2 with null
        // text is the failure case.
        shadowOf(p).receiveResult(r.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", resultType).putExtra("result_string", text));
        return p;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void scannedCodeLogsInThePcAfterConfirm() throws Exception {
        grant();
        login(HR_PHONE, HR_PASSWORD);
        // Creates a scan-login record on the backend; its sceneToken is the text the scan hands
        // back.
        HaoResult qr = call("scan_login/create", "post");
        PositionPushActivity p = scan(1, qr.findAsString("sceneToken"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定在PC端登录hr后台吗", text(d.findViewById(R.id.tv_dialog_message)));
        d.findViewById(R.id.b_dialog_ok).performClick();
        Intent next = waitForStarted(p);
        opened(CompanyLoginActivity.class, next);
        assertTrue(p.isFinishing());
        start(CompanyLoginActivity.class, next);
        // After CompanyLoginActivity starts with the passed intent, the backend record reads
        // confirmed, the last state in StubServerTest's pending, scanned, confirmed order.
        assertEquals("confirmed", call("scan_login/status", "get", "id", qr.findAsString("id")).findAsString("status"));
    }

    @Test
    public void scanFailuresShowTheirToasts() throws Exception {
        PositionPushActivity p = start(PositionPushActivity.class, null);
        p.findViewById(R.id.btn_submit).performClick();
        // Idling runs the permission request, so the RxPermissions fragment exists to receive the
        // denial.
        shadowOf(Looper.getMainLooper()).idle();
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        p.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, perms,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("已禁止文件读写权限，您可以在系统设置中打开", ShadowToast.getTextOfLatestToast());
        // With both permissions denied, the only started intent is the permission request, and no
        // capture screen follows.
        assertTrue(shadowOf(p).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertNull(shadowOf(p).getNextStartedActivity());
        grant();
        // A failed decode shows its toast at once, without any login.
        scan(2, null);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        login(HR_PHONE, HR_PASSWORD);
        // Once logged in, an unknown scene token goes to the backend. The rejection shows the
        // expired toast, and no confirm dialog appears.
        scan(1, "unknown");
        waitForToast("二维码无效或已过期");
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }
}
