/*
 * Tests password login on the login screen. A server is started before each test, and both tests
 * open the login page with the same extra and fill in the same fields. waitFor idles the main
 * looper until a condition holds, which lets answers handled on other threads reach the screen. A
 * wrong password is recognised by its toast and a right one by the page finishing. The second test
 * then opens a form that reads the signed-in user's name.
 */
package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** Password login through the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void startServer() {
        // This runs before each test, so every test has a running server before it builds a page.
        StandInServer.start();
    }

    /** Runs the main looper until done holds (the stand-in server answers on other threads). */
    private static void waitFor(BooleanSupplier done) {
        // waitFor gives up after 60,000 ms and does not fail by itself, which is why each caller
        // asserts the condition again afterwards.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // BooleanSupplier and the test methods declare no checked exceptions, so an
                // interruption is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs anything posted between the final check and the return, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndTakesTheRightOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isCallBack", true)).setup().get();
        login.findViewById(R.id.wx_login_password).performClick();
        login.findViewById(R.id.user_agreement_im).performClick();
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong-password");
        login.findViewById(R.id.login).performClick();
        // A refused login leaves the page open, so this wait is on the toast text, not on
        // isFinishing.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesTools.isLogin());

        ((EditText) login.findViewById(R.id.login_password)).setText("xm123456");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(SharedPreferencesTools.isLogin());
        // A login that succeeds stores the user's name under "uname"; for this number that name is
        // 小明.
        assertEquals("小明", SharedPreferencesTools.getUserInfo("uname"));
    }

    @Test
    public void aFormOpenedAfterTheLoginFillsInTheUsersName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("isCallBack", true)).setup().get();
        login.findViewById(R.id.wx_login_password).performClick();
        login.findViewById(R.id.user_agreement_im).performClick();
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("xm123456");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        BaoLiaoActivity form = Robolectric.buildActivity(BaoLiaoActivity.class,
                new Intent().putExtra("classid", "16")).setup().get();
        // The name field's id comes from another module's R class because the form lives in that
        // module; the field must already hold 小明 when the form is set up.
        assertEquals("小明", ((EditText) form.findViewById(cn.com.elrotor.mobile.zhengwu.R.id.edit_name)).getText().toString());
    }
}
