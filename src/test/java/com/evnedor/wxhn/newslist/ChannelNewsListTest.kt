package com.evnedor.wxhn.newslist

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** A channel's news list (the model the channel page's Compose list shows): the server's news of that channel, in order. */
@RunWith(RobolectricTestRunner::class)
class ChannelNewsListTest {

    @Test
    fun aChannelListShowsTheServersNewsOfThatChannel() {
        StandInServer.start()
        val vm = NewsListWithBannerComposableModel(NewsListParams(classId = "101"))
        vm.loadInitial()
        Wait.until { vm.dataList.isNotEmpty() }
        // the channel's banner module comes first; the news follow it
        val news = vm.dataList.filter { it !is BannerViewModel }
        val titles = news.map { (it as BaseViewModel).router.title }
        assertEquals(listOf("湘江新区发布年度建设计划", "全省春耕备耕工作全面展开", "高铁新线开通运营"), titles)
        assertEquals("1003", (news[2] as BaseViewModel).router.newsId)

        // loading more past the channel's last news keeps the list and shows its end
        vm.loadNextPage()
        Wait.until { vm.tipsStatus.value == ViewStatus.NO_MORE_DATA }
        assertEquals(ViewStatus.NO_MORE_DATA, vm.tipsStatus.value)
        assertEquals(titles, vm.dataList.filter { it !is BannerViewModel }.map { (it as BaseViewModel).router.title })
    }
}
