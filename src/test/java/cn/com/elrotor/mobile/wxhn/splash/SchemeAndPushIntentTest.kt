/*
 * Checks how the running splash activity handles intents delivered to it. start() opens the splash
 * with the launcher intent and lets the start's posted work run. newIntent then hands it either a
 * link of the app's scheme or a push message. startedActivity() looks for the opened page first on
 * the activity and then on the application. Privacy consent must be given before start(); without
 * it nothing should open.
 */
package cn.com.elrotor.mobile.wxhn.splash

import android.content.Intent
import android.net.Uri
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.wxhn.splash.utils.SchemeAndPushAndShortCutHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Intents that reach the running splash activity (a link of the app's scheme, a tapped push
 * message) open their target; nothing opens before the privacy consent.
 */
@RunWith(RobolectricTestRunner::class)
class SchemeAndPushIntentTest {

    private fun start(): ActivityController<SplashActivity> {
        val context = ComposeBaseApplication.appContext
        // The launcher intent is used so the splash starts exactly as from the home screen.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val controller = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        // Lets the start's posted work run before any intent arrives.
        ShadowLooper.idleMainLooper()
        return controller
    }

    private fun startedActivity(controller: ActivityController<SplashActivity>): Intent? {
        ShadowLooper.idleMainLooper()
        // If the activity recorded no start, the application's record is tried, since the page may
        // be started from either context.
        return shadowOf(controller.get()).nextStartedActivity
            ?: shadowOf(ComposeBaseApplication.instance).nextStartedActivity
    }

    @Test
    fun schemeLinkOpensTheArticle() {
        ComposeBaseApplication.instance.agreePrivacy()
        val controller = start()
        // The link's query parameters come back as extras: id=4711 becomes newsID "4711" and
        // classid=12 becomes classid "12".
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("xhnrmt://news/openDetail?id=4711&classid=12")))
        val opened = startedActivity(controller)!!
        assertEquals("cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity", opened.component!!.className)
        assertEquals("4711", opened.getStringExtra("newsID"))
        assertEquals("12", opened.getStringExtra("classid"))
    }

    @Test
    fun tappedPushMessageOpensItsLink() {
        ComposeBaseApplication.instance.agreePrivacy()
        val controller = start()
        // The tap is carried as JSON under UMENG_MESSAGE_KEY; the link in custom, with id=815, is
        // expected to open the article 815.
        val message = """{"msg_id":"m1","display_type":"notification","body":{"title":"t","text":"x",""" +
            """"after_open":"go_custom","custom":"xhnrmt://news/openDetail?id=815"}}"""
        controller.newIntent(Intent().putExtra(SchemeAndPushAndShortCutHandler.UMENG_MESSAGE_KEY, message))
        val opened = startedActivity(controller)!!
        assertEquals("cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity", opened.component!!.className)
        assertEquals("815", opened.getStringExtra("newsID"))
    }

    @Test
    fun nothingOpensBeforeTheConsent() {
        // No agreePrivacy call here, so the link below must start nothing.
        val controller = start()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("xhnrmt://news/openDetail?id=4711")))
        assertNull(startedActivity(controller))
    }
}
