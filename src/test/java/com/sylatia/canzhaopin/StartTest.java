/*
 * Checks where the splash screen leads, how the tab bar's nearby button looks as pages change, and
 * the prompt shown to a user without a company. splashOpens returns the class name of whatever the
 * splash started. companyPrompt returns the first shown CommonDialog, or null if none has been
 * shown. Tests that need a stored user log in first, and the company test stores only a user id.
 */
package com.sylatia.canzhaopin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.canzhaopin.ui.LoginActivity;
import com.sylatia.canzhaopin.ui.PositionPushActivity;
import com.sylatia.canzhaopin.ui.SplashActivity;
import com.sylatia.canzhaopin.ui.TabActivity;
import com.sylatia.canzhaopin.view.CommonDialog;
import com.sylatia.canzhaopin.view.CustomViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private String splashOpens() {
        SplashActivity splash = start(SplashActivity.class, null);
        // The two looper steps pin the splash delay between 450 and 500 ms: nothing has started at
        // 450 ms, and by 500 ms the splash is finishing and has started its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue as it reads it.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static Dialog companyPrompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonDialog) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void splashOpensLoginWithoutStoredUser() {
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }

    @Test
    public void splashOpensTabWithStoredUser() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        assertEquals(TabActivity.class.getName(), splashOpens());
    }

    @Test
    public void tabButtonsShowTheirPagesAndNearbyLook() throws Exception {
        login(HR_PHONE, HR_PASSWORD);
        TabActivity tab = start(TabActivity.class, null);
        assertNull(companyPrompt());
        CustomViewPager pager = (CustomViewPager) tab.findViewById(R.id.viewpager_content);
        Button nearby = (Button) tab.findViewById(R.id.btn_nearby);
        int[] radios = {R.id.btn_position, R.id.btn_resume, R.id.mine_btn, R.id.btn_new};
        // Each radio button is reached from the nearby page, which is pager item 4. The numbers in
        // the array index radios and are also the page each radio must show.
        for (int page : new int[]{3, 1, 2, 0}) {
            nearby.performClick();
            assertEquals(4, pager.getCurrentItem());
            assertTrue(nearby.isSelected());
            // While nearby is selected, it uses the red text color and the lfu drawable on top.
            // After a radio click, it switches to textBlackColor and lfus.
            assertEquals(tab.getResources().getColor(R.color.red), nearby.getCurrentTextColor());
            assertEquals(R.drawable.lfu, shadowOf(nearby.getCompoundDrawables()[1]).getCreatedFromResId());
            ((RadioButton) tab.findViewById(radios[page])).performClick();
            assertEquals(page, pager.getCurrentItem());
            assertFalse(nearby.isSelected());
            assertEquals(tab.getResources().getColor(R.color.textBlackColor), nearby.getCurrentTextColor());
            assertEquals(R.drawable.lfus, shadowOf(nearby.getCompoundDrawables()[1]).getCreatedFromResId());
        }
    }

    @Test
    public void tabWithoutCompanyLeadsToCompanyForm() throws Exception {
        // Only a user id is stored, with no login, so the tab has no company and shows the
        // CommonDialog prompt.
        HaoConnect.putString("userID", "1");
        TabActivity tab = start(TabActivity.class, null);
        Dialog dialog = companyPrompt();
        assertEquals("请先完善公司信息", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.b_dialog_ok).performClick();
        Intent intent = waitForStarted(tab);
        assertEquals(PositionPushActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0 when the extra is absent, so reading 2 shows the extra was
        // set.
        assertEquals(2, intent.getIntExtra("position_type", 0));
    }
}
