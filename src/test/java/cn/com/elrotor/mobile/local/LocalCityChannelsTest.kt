package cn.com.elrotor.mobile.local

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.local.citychanneledit.CityChannelEditActivity
import cn.com.elrotor.mobile.local.home.LocalCityComposableModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** The city pages of the local tab: the site's cities from the server become channel tabs, and the edited order sticks. */
@RunWith(RobolectricTestRunner::class)
class LocalCityChannelsTest {

    @Before
    fun loadCities() {
        StandInServer.start()
        LocalCityComposableModel.channelParamsList.clear()
        // what ForegroundManager does when the app comes to the foreground
        LocalCityComposableModel.onForeground()
        val end = System.currentTimeMillis() + 10_000
        while (LocalCityComposableModel.channelParamsList.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun tabs() = LocalCityComposableModel.channelParamsList.map { it.title }

    @Test
    fun theSitesFirstCityGivesTheTabsWithoutALocation() {
        assertEquals(listOf("长沙", "株洲"), LocalCityComposableModel.cityList.map { it.title })
        assertEquals("长沙", LocalCityComposableModel.districtName.value)
        assertEquals(listOf("长沙要闻", "芙蓉区", "天心区"), tabs())
    }

    @Test
    fun anEditedOrderIsKeptForTheCity() {
        val controller = Robolectric.buildActivity(CityChannelEditActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        val texts = ScreenText.of(controller.get())
        assertTrue(texts.toString(), texts.containsAll(listOf("长沙频道排序", "长沙要闻", "芙蓉区", "天心区")))
        click(controller.get().window.decorView, "上移") // the first movable channel: 芙蓉区
        ShadowLooper.idleMainLooper()
        click(controller.get().window.decorView, "完成")
        assertTrue(controller.get().isFinishing)
        assertEquals(listOf("芙蓉区", "长沙要闻", "天心区"), tabs())
    }

    private fun click(view: View, label: String) {
        val node = find(view, label) ?: throw AssertionError("no \"$label\" on screen")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun find(view: View, label: String): SemanticsNode? {
        if (view is ViewRootForTest) {
            view.measureAndLayoutForTest()
            find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }
}
