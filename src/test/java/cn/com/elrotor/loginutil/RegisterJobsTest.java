package cn.com.elrotor.loginutil;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import cn.com.elrotor.loginutil.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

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
        long end = System.currentTimeMillis() + 10_000;
        while (!"该手机号已注册".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
