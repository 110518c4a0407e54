/*
 * Builds a one-video compilation request the way the hot list does, puts it as JSON under the
 * "benVideoParams" extra and starts BenCompilationVideoActivity through Robolectric. It then
 * checks that the screen shows both the topic title and the video's title. The video is filled in
 * first and its own JSON is stored in newsListString; only then is it wrapped in the params.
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
import testsupport.ScreenText

/** The video compilation page as the hot list opens a video topic: the topic's title over its videos. */
@RunWith(RobolectricTestRunner::class)
class BenCompilationVideoActivityTest {

    @Test
    fun theCompilationShowsItsTopicTitleAndTheVideo() {
        val video = VideoViewModel()
        video.news_id = "v7"
        video.title.append("洞庭湖候鸟迁徙")
        // Serialized after the id and title are set, so the stored JSON already holds them.
        video.newsListString = GsonUtils.toJson(video)
        val params = BenVideoDetailParams()
        params.page = "1"
        params.index = "0"
        params.videoId = "v7"
        // The list holds just this video, so index "0" and videoId "v7" point at the same entry.
        params.videoList = arrayListOf<BaseViewModel>(video)
        params.isFromPersonal = true
        params.topicId = "12"
        params.topicTitle = "湖南生态合集"
        // All the params go as one JSON string under the "benVideoParams" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), BenCompilationVideoActivity::class.java)
            .putExtra("benVideoParams", GsonUtils.toJson(params))
        val activity = Robolectric.buildActivity(BenCompilationVideoActivity::class.java, intent).setup().get()
        // setup() takes the activity to resumed, and idling the main looper then runs whatever it
        // posted, before the screen text is read.
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(activity)
        // The failure message is the whole list of texts found, so a miss shows what was on
        // screen.
        assertTrue(texts.toString(), texts.contains("湖南生态合集") && texts.contains("洞庭湖候鸟迁徙"))
    }
}
