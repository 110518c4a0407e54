/*
 * Runs the 我要报料 form BaoLiaoActivity end to end under Robolectric. A signed-in user is written
 * into the USERINFO preferences and the form is opened with classid 16. A type is chosen through
 * SelectTypeActivity, then title and content are typed and the form is submitted. Success means
 * the form finishes and shows the 提交成功 toast. The second test first adds a photo through the
 * grid's add cell, its dialog and PhotoPickActivity, then fetches upload/u1 back from the server
 * and compares it byte for byte with the picked data.
 */
package cn.com.elrotor.mobile.zhengwu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import android.net.Uri
import cn.finalteam.galleryfinal.PhotoPickActivity
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.SelectTypeActivity
import com.kyleduo.switchbutton.SwitchButton
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.ScreenText
import stubs.server.StandInServer

/** Asking the government (我要报料), opened as the 问政 list's ask button opens it: pick a type, write, submit. */
@RunWith(RobolectricTestRunner::class)
class BaoLiaoTest {

    /**
     * Runs before every test; the photo test calls start() again later only to read the base
     * address it returns.
     */
    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Polls for up to 60 seconds of wall time. Each round runs 20 ms of queued main-looper work,
     * checks done, then sleeps 20 ms so background work can post back. It returns false on timeout
     * instead of throwing, so callers assert on the result.
     */
    private fun waitFor(activity: Activity, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** The type row opens the type list; its first type, tapped, comes back to the form. */
    private fun pickFirstType(form: Activity) {
        // The row is expected to start SelectTypeActivity for a result. Robolectric only records
        // that request, so the type list is built by hand from the recorded intent.
        form.findViewById<View>(R.id.ll_type_select)!!.performClick()
        val typeRequest = shadowOf(form).nextStartedActivityForResult
        val types = Robolectric.buildActivity(SelectTypeActivity::class.java, typeRequest.intent).setup().get()
        // The types come from the server; 建议 appearing means the list has loaded.
        assertTrue(waitFor(types) { ScreenText.joined(types).contains("建议") })
        val typeList = types.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // Measured and laid out at a fixed 1080×1920 because nothing lays views out here, and
        // findViewHolderForAdapterPosition finds no holder for rows never laid out.
        typeList.measure(0, 0)
        typeList.layout(0, 0, 1080, 1920)
        typeList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Hands SelectTypeActivity's result code and intent back to the form as if the activity
        // had returned; without this the form never learns the choice.
        shadowOf(form).receiveResult(typeRequest.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)
    }

    @Test
    fun aQuestionIsSubmitted() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so token-7 and uid 7 are stored before the form is built.
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "token-7").putString("uid", "7").commit()
        val ask = Intent(app, BaoLiaoActivity::class.java).putExtra("classid", "16")
        val form = Robolectric.buildActivity(BaoLiaoActivity::class.java, ask).setup().get()
        pickFirstType(form)
        // The first row of the type list is 咨询, so the form must now show it.
        assertTrue(ScreenText.joined(form).contains("咨询"))

        val title = form.findViewById<EditText>(R.id.edit_title)!!
        title.setText("公交站台的遮雨棚坏了")
        form.findViewById<EditText>(R.id.edit_content)!!.setText("五一大道公交站台的遮雨棚被风吹坏，下雨天候车的市民都被淋湿了。")
        form.findViewById<SwitchButton>(R.id.sb_default)!!.isChecked = true
        // the field typed in last holds the focus (Robolectric keeps it only when told)
        shadowOf(form).setCurrentFocus(title)
        form.findViewById<View>(R.id.btn_submit)!!.performClick()
        // The form finishing is the sign of a successful submit; waitFor gives the network round
        // trip up to 60 seconds.
        assertTrue(waitFor(form) { form.isFinishing })
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPickedPhotoIsUploadedWithTheQuestion() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "token-7").putString("uid", "7").commit()
        val form = Robolectric.buildActivity(BaoLiaoActivity::class.java,
            Intent(app, BaoLiaoActivity::class.java).putExtra("classid", "16")).setup().get()
        // the add cell offers the gallery; the picker hands back one photo
        val grid = form.findViewById<GridView>(R.id.mGridView)!!
        // Position 0 is the add cell while no photo is picked; getView builds that cell for the
        // click.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        // The add cell opens a dialog; its decor view is searched for the 选择照片 entry, and the
        // first match is tapped.
        val choices = ShadowDialog.getLatestDialog().window!!.decorView
        ArrayList<View>().also { choices.findViewsWithText(it, "选择照片", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        // The gallery request may be recorded on the activity's shadow or on the application's, so
        // both are tried.
        val pickIntent = shadowOf(form).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val picker = Robolectric.buildActivity(PhotoPickActivity::class.java, pickIntent).setup().get()
        val photo = byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 1, 2, 3, 4)
        val uri = Uri.parse("content://media/external/images/media/42")
        // Registers photo behind the content URI, so whatever reads that URI receives exactly
        // these bytes.
        shadowOf(app.contentResolver).registerInputStream(uri, photo.inputStream())
        // PhotoPickActivity asks for a gallery result. Answering that request with RESULT_OK and
        // the URI plays the user's pick.
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(uri))
        // A count of 2 means the picked photo joined the grid beside the add cell.
        assertEquals(2, grid.adapter.count)

        pickFirstType(form)
        val title = form.findViewById<EditText>(R.id.edit_title)!!
        title.setText("路灯不亮已有一周")
        form.findViewById<EditText>(R.id.edit_content)!!.setText("芙蓉路南段的路灯已经一周不亮了，夜里行人和车辆都很危险。")
        form.findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.sb_default)!!.isChecked = true
        shadowOf(form).setCurrentFocus(title)
        form.findViewById<View>(R.id.btn_submit)!!.performClick()
        assertTrue(waitFor(form) { form.isFinishing })
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // start() supplies the base address here. Reading upload/u1 back shows that the server
        // received the photo unchanged.
        val uploaded = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(StandInServer.start() + "upload/u1").build())
            .execute().use { it.body!!.bytes() }
        assertTrue(uploaded.contentEquals(photo))
    }
}
