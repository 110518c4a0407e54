/*
 * Refreshes a PushModel against the running test server and collects what its listener receives.
 * Each finished load adds its list, and a failed load throws. The test expects one delivery of 15
 * cards with the first three titles in a fixed order. The first card must be a normal card and the
 * third a three-picture card with news id 1003.
 */
package com.evnedor.wxhn.newslist

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.models.PushModel
import com.evnedor.wxhn.newslist.home.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** The pushed-news list (要闻推送): the server's pushed news become list cards, newest first, each opening its article. */
@RunWith(RobolectricTestRunner::class)
class PushListTest {
    /**
     * results gets one entry per onLoadFinish call, with a null list stored as empty.
     * results.single() below therefore also checks that one load has finished.
     */
    private val results = ArrayList<List<BaseViewModel>>()
    private val listener = object : IBaseModelListener<List<BaseViewModel>> {
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult) {
            results.add(data.orEmpty())
        }

        override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult) {
            // A failed load throws an AssertionError carrying the response message, or null when
            // there is no response.
            throw AssertionError("push list failed: ${response?.message}")
        }
    }

    @Test
    fun thePushedNewsAreCardsNewestFirst() {
        StandInServer.start()
        PushModel(listener, "push").refresh()
        Wait.until { results.isNotEmpty() }
        val cards = results.single()
        assertEquals(15, cards.size)
        assertEquals(listOf("湘江新区发布年度建设计划", "全省春耕备耕工作全面展开", "高铁新线开通运营"), cards.take(3).map { it.router.title })
        assertTrue(cards[0] is NewsNormalViewModel)
        // three pictures make the three-picture card
        assertTrue(cards[2] is MultiplePicturesViewModel)
        assertEquals("1003", cards[2].router.newsId)
    }
}
