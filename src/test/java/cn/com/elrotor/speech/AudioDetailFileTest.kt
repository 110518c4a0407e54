package cn.com.elrotor.speech

import cn.com.elrotor.mobile.common.speech.AiBroadcastViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An audio file on the detail page: no voice choice (that is for spoken articles only). */
@RunWith(RobolectricTestRunner::class)
class AudioDetailFileTest {

    @Test
    fun anAudioFileOffersNoVoiceChoice() {
        val texts = AudioDetailTest.openDetail(AiBroadcastViewModel(type = 2, id = "mp3-1", title = "新闻早班车", audioUrl = "file:///nonexistent.mp3"))
        assertTrue(texts.toString(), texts.contains("新闻早班车"))
        assertFalse(texts.toString(), texts.contains("主播"))
    }
}
