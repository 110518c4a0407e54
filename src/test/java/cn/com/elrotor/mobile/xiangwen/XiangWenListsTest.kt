/*
 * Refreshes LatestFeedbackViewModel and checks the complaints it lists, in order, together with
 * their replier name, tag colors and detail URL. load() is the shared path: refresh, wait until
 * dataList is filled, then keep only the ComplaintViewModel items.
 */
package cn.com.elrotor.mobile.xiangwen

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.home.latestfeedback.LatestFeedbackViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** The XiangWen home's latest official feedback list from the ts server. */
@RunWith(RobolectricTestRunner::class)
class XiangWenListsTest {

    /**
     * Runs before each test, so the server is up before any model refreshes.
     */
    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Items of other types are dropped, so a non-empty dataList can still yield an empty list
     * here.
     */
    private fun load(model: MvvmBaseComposableModel<BaseViewModel>): List<ComplaintViewModel> {
        model.refresh()
        Wait.until { model.dataList.isNotEmpty() }
        return model.dataList.filterIsInstance<ComplaintViewModel>()
    }

    @Test
    fun latestFeedbackListsTheAnsweredComplaintsWithTheirReplier() {
        val items = load(LatestFeedbackViewModel())
        // The comparison is of ordered lists, so a change in the server's order fails it.
        assertEquals(listOf("小区门口路灯长期不亮", "学校周边早高峰拥堵"), items.map { it.title.toString() })
        val first = items[0]
        assertTrue(first.hasOfficialReply)
        // the server's "… 回复了该提问" is shown as the replier's name only
        assertEquals("芙蓉区城管局", first.replierName)
        // Exactly one tag color is expected, as a list of one.
        assertEquals(listOf("#00ACFF"), first.replierTagColors)
        assertEquals("https://ts.news.example/detail/t1", first.detailUrl)
    }
}
