package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import com.evnedor.wxhn.newslist.home.xhnNewsCategoryComposable
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** A channel's 24-hour list card (module_type 17) draws each item's title tag before its title (TagUtil.buildTagSpan). */
@RunWith(RobolectricTestRunner::class)
class ListCardTitleTagTest {

    @Test
    fun theListCardDrawsTheTitleTagBeforeTheTitle() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "124"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        // Tag and title must come out as a single text with two spaces between them. contains on
        // the list compares whole strings, so a separate tag text or other spacing would not
        // match.
        val drawn = "热  全省春运客流平稳有序"
        Wait.forText(activity, drawn)
        assertTrue(ScreenText.joined(activity), ScreenText.of(activity).contains(drawn))
    }
}
