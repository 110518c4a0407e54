/*
 * Goes the whole way from the type page to a sent complaint. The type page's forward intent builds
 * the form, a photo comes in through the file picker's result, the text fields and two pickers are
 * filled, and submitting must finish the form. Afterwards a new MyComplaintActivity must list the
 * title. Each step takes its intent from the one before (type page, form, picker, system request),
 * so the order of steps cannot change.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.filepicker.XhnFilePickerActivity
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import java.io.File

/** "我要求助" with a photo: a photo picked into the form, a region and a field chosen; the complaint is uploaded and sent, and shows in 我的投诉. */
@RunWith(RobolectricTestRunner::class)
class ComplaintWithPhotoTest {
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aComplaintWithAPhotoIsSent() {
        // Signing in comes first, because the type page forwards to the form only for a signed-in
        // user.
        TestUser.signIn()
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java).setup()
        val form = Robolectric.buildActivity(XiangWenComplaintActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The file-pick permissions are granted on the application's shadow before the picker
        // opens.
        shadowOf(app).grantPermissions(*DeclarationPermissionManager.getFilePickPermissions().toTypedArray())

        val pictures = form.findViewById<RecyclerView>(R.id.rvPictures)!!
        // A RecyclerView creates no children until it is measured and laid out, and without this
        // getChildAt(0) would be null. 1000 by 300 px gives room for the first tile.
        pictures.measure(0, 0); pictures.layout(0, 0, 1000, 300)
        // Child 0 is the add tile, and clicking its cover starts XhnFilePickerActivity from the
        // form.
        pictures.getChildAt(0).findViewById<View>(R.id.iv_cover)!!.performClick()
        val picker = Robolectric.buildActivity(XhnFilePickerActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        // This is the request the picker itself started for a result. Its intent is needed to hand
        // the result back to the picker.
        val system = shadowOf(picker).nextStartedActivityForResult.intent
        // A real file in filesDir, so the URI passed back points to an existing file.
        val photo = File(app.filesDir, "lamp.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The photo comes back with RESULT_OK as ClipData holding one raw file URI.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri("p", Uri.fromFile(photo)) })
        assertEquals(2, pictures.adapter!!.itemCount) // the add tile and the photo

        form.findViewById<EditText>(R.id.etTitle)!!.setText("桥下积水严重影响通行")
        form.findViewById<EditText>(R.id.etContent)!!.setText("雨后桥洞积水半米深")
        form.findViewById<EditText>(R.id.etUnit)!!.setText("市政局")
        // the region and the field as the pickers first offer them
        for (select in listOf(R.id.btnSelectLocation, R.id.btnSelectRealm)) {
            form.findViewById<View>(select)!!.performClick()
            // Idling lets the picker's dialog fragment be added before it is looked up.
            ShadowLooper.idleMainLooper()
            // The last DialogFragment is the picker just opened, because the first picker's
            // fragment may still be in the list.
            val dialog = (form as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            dialog.dialog!!.findViewById<Button>(R.id.btn_ok)!!.performClick()
            // Lets the choice reach the form before the next picker or the submit.
            ShadowLooper.idleMainLooper()
        }
        form.findViewById<View>(R.id.btnSubmit)!!.performClick()
        // The form finishing is taken as the sign that the complaint was uploaded and sent.
        val sent = Wait.until { form.isFinishing }
        // On failure the latest toast becomes the message, or an empty string when there was none.
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", sent)

        // A fresh MyComplaintActivity must load the complaint just sent and show its title.
        val mine: Activity = Robolectric.buildActivity(MyComplaintActivity::class.java).setup().get()
        assertTrue(ScreenText.of(mine).toString(), Wait.forText(mine, "桥下积水严重影响通行"))
    }
}
