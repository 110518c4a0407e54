/*
 * Plays a spoken article through the audio service over a host activity and works the floating
 * player that appears in its content view. A touch opens the float so the title shows, play makes
 * the speech engine speak the article again, and close takes the title off the screen. The second
 * test runs native graphics, so the cover bitmap's real pixels can be read to check for a
 * transparent corner.
 */
package cn.com.elrotor.speech

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.mobile.speech.R
import cn.com.elrotor.speech.floatview.AudioFloatView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import testsupport.ScreenText
import testsupport.Wait

/** The floating player the audio service shows over the page: a tap opens it to the title, play reads the article again, ✕ closes it. */
@RunWith(RobolectricTestRunner::class)
class AudioFloatTest {

    /**
     * Feeds a DOWN and then an UP, 50 ms apart, at (1, 1) straight into onTouchEvent, so the
     * view's own touch handling decides what a tap does. The looper then runs for a second, so
     * work posted by the tap completes before the screen is read.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun aTapOpensTheFloatToTheTitleAndCloseTakesItAway() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val service = SPIInstance.audioPlayerService
        service.play(AiBroadcastViewModel(type = 1, id = "tts-2", title = "长沙地铁新线开通", content = "长沙地铁新线今日开通。"), true)
        ShadowLooper.idleMainLooper()
        val content = host.findViewById<ViewGroup>(android.R.id.content)!!
        val float = (0 until content.childCount).map { content.getChildAt(it) }
            .filterIsInstance<ViewGroup>().first { it.getChildAt(0) is AudioFloatView }
        // Before the tap the title is not on screen. The float first shows without its title.
        assertFalse(ScreenText.joined(host).contains("长沙地铁新线开通"))

        tap(float)
        assertTrue(ScreenText.joined(host), ScreenText.joined(host).contains("长沙地铁新线开通"))

        // The article has been read to its end; play reads it again.
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Counts what the engine has spoken before play is pressed, so an increase afterwards
        // shows that play spoke again.
        val spoken = shadowOf(engine).spokenTextList.size
        float.findViewById<View>(R.id.ivPlay)!!.performClick()
        ShadowLooper.idleMainLooper()
        val again = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // Play may speak through a new engine instance or through the same one. Either a different
        // instance or a longer spoken list counts as reading again.
        assertTrue(again !== engine || shadowOf(again).spokenTextList.size > spoken)
        // The last spoken text holds the article's words, so the article itself was read, not
        // other text.
        assertTrue(shadowOf(again).lastSpokenText.orEmpty().contains("长沙地铁新线"))

        float.findViewById<View>(R.id.ivClose)!!.performClick()
        // The looper runs for a second after close, so posted removal work finishes before the
        // screen is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(ScreenText.joined(host), ScreenText.joined(host).contains("长沙地铁新线开通"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCoverShowsAsARoundDisc() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        SPIInstance.audioPlayerService.play(AiBroadcastViewModel(type = 1, id = "tts-3", title = "湘江夜景", content = "湘江两岸灯火通明。"), true)
        ShadowLooper.idleMainLooper()
        val content = host.findViewById<ViewGroup>(android.R.id.content)!!
        val float = (0 until content.childCount).map { content.getChildAt(it) }
            .filterIsInstance<ViewGroup>().first { it.getChildAt(0) is AudioFloatView }
        val cover = float.findViewById<ImageView>(R.id.ivCover)!!

        // The cover is cut round: its corner shows through.
        fun cornerClear() = ((cover.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) ?: -1).let { Color.alpha(it) == 0 }
        // Until the cover is a BitmapDrawable, cornerClear sees -1 (0xFFFFFFFF, alpha 255) and
        // returns false. The check passes once the top-left pixel's alpha is 0.
        Wait.until(50) { cornerClear() }
        assertTrue(cornerClear())
    }
}
