package cn.com.elrotor.mobile.wxhn

import android.content.Intent
import cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuWriteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText

/** The oldest vote page and complaint form, started by the intents their lists send. */
@RunWith(RobolectricTestRunner::class)
class OldVotesAndComplaintFormTest {

    @Test
    fun aVoteOpensAndAsksForItsOptions() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VotesActivity::class.java)
            .putExtra("reply", "0").putExtra("ID", "7").putExtra("classid", "1").putExtra("zt", 5)
            .putExtra("title", "投票").putExtra("pic", "").putExtra("Url", "")
        val activity = Robolectric.buildActivity(VotesActivity::class.java, intent).setup().get()
        val request = shadowOf(activity).nextStartedService
        assertEquals(210, request.getIntExtra("api", 0))
        assertEquals("7", request.getStringExtra("id"))
    }

    @Test
    fun theComplaintFormShowsItsTitle() {
        val activity = Robolectric.buildActivity(TousuWriteActivity::class.java).setup().get()
        assertTrue(ScreenText.of(activity).toString(), ScreenText.joined(activity).contains("写稿"))
    }
}
