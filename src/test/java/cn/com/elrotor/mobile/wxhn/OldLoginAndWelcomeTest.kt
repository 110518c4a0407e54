package cn.com.elrotor.mobile.wxhn

import android.widget.Button
import android.widget.EditText
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity
import cn.com.elrotor.mobile.wxhn.activity.welcome.WelcomeActivity
import com.evnedor.wxhn.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText

/** The oldest login and welcome pages, started by their intents beside the newer login page. */
@RunWith(RobolectricTestRunner::class)
class OldLoginAndWelcomeTest {

    @Test
    fun theOldLoginSendsTheTypedUser() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(ScreenText.joined(activity).contains("登录"))
        activity.findViewById<EditText>(R.id.login_username)!!.setText("hunan01")
        activity.findViewById<EditText>(R.id.login_password)!!.setText("secret")
        activity.findViewById<Button>(R.id.login)!!.performClick()
        val request = shadowOf(activity).nextStartedService
        assertEquals(90, request.getIntExtra("api", 0))
        assertEquals("hunan01", request.getStringExtra("username"))
    }

    @Test
    fun theWelcomePageAsksForItsAd() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertEquals(1, shadowOf(activity).nextStartedService.getIntExtra("api", 0))
    }
}
