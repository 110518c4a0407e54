package com.evnedor.wxhn.newslist

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.newslist.NewsListStringType
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** A special-topic tag's news list (get_zhtnews of the older server): the tag's news, read from data.value / data.data. */
@RunWith(RobolectricTestRunner::class)
class TagNewsListTest {

    @Test
    fun aTagListShowsTheNewsOfThatTag() {
        StandInServer.start()
        val vm = NewsListWithBannerComposableModel(
            NewsListParams(type = NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value, id = "101")
        )
        vm.loadInitial()
        Wait.until { vm.dataList.isNotEmpty() }
        // Each item is cast to BaseViewModel, so an item of another type fails with a cast
        // exception rather than an assertion. assertEquals on lists checks both the count and the
        // order.
        val titles = vm.dataList.map { (it as BaseViewModel).router.title }
        assertEquals(listOf("湘江新区发布年度建设计划", "全省春耕备耕工作全面展开", "高铁新线开通运营"), titles)
    }
}
