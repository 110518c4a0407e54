package com.evnedor.wxhn.activity

import cn.com.elrotor.composebase.ComposeBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ScreenText
import testsupport.StartProgram
import testsupport.Windows.allTexts
import testsupport.Windows.click
import testsupport.Windows.observeExit

/**
 * The start from the launcher: the privacy consent and the signature check that stays in force.
 * The main-page tests (behind the check) are in StartupMainPageTest.
 */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun acceptingConsentLeadsToSignatureWarning() {
        val activity = StartProgram.launch()
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("个人信息保护指引"))
        click("同  意")
        assertTrue(ComposeBaseApplication.instance.isPrivacyAgreed())
        // No official certificate is known, so the check refuses and warns.
        assertTrue(allTexts().toString(), allTexts().contains("警告"))
    }

    @Test
    fun decliningConsentEndsTheProcess() {
        StartProgram.launch()
        val exitStatus = observeExit { click("不同意") }
        assertEquals(0, exitStatus)
        assertFalse(ComposeBaseApplication.instance.isPrivacyAgreed())
    }
}
