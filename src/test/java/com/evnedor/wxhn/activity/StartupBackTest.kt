package com.evnedor.wxhn.activity

import cn.com.elrotor.mobile.network.ServerSetting
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.Windows.behindSignatureCheck

/**
 * On the main page (behind the signature check), back twice within two seconds leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
class StartupBackTest {

    @Before
    fun startServer() {
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        // Frames come only as the test advances the clock (the main page animates without end).
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun backTwiceLeaves() {
        val activity = behindSignatureCheck()
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"))
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }
}
