package cn.com.elrotor.mobile.wxhn.ad

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.wxhn.splash.tasks.WelcomeAdTask
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import coil.Coil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ServerPerTest
import testsupport.StartProgram
import testsupport.Wait
import testsupport.Windows.allTexts
import testsupport.Windows.click
import testsupport.Windows.find
import testsupport.Windows.idle

/**
 * The welcome ad: an ad the stand-in server gave on an earlier start is shown at the next start,
 * and its skip button leads on to the main page.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeAdTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun keptAdShowsAndSkipLeadsOn() {
        WelcomeInstance.refresh()
        Wait.until { WelcomeInstance.getWelcomeAds().isNotEmpty() }
        assertTrue(WelcomeInstance.getWelcomeAds().isNotEmpty())

        ComposeBaseApplication.instance.agreePrivacy()
        SharedPreferencesTools.clearShowFlag(ComposeBaseApplication.appContext, "showhelp_13_0_0")
        val activity = StartProgram.launch() as SplashActivity
        // The ad list is read and its poster loaded off the main thread in real time, under timeouts
        // on the looper's clock (500 ms, 4 s): the clock stands still until the poster is loaded.
        Wait.until { Coil.imageLoader(activity).memoryCache?.keys?.isNotEmpty() == true }
        repeat(3) { idle() }
        val adIndex = activity.viewModel!!.tasks.indexOfFirst { it is WelcomeAdTask }
        activity.viewModel!!.taskIndex.value = adIndex
        // The skip button is there from the start but can be pressed only once the poster is drawn.
        var k = 0
        while (!skipEnabled() && k++ < 200) { Thread.sleep(30); idle() }
        assertEquals(adIndex, activity.viewModel!!.taskIndex.value)
        assertTrue(allTexts().toString(), skipEnabled())
        click("跳过")
        repeat(10) { idle() }
        assertTrue(activity.viewModel!!.taskIndex.value > adIndex)
        assertTrue(WelcomeInstance.getWelcomeAds().first().hasShow)
    }

    private fun skipEnabled(): Boolean = find { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "跳过" } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null
    }?.let { it.config.getOrNull(SemanticsProperties.Disabled) == null } ?: false
}
