/*
 * Opens WitnessDetailActivity with a list of Witness records and an index. The intent is either
 * built by hand or made by SPIInstance.mediaService; in that case it is read from the
 * application's shadow and then built into the page. The cases check the tapped video's name,
 * title and like count, its comment list, paging past the channel's first page through
 * WitnessListViewModel, and a like that counts only once. Every case that needs server data starts
 * StandInServer first.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import android.content.Intent
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.list.WitnessListViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import cn.com.elrotor.mobile.common.services.SPIInstance
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait
import testsupport.Windows

/** The witness video page as the media service opens it: the list tapped in and the tapped index. */
@RunWith(RobolectricTestRunner::class)
class WitnessDetailActivityTest {

    /**
     * Each record's user id is its id plus "u", and every record starts with 3 likes and 1
     * comment, so the buttons read 赞 3 and 评论 1.
     */
    private fun witness(id: String, user: String, title: String) = Witness().apply {
        this.id = id
        userid = id + "u"
        username = user
        this.title = title
        upvote = "3"
        comment = "1"
    }

    @Test
    fun theTappedWitnessVideoShowsItsPosterAndText() {
        val list = arrayListOf(witness("w1", "张三", "橘子洲烟花"), witness("w2", "李四", "岳麓山红叶"))
        // The index goes as the string "1" and points at the second entry, w2, the one the checks
        // expect.
        val intent = Intent(RuntimeEnvironment.getApplication(), WitnessDetailActivity::class.java)
            .putExtra("witnessId", "w2")
            .putExtra("index", "1")
            .putExtra("videoList", list)
            .putExtra("isFromNewsList", true)
        val activity = Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("@李四") && texts.contains("岳麓山红叶") && texts.contains("赞 3"))
    }

    @Test
    fun theNewsListShortVideoRowOpensTheTappedWitness() {
        // The service only asks for the page to start; nextStartedActivity yields the intent it
        // built, which is then handed to Robolectric.
        SPIInstance.mediaService.startShortVideoActivity(null, arrayListOf(witness("w3", "王五", "湘江夜景")), true)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("@王五") && texts.contains("湘江夜景"))
    }

    @Test
    fun theCommentButtonListsTheVideosComments() {
        StandInServer.start()
        // Opened through the service with the id, index 0 and a one-record list; the comments are
        // fetched only after the click below.
        SPIInstance.mediaService.openWitnessDetail("wt1", 0, arrayListOf(witness("wt1", "湘江边的小李", "橘子洲烟花秀现场")), false)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        Windows.click("评论 1")
        Wait.until { Windows.idle(); Windows.allTexts().contains("烟花太美了，明年还去看") }
        val texts = Windows.allTexts()
        assertTrue(texts.toString(), texts.contains("长沙妹子") && texts.contains("烟花太美了，明年还去看"))
        // Only this video's comments are listed.
        assertTrue(texts.toString(), !texts.contains("清晨的广场真安静"))
    }

    @Test
    fun aChannelsVideosGoOnWithItsNextPage() {
        StandInServer.start()
        // The channel's first page, as the witness tab shows it; its last video is tapped.
        val channel = WitnessListViewModel("w2")
        // The channel's first page holds 10 videos, so index 9 is its last.
        Wait.until { channel.dataList.size == 10 }
        // The current page is sent along with the channel's first ten videos, so the page can go
        // on with the next one.
        val intent = Intent(RuntimeEnvironment.getApplication(), WitnessDetailActivity::class.java)
            .putExtra("index", "9")
            .putExtra("uid", "u3")
            .putExtra("classId", "w2")
            .putExtra("order", "0")
            .putExtra("page", channel.currentPage())
            .putExtra("videoList", ArrayList(channel.dataList.map { it as Witness }))
        val activity = Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup().get()
        // The user swipes on past the last video of the first page.
        val shown = Wait.until(50) {
            Windows.idle()
            runCatching {
                Windows.find { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                    ?.let { it.config[SemanticsActions.ScrollToIndex].action!!.invoke(10) }
            }
            ScreenText.of(activity).contains("社区志愿者为老人送温暖")
        }
        assertTrue(ScreenText.of(activity).toString(), shown)
    }

    @Test
    fun aLikeCountsOnceTheServerHasTakenIt() {
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), WitnessDetailActivity::class.java)
            .putExtra("index", "0")
            .putExtra("videoList", arrayListOf(witness("wt2", "早起的阿明", "五一广场的清晨")))
        val activity = Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The count shows 已赞 4 only after the server has taken the like, so it is waited for.
        Windows.click("赞 3")
        assertTrue(ScreenText.of(activity).toString(), Wait.until { Windows.idle(); ScreenText.of(activity).contains("已赞 4") })
        // A liked video is not liked again.
        Windows.click("已赞 4")
        // Checked straight after the second click, with no wait, to show the count stays at 4.
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("已赞 4"))
    }
}
