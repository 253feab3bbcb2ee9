package com.sylatia.canzhaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylatia.HaoConnect.HaoConnect;
import com.sylatia.HaoConnect.HaoResult;
import com.sylatia.HaoConnect.HaoResultHttpResponseHandler;
import com.sylatia.HaoConnect.connects.UserConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in backend on a free port of this machine, which the app is
 * pointed at through HaoConnect's setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String HR_PHONE = "13800138000";
    public static final String HR_PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        HaoConnect.init(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with that text has been shown. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the activity has started another one, and returns that intent. */
    public static Intent waitForStarted(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through the client library and keeps the session and company id as the app does. */
    public static void login(String phone, String password) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", password);
        final HaoResult[] done = new HaoResult[1];
        UserConnect.requestLogin(params, new HaoResultHttpResponseHandler() {
            @Override
            public void onSuccess(HaoResult result) {
                HaoConnect.putString("companyId", result.findAsString("companyID"));
                done[0] = result;
            }

            @Override
            public void onFail(HaoResult result) {
                done[0] = result;
            }
        }, RuntimeEnvironment.getApplication());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0] != null;
            }
        });
        assertEquals(done[0].errorStr, 0, done[0].errorCode);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
