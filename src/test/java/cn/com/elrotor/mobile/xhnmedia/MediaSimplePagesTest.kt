package cn.com.elrotor.mobile.xhnmedia

import android.app.Activity
import android.content.Intent
import cn.com.elrotor.mobile.xhnmedia.benshipin.baoliao.BenBaoLiaoListActivity
import cn.com.elrotor.mobile.xhnmedia.witness.submit.WitnessSubmitActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText

/** The publish and 爆料 pages as the media service opens them (no extras). */
@RunWith(RobolectricTestRunner::class)
class MediaSimplePagesTest {

    private fun <T : Activity> open(type: Class<T>): List<String> {
        val intent = Intent(RuntimeEnvironment.getApplication(), type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return ScreenText.of(activity)
    }

    @Test
    fun thePublishPageShowsItsTitle() {
        val texts = open(WitnessSubmitActivity::class.java)
        assertTrue(texts.toString(), texts.contains("发布"))
    }

    @Test
    fun theBaoLiaoPageShowsItsTitle() {
        val texts = open(BenBaoLiaoListActivity::class.java)
        assertTrue(texts.toString(), texts.contains("爆料"))
    }
}
