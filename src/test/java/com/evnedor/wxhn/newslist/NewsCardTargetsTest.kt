package com.evnedor.wxhn.newslist

import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows.allTexts
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.idle

/**
 * The News tab's 湖南 channel holds a gallery card (图集: tuji and three pictures): a tap opens its
 * item's page, the article page of its id (the list's router carries no other page type).
 */
@RunWith(RobolectricTestRunner::class)
class NewsCardTargetsTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theGalleryCardOpensItsItem() {
        val title = "省运会田径比赛落幕"
        behindSignatureCheck()
        waitFor("湖南")
        click("湖南")
        waitFor(title)
        click(title)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, intent.component?.className)
        assertEquals("1009", intent.getStringExtra("newsID"))
        val page = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        assertTrue(ScreenText.joined(page), Wait.forText(page, title, 50))
    }

    private fun waitFor(text: String) {
        var k = 0
        while (text !in allTexts() && k++ < 100) idle()
        assertTrue(allTexts().toString(), text in allTexts())
    }
}
