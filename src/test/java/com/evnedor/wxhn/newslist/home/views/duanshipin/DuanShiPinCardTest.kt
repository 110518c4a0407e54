package com.evnedor.wxhn.newslist.home.views.duanshipin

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

/** A channel page whose list holds the server's short-video module (module_type 21) draws the 短视频 card with its videos' titles. */
@RunWith(RobolectricTestRunner::class)
class DuanShiPinCardTest {

    @Test
    fun aChannelDrawsTheShortVideoCard() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "122"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        Wait.forText(activity, "湘江夜景延时摄影")
        // The screen is read once after the wait, so the check and the failure message see the
        // same text.
        val screen = ScreenText.joined(activity)
        assertTrue(screen, screen.contains("短视频") && screen.contains("湘江夜景延时摄影"))
    }
}
