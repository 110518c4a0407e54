/*
 * Checks 我的投诉 twice. First, with no user signed in, opening it must raise the sign-in toast. Then,
 * after TestUser.signIn, a draft is submitted through XiangWenAddComplaintModel directly rather
 * than through its screen, and a newly built activity must list its title. The sign-in has to come
 * between the two openings.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint

import android.app.Activity
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenAddComplaintModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/** 我的投诉: a signed-out user is told to sign in; a complaint the form sends shows in the list. */
@RunWith(RobolectricTestRunner::class)
class MyComplaintTest {
    @Test
    fun aSentComplaintShowsInMyComplaints() {
        StandInServer.start()
        Robolectric.buildActivity(MyComplaintActivity::class.java).setup()
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast())

        TestUser.signIn()
        val form = XiangWenAddComplaintModel()
        form.submitDraft(XiangWenAddComplaintModel.ComplaintDraft("路口红绿灯时间太短", "行人来不及过马路", "张三", "13800000001",
            "1", "4301", "1", "", "xhn", emptyList(), emptyList()))
        // The list is opened only once stateLiveData reaches Success, so it cannot load before the
        // complaint is stored.
        Wait.until { form.stateLiveData.value is XiangWenAddComplaintModel.SubmissionState.Success }

        val mine: Activity = Robolectric.buildActivity(MyComplaintActivity::class.java).setup().get()
        Wait.forText(mine, "路口红绿灯时间太短")
        assertTrue(ScreenText.of(mine).toString(), ScreenText.of(mine).contains("路口红绿灯时间太短"))
    }
}
