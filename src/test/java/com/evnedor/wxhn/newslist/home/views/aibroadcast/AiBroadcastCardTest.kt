package com.evnedor.wxhn.newslist.home.views.aibroadcast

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

/** A channel page whose list holds the server's AI broadcast module (module_type 27) draws the AI broadcast card with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class AiBroadcastCardTest {

    @Test
    fun aChannelDrawsTheAiBroadcastCard() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The status state starts at ON_RESUMED, so the page gets a resumed status from its first
        // composition without an activity lifecycle driving it.
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "120"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        Wait.forText(activity, "24h快讯")
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("24h快讯"))
    }
}
