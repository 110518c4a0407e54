/*
 * Opens AudioChannelActivity with channelId "1" against StandInServer. It polls the joined screen
 * text until the channel's audios appear, then checks the name, the intro and the channel's own
 * audio. It also checks that an audio not in that channel is absent. The @After stops the server
 * whatever the outcome.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose

import android.content.Intent
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.chanel.AudioChannelActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/**
 * An audio channel of the audio page's 精选栏目, opened with the intent the audio page sends
 * ("channelId"): the channel's name, intro and only its own audios.
 */
@RunWith(RobolectricTestRunner::class)
class AudioChannelTest {

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun channelShowsItsNameAndAudios() {
        StandInServer.start()
        val intent = Intent(ComposeBaseApplication.appContext, AudioChannelActivity::class.java)
            .putExtra("channelId", "1")
        val activity = Robolectric.buildActivity(AudioChannelActivity::class.java, intent).setup().get()
        var texts = ""
        // Up to 600 rounds of 100 ms, one minute in all; each round sleeps for the server's thread
        // and then idles the main looper.
        for (i in 0 until 600) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            texts = ScreenText.joined(activity)
            // The loop ends on the 第11期 item, and texts keeps the same joined text that the checks
            // below use.
            if (texts.contains("第11期：橘子洲头")) break
        }
        assertTrue(texts, texts.contains("湘音夜读"))
        assertTrue(texts, texts.contains("每晚一篇湖湘美文"))
        assertTrue(texts, texts.contains("第12期：岳麓山下的冬天"))
        // 第8期 is not one of channel 1's audios, so it must not show.
        assertFalse(texts, texts.contains("第8期：湘绣里的光阴"))
    }
}
