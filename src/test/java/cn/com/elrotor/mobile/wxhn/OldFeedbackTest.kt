/*
 * Checks the oldest feedback page. A valid entry sends one HttpService request, which the test
 * runs itself, after which a toast appears and the page finishes. An invalid phone is refused with
 * a toast and nothing is sent. Toast text is read from the TextView with id toast inside the
 * toast's custom view.
 */
package cn.com.elrotor.mobile.wxhn

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.com.elrotor.mobile.wxhn.activity.feedback.FeedbackActivity
import cn.com.elrotor.mobile.wxhn.service.HttpService
import com.evnedor.wxhn.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText

/** The oldest feedback page, started by its intent under the newer Application. */
@RunWith(RobolectricTestRunner::class)
class OldFeedbackTest {

    /**
     * Null when no toast was shown or its view has no view with that id.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast)?.text?.toString()

    @Test
    fun feedbackIsSentAndThePageCloses() {
        // Started before the page, so the request handled below has a server to reach.
        StandInServer.start()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertTrue(ScreenText.joined(activity).contains("意见反馈"))
        activity.findViewById<EditText>(R.id.feedback_content)!!.setText("路灯不亮")
        activity.findViewById<EditText>(R.id.feedback_phone)!!.setText("13800000009")
        activity.findViewById<Button>(R.id.feedback_ok)!!.performClick()
        val request = shadowOf(activity).nextStartedService
        assertEquals(HttpService::class.java.name, request.component!!.className)
        // The request is only recorded by the shadow; handleIntent runs it synchronously, and
        // idling the main looper delivers the reply to the page.
        Robolectric.buildIntentService(HttpService::class.java, request).handleIntent()
        ShadowLooper.idleMainLooper()
        assertEquals("反馈成功！我们会努力做得更好，谢谢！", toast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWrongPhoneIsRefusedBeforeAnythingIsSent() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.feedback_content)!!.setText("路灯不亮")
        // A five-digit number has to be refused by the page itself; this test starts no server and
        // expects no request.
        activity.findViewById<EditText>(R.id.feedback_phone)!!.setText("12345")
        activity.findViewById<Button>(R.id.feedback_ok)!!.performClick()
        assertEquals("请输入正确的手机号!", toast())
        assertNull(shadowOf(activity).nextStartedService)
    }
}
