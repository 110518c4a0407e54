/*
 * Shows CommentDialogV2 over a bare Activity once the emoji configuration has loaded, then checks
 * the panel's pages and the send path. The server address goes into the ServerSetting system
 * property before EmojiConfigInstance.refresh(), so the configuration request reaches that server.
 * The dialog is shown only after a configuration exists, because the expected page count includes
 * the server's pack.
 */
package cn.com.elrotor.mobile.common.views

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2
import cn.com.elrotor.mobile.common.views.emojicomment.EmojiConfigInstance
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback
import cn.com.elrotor.mobile.network.ServerSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer

/** The comment input: its emoji panel follows the server's emoji set-up, and sending hands over the text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class CommentDialogV2Test {

    @Test
    fun theEmojiPanelShowsTheServersPacksAndSendingHandsOverTheText() {
        // start() returns the address that the system property then carries.
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        EmojiConfigInstance.refresh()
        val deadline = System.currentTimeMillis() + 60_000
        // Sleeping lets the background request run, and idling delivers what it posted to the main
        // looper. After a minute the loop ends anyway, and the checks below decide the outcome.
        while (EmojiConfigInstance.getConfig() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper()
        }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set only from onSend, so a null here afterwards means the send never reached the
        // callback.
        var sent: String? = null
        CommentDialogV2.show(activity, callback = object : IEmojiCommentCallback {
            override fun onSend(content: String, gif: String) {
                sent = content
            }

            override fun dismiss() {}
        })
        // Lets show() finish its posted work before showing is read.
        ShadowLooper.idleMainLooper()
        assertTrue(CommentDialogV2.showing)
        val decor = activity.window.decorView as ViewGroup
        // The built-in emoji page and the server's one animated pack.
        assertEquals(2, decor.requireViewById<ViewPager>(R.id.mViewPager).adapter!!.count)

        decor.requireViewById<EditText>(R.id.edit_content).setText("说得好")
        // The click is expected to pass the typed text to onSend and close the dialog, which the
        // two checks after the idle confirm.
        decor.requireViewById<android.view.View>(R.id.btn_ok).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("说得好", sent)
        assertFalse(CommentDialogV2.showing)
    }
}
