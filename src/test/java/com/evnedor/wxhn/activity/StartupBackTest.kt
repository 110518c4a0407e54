/*
 * Presses back twice on the main page. The first press must only show a toast starting with 再按一次退出
 * and keep the task in front. The second press must move the task to the back.
 */
package com.evnedor.wxhn.activity

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.ServerPerTest
import testsupport.Windows.behindSignatureCheck

/**
 * On the main page (behind the signature check), back twice within two seconds leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
class StartupBackTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun backTwiceLeaves() {
        val activity = behindSignatureCheck()
        // onBackPressed is deprecated, so each call carries a suppression.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"))
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }
}
