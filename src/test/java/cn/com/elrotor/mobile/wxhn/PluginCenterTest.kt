/*
 * Checks the plugin centre that the download notification's intent opens, and a download from a
 * plugin's page. The first test resolves the intent's action through the manifest to
 * PluginManagerActivity and checks the offers on screen. It also checks the started
 * DownloadFileService, the empty installed list, and the extras a tapped offer sends to
 * PluginAppDetail. The second test gives Robolectric a created DownloadFileService to bind and
 * downloads 途牛 from StandInServer. It then reads the file the installer intent points at.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.ComponentName
import android.content.Intent
import android.widget.LinearLayout
import cn.com.elrotor.mobile.pluginframework.downlloadfilebythreadpoint.DownloadFileService
import cn.com.elrotor.mobile.wxhn.activity.plugin.PluginAppDetail
import cn.com.elrotor.mobile.wxhn.activity.plugin.PluginManagerActivity
import cn.com.elrotor.mobile.wxhn.view.ProButton
import com.evnedor.wxhn.activity.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The plugin centre, opened by the intent of the plugin download notification. */
@RunWith(RobolectricTestRunner::class)
class PluginCenterTest {

    @Test
    fun theNotificationIntentOpensThePluginCentreWithItsOffers() {
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the resolution to this app's own components.
        val intent = Intent("cn.com.elrotor.mobile.wxhn.activity.plugin.PluginManagerActivity.StartfromOutside").setPackage(app.packageName)
        // The double bang fails the test outright if no manifest filter takes the action.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(PluginManagerActivity::class.java.name, target)
        val activity = Robolectric.buildActivity(PluginManagerActivity::class.java, intent).setup().get()
        val screen = ScreenText.joined(activity)
        assertTrue(screen.contains("插件中心"))
        assertTrue(screen.contains("美图秀秀"))
        assertTrue(screen.contains("途牛"))
        // the download service is started with the page
        assertEquals(DownloadFileService::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        // no plugin package of the shared user id is installed
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.install_layout)!!.childCount)
        // The second child of the not-installed list is the row whose first child opens 途牛's page,
        // as the extras below show.
        activity.findViewById<LinearLayout>(R.id.not_install_layout)!!.getChildAt(1).let { row ->
            (row as LinearLayout).getChildAt(0).performClick()
        }
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(PluginAppDetail::class.java.name, detail.component!!.className)
        assertEquals("途牛", detail.getStringExtra("title"))
        // Only the file name at the end of the url is checked.
        assertTrue(detail.getStringExtra("pluginAppUrl")!!.endsWith("tuniu.apk"))
    }

    @Test
    fun aPluginIsDownloadedFromItsPageAndHandedToTheInstaller() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Robolectric hands a bound service's binder only when told the service
        val service = Robolectric.buildService(DownloadFileService::class.java).create().get()
        // Without this mapping Robolectric gives bindService no binder; the one from onBind(null)
        // is handed to any bind naming this component.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadFileService::class.java), service.onBind(null))
        val centre = Robolectric.buildActivity(PluginManagerActivity::class.java).setup().get()
        (centre.findViewById<LinearLayout>(R.id.not_install_layout)!!.getChildAt(1) as LinearLayout).getChildAt(0).performClick()
        // The detail page is built from the very intent the centre recorded, so it gets the same
        // title and url extras.
        val detail = Robolectric.buildActivity(PluginAppDetail::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        val button = detail.findViewById<ProButton>(R.id.plugin_detail_ok)!!
        button.performClick()
        // The download runs off the test thread, so the button text is polled until it reports
        // completion.
        assertTrue(Wait.until { button.text == "下载完成，点击安装" })
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("tuniu.apk下载完成"))
        // The installer is started from the application context, so it is read from the
        // application's shadow.
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        // Opens the intent's uri through the content resolver and compares the file's text with
        // what the server served.
        assertEquals("途牛旅游 插件包", app.contentResolver.openInputStream(installer.data!!)!!.bufferedReader().readText())
    }
}
