/*
 * Builds XiangWenComplaintTypeActivity and reads the intent it starts, to see whether it forwards
 * to XiangWenComplaintActivity and with which complaint_type. Signed out, a toast is expected and
 * no forward. After TestUser.signIn() the same build forwards, and the form is built from that
 * intent. The second test shows that a passed-in type is carried through, and that with no extra
 * the forwarded type is "xhn".
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.TestUser

/**
 * "我要求助": the type page forwards to the complaint form only for a signed-in user; others are told to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class ComplaintFormTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun onlyASignedInUserReachesTheForm() {
        StandInServer.start()
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java).setup()
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity may be null when nothing was started. The safe calls turn that into
        // null, which differs from the form's class name.
        assertNotEquals(XiangWenComplaintActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        TestUser.signIn()
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java).setup()
        val form = shadowOf(app).nextStartedActivity
        assertEquals(XiangWenComplaintActivity::class.java.name, form.component!!.className)
        // Checks only that the form sets up from the forwarded intent without throwing.
        Robolectric.buildActivity(XiangWenComplaintActivity::class.java, form).setup()
    }

    @Test
    fun theFormGetsTheTypeThePageWasOpenedWith() {
        StandInServer.start()
        TestUser.signIn()
        val page = Intent(app, XiangWenComplaintTypeActivity::class.java).putExtra("complaint_type", "city")
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java, page).setup()
        assertEquals("city", shadowOf(app).nextStartedActivity.getStringExtra("complaint_type"))
        // The same signed-in user with no extra: the forwarded type falls back to "xhn".
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java).setup()
        assertEquals("xhn", shadowOf(app).nextStartedActivity.getStringExtra("complaint_type"))
    }
}
