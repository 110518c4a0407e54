package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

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

/** A channel page whose list holds the server's editors' recommend module (module_type 18) draws the 主编推荐 card with its picks' titles. */
@RunWith(RobolectricTestRunner::class)
class MainEditorRecommendCardTest {

    @Test
    fun aChannelDrawsTheEditorsRecommendCard() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The page is handed ON_RESUMED from the start, so it is treated as already on screen.
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "118"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        // The result of forText is not checked here; the assertion that follows is what fails the
        // test.
        Wait.forText(activity, "主编推荐：湘江两岸春意浓")
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("主编推荐：湘江两岸春意浓"))
    }
}
