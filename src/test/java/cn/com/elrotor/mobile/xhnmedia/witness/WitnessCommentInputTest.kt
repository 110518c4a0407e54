/*
 * Opens WitnessDetailActivity on one Witness whose comment count is "1". It opens the comment list
 * from the 评论 1 button and waits for the comment the server already holds. It then types a new
 * comment into the input window's EditText and sends it with the ok button. Finally it checks both
 * the listed text and the count on the page.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import android.content.Intent
import android.view.View
import android.widget.EditText
import cn.com.elrotor.mobile.base.R
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** A comment written in the witness video's comment list shows first there and counts on the page. */
@RunWith(RobolectricTestRunner::class)
class WitnessCommentInputTest {

    @Test
    fun aPostedCommentShowsAndCounts() {
        StandInServer.start()
        val witness = Witness().apply { id = "wt2"; username = "早起的阿明"; title = "五一广场的清晨"; upvote = "12"; comment = "1" }
        val intent = Intent(RuntimeEnvironment.getApplication(), WitnessDetailActivity::class.java)
            .putExtra("index", "0")
            .putExtra("videoList", arrayListOf(witness))
        val activity = Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The button's label comes from the Witness's comment field, so "1" shows as 评论 1.
        Windows.click("评论 1")
        // Waits for the list to show the server's existing comment before writing.
        Wait.until { Windows.idle(); Windows.allTexts().contains("清晨的广场真安静") }
        Windows.click("写评论...")
        // The input sits in a separate window, so every root view is searched for
        // R.id.edit_content from the base module's resources.
        val input = Windows.rootViews().firstNotNullOf { it.findViewById<EditText>(R.id.edit_content) }
        input.setText("广场的鸽子也起得早")
        Windows.rootViews().firstNotNullOf { it.findViewById<View>(R.id.btn_ok) }.performClick()
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); Windows.allTexts().contains("广场的鸽子也起得早") })
        // The count on the activity itself goes from 1 to 2.
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("评论 2"))
    }
}
