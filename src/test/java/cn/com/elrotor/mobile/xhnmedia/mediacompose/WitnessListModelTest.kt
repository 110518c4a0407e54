/*
 * Builds WitnessListViewModel for channel "w1", which starts loading as soon as it is created. The
 * test waits for it, checks the newest-first order, switches the order and waits again.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.list.WitnessListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** A witness channel lists its videos newest first, and "最热" reorders them by upvotes. */
@RunWith(RobolectricTestRunner::class)
class WitnessListModelTest {

    @After
    fun stopServer() = StandInServer.stop()

    private fun await(model: WitnessListViewModel) {
        // Done only when the status has left LOADING and no refresh is still running.
        Wait.until { model.viewStatus.value != ViewStatus.LOADING && !model.isRefreshing() }
    }

    @Test
    fun orderSwitchReordersTheChannel() {
        StandInServer.start()
        val model = WitnessListViewModel("w1")
        await(model)
        assertEquals(listOf("wt2", "wt1"), model.dataList.map { (it as Witness).id })
        // false selects the 最热 order, by upvotes, which puts wt1 ahead of wt2.
        model.changeOrder(false)
        await(model)
        assertEquals(listOf("wt1", "wt2"), model.dataList.map { (it as Witness).id })
    }
}
