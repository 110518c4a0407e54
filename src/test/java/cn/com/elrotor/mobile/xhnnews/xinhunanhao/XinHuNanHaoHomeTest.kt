package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import cn.com.elrotor.composebase.ComposeBaseApplication
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.NoWebViewApkSettings
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.idle

/**
 * The self-media home (辣友圈) in the main page's 服务 tab: its follow page lists the account
 * groups of media/groups and the accounts of media/recaccount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.webkit"], shadows = [NoWebViewApkSettings::class])
class XinHuNanHaoHomeTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theFollowPageShowsTheGroupsAndTheirAccounts() {
        behindSignatureCheck()
        click("服务", 5)
        click("辣友圈", 5)
        click(if (ComposeBaseApplication.isXinHuNanHao) "关注" else "我的关注", 5)
        Wait.until { idle(); "湘江新区发布" in allTexts() }
        val texts = allTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("政务", "教育", "湘江新区发布")))
    }
}
