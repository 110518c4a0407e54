package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.onekeylogin.MessageActivity;
import cn.com.elrotor.loginutil.onekeylogin.OneKeyLoginActivity;
import cn.com.elrotor.mobile.common.services.scan.IScanService;
import cn.com.elrotor.mobile.scanlibrary.ScanResultActivity;

import java.util.ServiceLoader;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;
import testsupport.ScreenText;

/** The user part's jobs, each from the intent, route or service call the app itself sends. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Before
    public void startServer() {
        StandInServer.start();
    }

    /** Runs the main looper until done holds (the stand-in server answers on other threads). */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T> T service(Class<T> type) {
        return ServiceLoader.load(type).iterator().next();
    }

    @Test
    public void oneKeyLoginFallsBackToTheSmsLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_onekey_login).performClick();
        Intent oneKey = shadowOf(login).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), oneKey.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey).setup().get();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aScannedTextOpensTheScanResultPage() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service(IScanService.class).handleResult(from, "WXHN-TICKET-0042");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        assertTrue(ScreenText.of(result).contains("WXHN-TICKET-0042"));
    }
}
