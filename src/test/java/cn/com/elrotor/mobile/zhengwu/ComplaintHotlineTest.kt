/*
 * Opens ComplainTellActivity against the server, waits for the 12345 line, then taps the list's
 * second row. The tap itself must start nothing and instead raise a confirmation dialog naming the
 * 12315 line. Only the dialog's confirm button starts an ACTION_DIAL intent for tel:12315, which
 * opens the dialer without placing a call.
 */
package cn.com.elrotor.mobile.zhengwu

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import android.widget.ListView
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.ComplainTellActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText
import testsupport.Wait

/** The complaint hotlines page. */
@RunWith(RobolectricTestRunner::class)
class ComplaintHotlineTest {

    @Test
    fun hotlinesAreListedAndATapAsksBeforeDialling() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ComplainTellActivity::class.java).setup().get()
        Wait.forText(activity, "政务服务热线:12345")
        assertTrue(ScreenText.joined(activity).contains("政务服务热线:12345"))
        val list = activity.findViewById<ListView>(R.id.fragment_zhengwu_complain_tell_listview)!!
        // Position 1, the second hotline, is expected to be 消费者投诉热线:12315; getView builds its row
        // for performItemClick.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        // Runs the queued main-thread work, so the dialog is already shown when it is looked up.
        ShadowLooper.idleMainLooper()
        // nothing is dialled before the confirmation; confirming dials the tapped line
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.confirm_msg)!!.text.contains("消费者投诉热线:12315"))
        dialog.findViewById<Button>(R.id.btnConfirm)!!.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:12315", dial.dataString)
    }
}
