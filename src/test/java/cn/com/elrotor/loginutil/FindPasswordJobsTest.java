/*
 * Runs password recovery across both steps. The first step sends a code for a registered number,
 * and its finishing is taken as the sign that it has started the second step. The intent it
 * started, carrying "phonenum", is used to build the second step. There the code and a new
 * password are entered. Both waits idle the main looper in a loop until the page finishes or the
 * deadline passes.
 */
package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.com.elrotor.loginutil.activity.FindPWFirstStep;
import cn.com.elrotor.loginutil.activity.FindPWSecondStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;
import testsupport.TestUser;

/** Finding a password: a registered number gets a code, moves on to the second step and sets the password with it. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobsTest {

    @Test
    public void aRegisteredNumberGetsACodeAndSetsThePasswordWithIt() throws Exception {
        StandInServer.start();
        FindPWFirstStep first = Robolectric.buildActivity(FindPWFirstStep.class).setup().get();
        first.findViewById(R.id.user_agreement_im).performClick();
        ((EditText) first.findViewById(R.id.register_phonenum)).setText("13800000001");
        first.findViewById(R.id.find_pw_btn).performClick();
        // The deadline is 60,000 ms. Each pass idles the main looper so results posted from other
        // threads get handled, then sleeps 20 ms, which comes to roughly 3000 passes before giving
        // up.
        long end = System.currentTimeMillis() + 60_000;
        while (!first.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The first step has finished by now, so the intent it started is ready to read; the
        // second step expects the number under "phonenum".
        Intent next = shadowOf(first).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FindPWSecondStep.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("phonenum"));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // The second step is built from that captured intent, so it receives the number the first
        // step passed on.
        FindPWSecondStep second = Robolectric.buildActivity(FindPWSecondStep.class, next).setup().get();
        ((EditText) second.findViewById(R.id.register_ver_code)).setText(TestUser.sentCode("13800000001"));
        ((EditText) second.findViewById(R.id.register_pwd)).setText("xm123456");
        second.findViewById(R.id.register_register).performClick();
        // The same end variable is reused with a shorter deadline of 20,000 ms.
        end = System.currentTimeMillis() + 20_000;
        while (!second.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // If the loop ran out of time, isFinishing is still false and this assertion fails the
        // test.
        assertTrue(second.isFinishing());
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }
}
