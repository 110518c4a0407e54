package com.evnedor.wxhn.newslist.home.views.morning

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

/** A channel page whose list holds the server's morning module (module_type 29) draws the morning card (晨光早晚安). */
@RunWith(RobolectricTestRunner::class)
class MorningCardTest {

    @Test
    fun aChannelDrawsTheMorningCard() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "121"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        Wait.forText(activity, "晨光早晚安")
        // joined puts each screen text on its own line, so contains also matches the text inside a
        // longer string.
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("晨光早晚安"))
    }
}
