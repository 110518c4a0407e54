/*
 * Points the network layer at the server StandInServer starts by setting the
 * ServerSetting.PROPERTY system property. It then asks AppConfigInstance to refresh and checks
 * three things: the main-page tab names, the selected tab text colour, and the config copy saved
 * in SharedPreferencesTools.
 */
package cn.com.elrotor.mobile.common.basicdata

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstanceKt
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class AppConfigInstanceTest {

    @Test
    fun theTabsOfTheMainPageComeFromTheServersAppConfig() {
        // The property is set before the refresh, so the request goes to the address
        // StandInServer.start() returns.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())

        // configState is treated as a value that rises with each load: the loop waits until it
        // goes above the value read before refresh.
        val state = AppConfigInstance.configState
        val before = state.value
        AppConfigInstance.refresh()
        // Each pass sleeps 50 ms and idles the main looper so posted results get delivered. After
        // 60 seconds the loop gives up and the asserts fail instead of the test hanging.
        val deadline = System.currentTimeMillis() + 60_000
        while (state.value <= before && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(listOf("新闻", "视听", "云", "服务", "湘问", "我的"), AppConfigInstance.appConfigData?.tabs?.map { it.name })
        assertEquals("#D81E06", AppConfigInstance.appConfig?.tabTextColor?.selected)
        // The raw config text is stored under APP_CONFIG_PREF_KEY. Finding "tabs" in it shows that
        // the fetched config was cached.
        assertTrue(SharedPreferencesTools.getString(AppConfigInstanceKt.APP_CONFIG_PREF_KEY).contains("\"tabs\""))
    }
}
