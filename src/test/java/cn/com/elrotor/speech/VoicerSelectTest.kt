/*
 * Opens the settings screen and taps the announcer row to bring up the voice list. It then taps
 * the second voice to play its sample and confirms with OK. At each step it checks the texts on
 * screen or the text the shadowed TextToSpeech engine last spoke.
 */
package cn.com.elrotor.speech

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.loginutil.setting.NewSettingActivity
import cn.com.elrotor.mobile.speech.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import testsupport.ScreenText

/** Settings → news announcer: the voice popup lists the voices, a tap plays a sample, OK keeps the choice. */
@RunWith(RobolectricTestRunner::class)
class VoicerSelectTest {

    @Test
    fun aChosenVoiceIsHeardAndShownInTheSettings() {
        val settings = Robolectric.buildActivity(NewSettingActivity::class.java).setup().get()
        settings.findViewById<View>(cn.com.elrotor.loginutil.R.id.announcer_content_layout)!!.performClick()
        // Idling the looper for one second lets the popup appear before its views are looked up in
        // the window's decor view.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val decor = settings.window.decorView
        val list = decor.findViewById<RecyclerView>(R.id.tts_voicer_rv)!!
        // The RecyclerView is measured at exactly 1080 wide and at most 1920 tall, then laid out.
        // This creates its view holders, so findViewHolderForAdapterPosition can return the one at
        // position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertTrue(ScreenText.joined(settings), ScreenText.joined(settings).contains("成熟男声"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val sample = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText
        assertTrue(sample, sample.contains("播报员小胡"))

        decor.findViewById<View>(R.id.tts_voicer_tv_ok)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(ScreenText.joined(settings), ScreenText.joined(settings).contains("新闻播报员：小胡"))
    }
}
