package cn.com.elrotor.mobile.xhnmedia.mediacompose

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.mobile.xhnmedia.mediacompose.live.model.LiveHomeComposeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/**
 * The live tab's sections: upcoming, live now and the replays, each live once (the first page
 * carries the replays both in its head and as items).
 */
@RunWith(RobolectricTestRunner::class)
class LiveHomeModelTest {

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun sectionsHoldEachLiveOnce() {
        StandInServer.start()
        val model = LiveHomeComposeViewModel()
        Wait.until { model.status.value != ViewStatus.LOADING }
        assertEquals(listOf("lv3"), model.notices.dataList.map { it.id })
        assertEquals(listOf("lv1", "lv2"), model.living.dataList.map { it.id })
        assertEquals(listOf("lv4", "lv5"), model.lives.dataList.map { it.id })
    }
}
