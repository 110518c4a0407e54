/*
 * Builds AudioService directly, plays a spoken article, and hands the service the start intent
 * that the player sent. It then reads the foreground notification's title and status text. The
 * first notification action's saved intent is fed back into onStartCommand to pause the player,
 * and the notification is read again to see the status change.
 */
package cn.com.elrotor.speech

import android.app.Notification
import androidx.activity.ComponentActivity
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.audio.AudioPlayState
import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import cn.com.elrotor.speech.notification.AudioService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Playing starts the media notification with the title; its pause button pauses the player. */
@RunWith(RobolectricTestRunner::class)
class AudioNotificationTest {

    @Test
    fun theNotificationShowsTheTitleAndItsButtonPauses() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // Only create() is run here. onStartCommand is called by hand below with the intent the
        // player sends.
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        val player = SPIInstance.audioPlayerService
        // The engine's callbacks wait on the main looper, so the article is still being read here.
        player.play(AiBroadcastViewModel(type = 1, id = "tts-3", title = "岳麓山红叶正当时", content = "岳麓山红叶正当时。"), true)

        // Robolectric records started services without running them, so the player's request to
        // AudioService is read here and delivered by hand.
        val started = shadowOf(app).nextStartedService
        assertEquals(AudioService::class.java.name, started.component!!.className)
        // Start ids 1 and 2 give the two deliveries different ids.
        service.onStartCommand(started, 0, 1)
        // While the article is being read, the title comes from the model and the text reads 正在播放.
        var shown = shadowOf(service).lastForegroundNotification
        assertEquals("岳麓山红叶正当时", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("正在播放", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Action 0 is the notification's pause button. Its PendingIntent's saved intent is
        // delivered to the service as a new start command.
        service.onStartCommand(shadowOf(shown.actions[0].actionIntent).savedIntent, 0, 2)
        assertEquals(AudioPlayState.PAUSED, player.getPlayStateState().value)
        // The notification is read again after the pause, and its text has changed to 已暂停.
        shown = shadowOf(service).lastForegroundNotification
        assertEquals("已暂停", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
