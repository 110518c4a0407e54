package com.evnedor.wxhn.newslist.home.views.topstories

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

/** A channel page whose list holds the server's top-stories module (module_type 34) draws the 头条 card with its first story. */
@RunWith(RobolectricTestRunner::class)
class TopStoriesCardTest {

    @Test
    fun aChannelDrawsTheTopStoriesCard() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "123"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        // The awaited text includes the 头条： prefix, so a story title drawn without the prefix
        // would not match.
        Wait.forText(activity, "头条：全省重点项目集中开工")
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("头条：全省重点项目集中开工"))
    }
}
