/*
 * Checks the campaign popup over the main page. The test copies the server's data to a temp
 * directory and adds a huodong.big entry with isAlert 1 to the app config. It points the server at
 * the copy and opens the main page. It then taps the picture, whose content description contains
 * 活动. The popup must close and a WebPageActivity must be started with the campaign's url. The data
 * property is restored in finally so later tests read their usual data.
 */
package cn.com.elrotor.mobile.wxhn.splash.mainpagepopuptasks

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.common.webview.WebPageActivity
import cn.com.elrotor.mobile.network.ServerSetting
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StandInServer
import testsupport.Wait
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.find
import testsupport.Windows.idle
import java.io.File
import java.nio.file.Files

/**
 * A campaign the app config marks for alert pops up over the main page; its picture opens the
 * campaign page. The stand-in server runs on a copy of its data whose app config holds the campaign.
 */
@RunWith(RobolectricTestRunner::class)
class HuodongPopupTest {

    /**
     * Picks the first node whose content description contains 活动.
     */
    private fun picture() = find { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains("活动") }

    @Test
    fun campaignPopupOpensItsPage() {
        val data = Files.createTempDirectory("huodong").toFile()
        val given = System.getProperty(StandInServer.DATA_PROPERTY, StandInServer.DEFAULT_DATA)
        // The whole parent directory is copied so relative paths such as img/app-logo.png still
        // resolve beside the edited content.json.
        File(given).parentFile.copyRecursively(data)
        val content = File(data, "content.json")
        val root = JsonParser.parseString(content.readText()).asJsonObject
        root.getAsJsonObject("app").add("huodong", JsonParser.parseString(
            """{"big":{"ID":"hd-1","isAlert":1,"pic":"img/app-logo.png","Url":"https://h5.example/huodong.html"}}"""))
        content.writeText(root.toString())
        System.setProperty(StandInServer.DATA_PROPERTY, content.path)
        // The app reaches the server at the address that StandInServer.start returns.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        ShadowChoreographer.setPaused(true)
        try {
            val activity = behindSignatureCheck()
            // idle() runs on every poll, so the page keeps advancing while it waits.
            Wait.until { idle(); picture() != null }
            picture()!!.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
            assertNull(picture())
            // Drains every started activity and takes the last WebPageActivity, since other pages
            // may be started along the way.
            val page = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
                .last { it.component?.className == WebPageActivity::class.java.name }
            assertEquals("https://h5.example/huodong.html", page.getStringExtra("url"))
        } finally {
            StandInServer.stop()
            System.setProperty(StandInServer.DATA_PROPERTY, given)
        }
    }
}
