package cn.com.elrotor.mobile.xhnmedia.video

import android.content.Intent
import android.view.ViewGroup
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText
import java.util.concurrent.TimeUnit

/** The short-video pager as the media service opens it in the Compose build: the list's videos. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoDetailActivityTest {

    private var activity: ShortVideoDetailActivity? = null

    /** The endless animation ends with its views and its last asked-for frame is run, for the next test's frames. */
    @After
    fun framesAsBefore() {
        (activity?.window?.decorView as? ViewGroup)?.removeAllViews()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        ShadowChoreographer.setPaused(false)
    }

    private fun video(id: String, title: String, author: String) = VideoViewModel().apply {
        news_id = id
        ClassID = "c1"
        url = ""
        this.title.append(title)
        this.author = author
        newsListString = GsonUtils.toJson(this)
    }

    @Test
    fun thePagerOpensAtTheTappedVideoAndShowsItsTitle() {
        val params = BenVideoDetailParams()
        params.page = "1"
        params.index = "1"
        params.videoId = "s2"
        params.videoList = arrayListOf<BaseViewModel>(video("s1", "橘子洲烟花", "新湖南"), video("s2", "岳麓山红叶", "湖南日报"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ShortVideoDetailActivity::class.java)
            .putExtra("benVideoParams", GsonUtils.toJson(params))
        // The page animates without end: frames come only as the test advances the clock.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ShortVideoDetailActivity::class.java, intent).setup().get()
        this.activity = activity
        repeat(40) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("岳麓山红叶") && texts.contains("@湖南日报"))
    }
}
