package com.evnedor.wxhn.newslist.home.views.service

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

/** A channel page whose list holds the server's service module (module_type 26) draws the service card with its services. */
@RunWith(RobolectricTestRunner::class)
class ServiceCardTest {

    @Test
    fun aChannelDrawsTheServiceCard() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            xhnNewsCategoryComposable(NewsListParams(classId = "119"), mutableStateOf(ComposableStatus.ON_RESUMED))
        }
        Wait.forText(activity, "社保查询")
        // The joined text is computed twice, once as the message and once for the check. Each read
        // lays the composition out again.
        assertTrue(ScreenText.joined(activity), ScreenText.joined(activity).contains("社保查询"))
    }
}
