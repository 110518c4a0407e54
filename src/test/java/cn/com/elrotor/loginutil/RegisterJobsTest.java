/*
 * Tests registration on RegisterActivity. Each test starts the server itself and ticks the
 * agreement before typing a number and asking for a code. A number that already has an account is
 * refused by a toast. A new number gets its code through TestUser.sentCode and registers with it.
 * Both waits idle the main looper every 20 ms until their condition holds or the deadline passes.
 */
package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import android.widget.EditText;

import cn.com.elrotor.loginutil.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import testsupport.TestUser;

/** Registering asks the server for a code; a number that has an account is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    @Test
    public void aRegisteredNumberGetsNoCode() throws InterruptedException {
        StandInServer.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.user_agreement_im).performClick();
        ((EditText) register.findViewById(R.id.register_name)).setText("13800000001");
        register.findViewById(R.id.register_countdown).performClick();
        long end = System.currentTimeMillis() + 60_000;
        // A refused number leaves the page open, so the loop waits for the refusal toast for up to
        // 60,000 ms instead of waiting for the page to finish.
        while (!"该手机号已注册".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewNumberRegistersWithItsCodeAndIsSignedIn() throws Exception {
        StandInServer.start();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = "13900000066";
        register.findViewById(R.id.user_agreement_im).performClick();
        ((EditText) register.findViewById(R.id.register_name)).setText(phone);
        register.findViewById(R.id.register_countdown).performClick();
        ((EditText) register.findViewById(R.id.register_ver_code)).setText(TestUser.sentCode(phone));
        ((EditText) register.findViewById(R.id.register_pwd)).setText("pw654321");
        register.findViewById(R.id.register_register).performClick();
        // The wait is up to 20,000 ms for the page to finish after the register click.
        long end = System.currentTimeMillis() + 20_000;
        while (!register.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(register.isFinishing());
        assertTrue(SharedPreferencesTools.isLogin());
        // Registering also signs the user in, with the new number stored under "mobile".
        assertEquals(phone, SharedPreferencesTools.getUserInfo("mobile"));
    }
}
