/*
 * Follows reporter 7002 as a signed-in user, then mounts the focus fragment service's reporter
 * fragment in a bare AppCompatActivity. It checks that the followed reporter's name shows on
 * screen and the other reporter's name does not.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterItemViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait

/** 关注的记者 (the 记者 tab of the user's follow page, from the focus fragment service): a reporter the user follows is listed, one not followed is not. */
@RunWith(RobolectricTestRunner::class)
class FocusReporterTest {

    @Test
    fun aFollowedReporterIsListed() {
        TestUser.signIn()
        val reporter = ReporterItemViewModel().apply { id = "7002" }
        // toggleFocus is suspending, so runBlocking makes the follow complete before the fragment
        // loads its list; a focusState of "1" confirms the follow took effect.
        runBlocking { reporter.toggleFocus() }
        assertEquals("1", reporter.focusState.value)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SPIInstance.focusFragmentService.getReporterFragment()).commitNow()
        Wait.forText(activity, "王记者")
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("王记者") && !texts.contains("李记者"))
    }
}
