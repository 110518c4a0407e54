package cn.com.elrotor.mobile.xhnmedia.mediacompose

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.model.MediaAudioComposeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/**
 * The audio page's data, loaded as soon as its model exists: the 24h items and the newspaper items keep the article ids the server
 * names them by (tid, news_id), which the player matches the playing article by.
 */
@RunWith(RobolectricTestRunner::class)
class MediaAudioModelTest {

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun sectionsKeepTheirArticleIds() {
        StandInServer.start()
        val model = MediaAudioComposeModel()
        Wait.until { model.viewStatusState.value != ViewStatus.LOADING }
        assertEquals(ViewStatus.SHOW_CONTENT, model.viewStatusState.value)
        assertEquals("au1", model.aiBroadcastState.value!!.id)
        assertEquals(listOf("h1", "h2"), model.audio24HState.value!!.data.map { it.id })
        assertEquals(listOf("np1"), model.newsPaperState.value!!.data.map { it.id })
        assertEquals(listOf("湘音夜读", "湖南故事汇"), model.channels.map { it.name })
    }
}
