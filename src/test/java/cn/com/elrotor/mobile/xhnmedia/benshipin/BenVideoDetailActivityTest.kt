/*
 * Opens BenVideoDetailActivity through Robolectric in three ways. The first passes a full
 * one-video list as the news list does. The second passes only a class id and a video id, so the
 * page has to ask the server started by StandInServer. The third passes params that are not JSON.
 * Each case puts BenVideoDetailParams as JSON under the "benVideoParams" extra. The server case
 * points ServerSetting.PROPERTY at the server before the activity is built.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.Intent
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import cn.com.elrotor.mobile.network.ServerSetting
import stubs.server.StandInServer
import java.util.concurrent.TimeUnit
import testsupport.ScreenText

/** The single video page as the news list opens it: the tapped video, sent as JSON in its list. */
@RunWith(RobolectricTestRunner::class)
class BenVideoDetailActivityTest {

    @Test
    fun theVideoPageShowsTheTappedVideosTitle() {
        val video = VideoViewModel()
        video.news_id = "v1"
        video.ClassID = "c1"
        video.title.append("湘江夜景延时摄影")
        video.author = "新湖南"
        video.newsListString = GsonUtils.toJson(video)
        val params = BenVideoDetailParams()
        params.page = "1"
        params.index = "0"
        params.classId = "c1"
        params.videoId = "v1"
        params.videoList = arrayListOf<BaseViewModel>(video)
        params.isFromNewsList = true
        val intent = Intent(RuntimeEnvironment.getApplication(), BenVideoDetailActivity::class.java)
            .putExtra("benVideoParams", GsonUtils.toJson(params))
        val activity = Robolectric.buildActivity(BenVideoDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(activity)
        // The author is matched with a leading "@", the form in which the page shows it.
        assertTrue(texts.toString(), texts.contains("湘江夜景延时摄影") && texts.contains("@新湖南"))
    }

    @Test
    fun openedWithAVideoIdAloneThePageAsksTheServerForIt() {
        // start() returns the server's address, which goes into the property before the page is
        // built, so its first request already uses it.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        val params = BenVideoDetailParams()
        params.classId = "v1"
        // No videoList is given, so the title can only come from the server's answer for "sv2".
        params.videoId = "sv2"
        val intent = Intent(RuntimeEnvironment.getApplication(), BenVideoDetailActivity::class.java)
            .putExtra("benVideoParams", GsonUtils.toJson(params))
        val activity = Robolectric.buildActivity(BenVideoDetailActivity::class.java, intent).setup().get()
        // Polls for up to 60 seconds: each round sleeps 50 ms of real time for the server's
        // thread, then advances the main looper 50 ms to deliver the answer.
        val end = System.currentTimeMillis() + 60_000
        while (!ScreenText.of(activity).contains("非遗湘绣：一针一线里的匠心") && System.currentTimeMillis() < end) {
            Thread.sleep(50); ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        // Stopped before asserting, so a failing check still leaves the server down.
        StandInServer.stop()
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("非遗湘绣：一针一线里的匠心"))
    }

    @Test
    fun unreadableParamsCloseThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BenVideoDetailActivity::class.java)
            .putExtra("benVideoParams", "{not json")
        val activity = Robolectric.buildActivity(BenVideoDetailActivity::class.java, intent).setup().get()
        // setup() still returns normally; isFinishing is the only sign that the page closed
        // itself.
        assertTrue(activity.isFinishing)
    }
}
