/*
 * Drives the register, login, password-recovery and logout screens under Robolectric against the
 * StubServer started by AppTestBase. Each test types into fields, clicks buttons and then waits on
 * the main looper for a toast, a finishing activity or a started intent. It then checks the
 * session strings saved through HaoConnect and the XGPush preferences. Accounts are confirmed with
 * AppTestBase.login, which calls the client library directly.
 */
package com.sylatia.canzhaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.ui.LoginActivity;
import com.sylatia.canzhaopin.ui.PasswordActivity;
import com.sylatia.canzhaopin.ui.RegisterActivity;
import com.sylatia.canzhaopin.ui.SettingsActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * An eleven-digit number starting with 1, so it passes the mobile-number check, and distinct
     * from HR_PHONE.
     */
    private static final String NEW_PHONE = "13700137000";

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Returns only the most recent toast, unlike waitForToast, which matches any toast shown so
     * far.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns only after the success toast, so the server has recorded a code for the phone by
     * then.
     */
    private void sendCode(Activity a, String phone) throws Exception {
        set(a, R.id.text_telephone, phone);
        click(a, R.id.btn_send);
        waitForToast("验证码发送成功");
    }

    /**
     * Gives a six-digit code that always differs from the one sent: "000000", or "111111" if the
     * sent code was "000000".
     */
    private String wrongCode(String phone) {
        return server.lastCode(phone).equals("000000") ? "111111" : "000000";
    }

    /**
     * Only clicks login; callers wait themselves for the resulting toast or started screen.
     */
    private LoginActivity loginScreen(String phone, String password) {
        LoginActivity a = start(LoginActivity.class, null);
        set(a, R.id.text_telephone, phone);
        set(a, R.id.text_password, password);
        click(a, R.id.btn_login);
        return a;
    }

    @Test
    public void registerThenLogInWithNewAccount() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        sendCode(a, NEW_PHONE);
        set(a, R.id.text_code, server.lastCode(NEW_PHONE));
        set(a, R.id.text_email, "hr@example.com");
        set(a, R.id.text_password, "pass99");
        click(a, R.id.btn_login);
        // Registration runs through a server round trip, so the screen finishes asynchronously.
        waitFor(a::isFinishing);
        // RESULT_OK is what the opening screen receives when registration succeeds.
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        login(NEW_PHONE, "pass99");
    }

    @Test
    public void registerSendsCodeOnlyToMobileNumbers() {
        RegisterActivity a = start(RegisterActivity.class, null);
        click(a, R.id.btn_send);
        // An empty phone field is rejected before any format check.
        assertEquals("请填写手机号", toast());
        // The numbers fail in turn for having 10 digits, 12 digits, a leading 2 and a letter.
        for (String bad : new String[]{"1380013800", "138001380000", "23800138000", "1380013800a"}) {
            set(a, R.id.text_telephone, bad);
            click(a, R.id.btn_send);
            assertEquals("请填写正确的手机号", toast());
            // No code recorded for the number shows the check stops the request from being sent.
            assertNull(server.lastCode(bad));
        }
    }

    @Test
    public void registerCountsDownAndEnablesSubmitWhenFilled() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        TextView send = (TextView) a.findViewById(R.id.btn_send);
        TextView submit = (TextView) a.findViewById(R.id.btn_login);
        // Grey text marks the submit button as disabled.
        int gray = a.getResources().getColor(R.color.lightGrayColor);
        sendCode(a, NEW_PHONE);
        assertFalse(send.isClickable());
        // The countdown starts at 60 seconds as soon as the code is sent.
        assertEquals("60秒", send.getText().toString());
        assertFalse(submit.isEnabled());
        assertEquals(gray, submit.getCurrentTextColor());
        set(a, R.id.text_code, "123456");
        // A code alone is not enough; submit also needs a password. Email is not needed to enable
        // it.
        assertFalse(submit.isEnabled());
        set(a, R.id.text_password, "pass99");
        assertTrue(submit.isEnabled());
        assertEquals(a.getResources().getColor(R.color.white), submit.getCurrentTextColor());
        set(a, R.id.text_code, "");
        // Clearing a required field disables submit again and restores the grey text.
        assertFalse(submit.isEnabled());
        assertEquals(gray, submit.getCurrentTextColor());
        // idleFor advances the main looper's clock, so 30 seconds pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Once the countdown reaches zero, the label and the clickability come back.
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void registerWithWrongCodeShowsServerError() throws Exception {
        RegisterActivity a = start(RegisterActivity.class, null);
        sendCode(a, NEW_PHONE);
        set(a, R.id.text_code, wrongCode(NEW_PHONE));
        set(a, R.id.text_password, "pass99");
        click(a, R.id.btn_login);
        // Email is checked only on submit, before any request is sent.
        assertEquals("请填写邮箱", toast());
        set(a, R.id.text_email, "hr@example.com");
        click(a, R.id.btn_login);
        // The second submit reaches the server, which rejects the code.
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginStoresSessionRegistersPushAndOpensTabs() throws Exception {
        LoginActivity a = loginScreen(HR_PHONE, HR_PASSWORD);
        assertEquals(TabActivity.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        // These values come from the StubServer's record for the HR account.
        assertEquals("1", HaoConnect.getString("userID"));
        assertEquals("1", HaoConnect.getString("companyId"));
        assertEquals("张经理", HaoConnect.getString("nickname"));
        assertEquals("hr1", HaoConnect.getString("emUsername"));
        // The push account is registered under the user ID.
        assertEquals("1", a.getSharedPreferences("XGPush", 0).getString("account", null));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        LoginActivity a = loginScreen("", "");
        // With both fields empty, the phone is checked first.
        assertEquals("请填写手机号", toast());
        set(a, R.id.text_telephone, HR_PHONE);
        click(a, R.id.btn_login);
        assertEquals("请填写密码", toast());
        set(a, R.id.text_password, "654321");
        click(a, R.id.btn_login);
        waitForToast("账号或密码错误");
        // A failed login opens no screen and leaves the stored user ID empty.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", HaoConnect.getString("userID"));
    }

    @Test
    public void loginAndRegisterTogglePasswordVisibility() {
        // Both screens share the same toggle, so one loop checks both.
        for (Activity a : new Activity[]{start(LoginActivity.class, null), start(RegisterActivity.class, null)}) {
            EditText password = (EditText) a.findViewById(R.id.text_password);
            // The first tap shows the password and the second hides it again.
            click(a, R.id.btn_change);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
            click(a, R.id.btn_change);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        }
    }

    private PasswordActivity passwordScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_forget);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Password recovery is opened for a result with request code 2.
        assertEquals(2, started.requestCode);
        // The screen is started from the intent Robolectric recorded, as the system would start
        // it.
        PasswordActivity a = start(PasswordActivity.class, started.intent);
        sendCode(a, HR_PHONE);
        set(a, R.id.text_password, "newpass");
        return a;
    }

    @Test
    public void forgottenPasswordIsReplacedForLogin() throws Exception {
        PasswordActivity a = passwordScreen();
        set(a, R.id.text_code, server.lastCode(HR_PHONE));
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        // The new password now works through the client library.
        login(HR_PHONE, "newpass");
    }

    @Test
    public void passwordRecoveryRefusesWrongCode() throws Exception {
        PasswordActivity a = passwordScreen();
        set(a, R.id.text_code, wrongCode(HR_PHONE));
        click(a, R.id.btn_submit);
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        // After a rejected code, the old password must still work.
        login(HR_PHONE, HR_PASSWORD);
    }

    @Test
    public void settingsFromMineTabLogsOut() throws Exception {
        // Logging in through the screen stores the session that TabActivity and its pages read.
        waitForStarted(loginScreen(HR_PHONE, HR_PASSWORD));
        TabActivity tab = start(TabActivity.class, null);
        click(tab, R.id.mine_btn);
        // The settings row lives in the Mine page fragment, so that fragment's view is searched
        // for it.
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.layout_set).performClick();
            }
        }
        Intent intent = waitForStarted(tab);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity a = start(SettingsActivity.class, intent);
        click(a, R.id.btn_logout);
        // Logout goes back to login, clears the user and company ids, and removes the push
        // account.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", HaoConnect.getString("userID"));
        assertEquals("", HaoConnect.getString("companyId"));
        assertNull(a.getSharedPreferences("XGPush", 0).getString("account", null));
    }
}
