/*
 * Starts the StandInServer and builds WitnessPersonalHomePageActivity from an intent carrying
 * isFromPersonalCenter false, a display title and the uid u1. It waits for a work title to show,
 * then checks that the screen holds both the user's title and that work, and not a title from
 * another user.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import android.content.Intent
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** A user's witness works as the media service opens them (title and uid), from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WitnessPersonalHomePageActivityTest {

    @Test
    fun onlyTheUsersWorksAreListed() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), WitnessPersonalHomePageActivity::class.java)
            .putExtra("isFromPersonalCenter", false)
            .putExtra("title", "湘江边的小李")
            .putExtra("uid", "u1")
        val activity = Robolectric.buildActivity(WitnessPersonalHomePageActivity::class.java, intent).setup().get()
        // The result of this wait is not asserted; the assertions below print the screen texts if
        // it timed out.
        Wait.until(50) { ScreenText.of(activity).contains("橘子洲烟花秀现场") }
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("湘江边的小李") && texts.contains("橘子洲烟花秀现场"))
        // Only this user's works are listed.
        assertTrue(texts.toString(), !texts.contains("五一广场的清晨"))
    }
}
