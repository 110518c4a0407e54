package cn.com.elrotor.mobile.xhnmedia.witness

import android.content.Intent
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import cn.com.elrotor.mobile.common.services.SPIInstance
import testsupport.ScreenText

/** The witness video page as the media service opens it: the list tapped in and the tapped index. */
@RunWith(RobolectricTestRunner::class)
class WitnessDetailActivityTest {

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
        SPIInstance.mediaService.startShortVideoActivity(null, arrayListOf(witness("w3", "王五", "湘江夜景")), true)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(WitnessDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("@王五") && texts.contains("湘江夜景"))
    }
}
