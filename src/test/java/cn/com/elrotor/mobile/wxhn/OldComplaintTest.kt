/*
 * Walks one complaint end to end on the oldest home page. It seeds two channels in the ORMLite
 * table, opens the second tab, fills the write form and attaches a photo through the picker. It
 * then submits to the upload queue, refreshes the list and opens the detail. HttpService requests
 * wait recorded on the application shadow until answer() runs them synchronously, so each step
 * that sends requests is followed by answer() before its result is checked. Started activities are
 * never launched automatically, so each next screen is built from its recorded intent.
 */
package cn.com.elrotor.mobile.wxhn

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.webkit.WebView
import cn.com.elrotor.mobile.wxhn.activity.index.NewIndexActivity
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuDetailActivity
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuSendActivity
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuWriteActivity
import cn.com.elrotor.mobile.wxhn.db.DBHelper
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list
import cn.com.elrotor.mobile.wxhn.service.HttpService
import com.chute.android.photopickerplus.ui.activity.ServicesActivity
import com.evnedor.wxhn.activity.R
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.j256.ormlite.android.apptools.OpenHelperManager
import com.viewpagerindicator.TabPageIndicator
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import testsupport.ScreenText
import testsupport.ServerPerTest
import testsupport.Wait
import testsupport.Windows

/** The oldest home's 投诉 tab: the list, the form with its wheels, the upload queue and the detail. */
@RunWith(RobolectricTestRunner::class)
class OldComplaintTest {
    @get:Rule val server = ServerPerTest()
    /**
     * A getter, so each use reads the current application instead of one captured when the test
     * object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Answers the complaint requests the screens gave HttpService, from the stand-in server. */
    private fun answer() {
        // Drains every queued service start; requests whose "api" extra is outside 202..208, or
        // missing and read as 0, are taken off the queue but not run.
        while (true) {
            val request = shadowOf(app).nextStartedService ?: break
            if (request.getIntExtra("api", 0) in 202..208) Robolectric.buildIntentService(HttpService::class.java, request).handleIntent()
        }
        // Windows.idle() runs once, after every queued request has been taken.
        Windows.idle()
    }

    private fun shows(activity: Activity, text: String): Boolean {
        // Idles first, so text set by pending work is on screen before it is read.
        Windows.idle()
        return ScreenText.joined(activity).contains(text)
    }

    /** The last page the app opened of [page]'s class (others open on the way, e.g. the picker's). */
    private fun started(page: Class<*>): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == page.name }

    /** Taps a field that opens a wheel popup, then its OK: the wheels' first choices. */
    private fun pick(form: Activity, field: Int) {
        // The field's click opens a popup window; after idling it is the newest root view, and its
        // OK button is the one clicked.
        form.findViewById<View>(field)!!.performClick()
        Windows.idle()
        Windows.rootViews().last().findViewById<Button>(R.id.btnOK)!!.performClick()
    }

    @Test
    fun aComplaintWrittenOnTheFormUploadsAndIsListedWithItsDetail() {
        // Storage is marked mounted before any screen starts, so every read of its state during
        // this test sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val dao = OpenHelperManager.getHelper(app, DBHelper::class.java).get_dingyue_list_dao()
        // Both rows have flag 1 and orders 1 and 2; the click on the second tab below expects this
        // second row to be 投诉.
        dao.create(Dingyue_list().apply { classid = 1; title = "要闻"; flag = 1; orders = 1 })
        dao.create(Dingyue_list().apply { classid = 3; title = "投诉"; flag = 1; orders = 2 })
        val home = Robolectric.buildActivity(NewIndexActivity::class.java, Intent(app, NewIndexActivity::class.java)).setup().get()
        Windows.idle()
        (home.findViewById<TabPageIndicator>(R.id.home_fragment_indicator)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
        Windows.idle()
        // Answers the complaint list's requests; shows() then idles again before reading the text.
        answer()
        assertTrue(ScreenText.of(home).toString(), shows(home, "公交站台雨棚漏雨"))

        // the form: its types and areas come with it, a photo from the picker
        home.findViewById<View>(R.id.btn_write)!!.performClick()
        // The write button's click is only recorded, so the form is built from the recorded intent
        // and its own requests are answered right after.
        val form = Robolectric.buildActivity(TousuWriteActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        answer()
        val title = form.findViewById<EditText>(R.id.baoliao_write_title)!!
        shadowOf(form).setCurrentFocus(title)
        pick(form, R.id.baoliao_write_category)
        pick(form, R.id.baoliao_write_area)
        assertTrue(ScreenText.of(form).toString(), shows(form, "市政设施") && shows(form, "长沙岳麓区"))
        // A null view with position 0 taps the grid's first cell, which starts the picker for a
        // result; the shadow records it rather than launching it.
        form.findViewById<GridView>(R.id.grid)!!.performItemClick(null, 0, 0)
        val pickIntent = shadowOf(form).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ServicesActivity::class.java, pickIntent).setup().get()
        val uri = Uri.parse("content://media/external/images/media/7")
        // 150 * 1024 = 153600 bytes, each the low 8 bits of its index, registered so that reading
        // the uri through the content resolver returns them.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArray(150 * 1024) { it.toByte() }.inputStream())
        // The picker's own request is answered with RESULT_OK and the uri, so the picker sets its
        // result; that code and intent are then handed to the form as the picker's reply.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        title.setText("河西渡口码头栏杆松动")
        form.findViewById<EditText>(R.id.baoliao_write_content)!!.setText("渡口码头的护栏已经松动多日，雨天上下船很危险。")
        form.findViewById<EditText>(R.id.baoliao_write_name)!!.setText("周女士")
        form.findViewById<EditText>(R.id.baoliao_write_phone)!!.setText("13800000005")
        form.findViewById<View>(R.id.baoliao_submit)!!.performClick()
        // Wait.until is given 50; the safe call and == true count a null message as not yet shown.
        assertTrue(Wait.until(50) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.contains("传输列表") == true })

        // the upload queue sends the photo and then the complaint; the list and the detail show it
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Windows.idle()
        val queue = Robolectric.buildActivity(TousuSendActivity::class.java, started(TousuSendActivity::class.java)).setup().get()
        // Each poll runs answer() before checking, so the queue's successive requests are served
        // one after another until 爆料成功 appears.
        assertTrue(ScreenText.of(queue).toString(), Wait.until { answer(); ScreenText.joined(queue).contains("爆料成功") })
        val list = home.findViewById<PullToRefreshListView>(R.id.tousu_list)!!
        // setRefreshing starts a refresh; answer() then serves its request so the new complaint
        // can be listed.
        list.setRefreshing()
        answer()
        assertTrue(ScreenText.of(home).toString(), shows(home, "河西渡口码头栏杆松动"))
        val rows = list.refreshableView
        // List positions count header views, so the first data row is at headerViewsCount, and its
        // id comes from that same position.
        rows.performItemClick(null, rows.headerViewsCount, rows.getItemIdAtPosition(rows.headerViewsCount))
        val detail = Robolectric.buildActivity(TousuDetailActivity::class.java, started(TousuDetailActivity::class.java)).setup().get()
        answer()
        // lastLoadDataWithBaseURL is null until the detail page loads HTML, so orEmpty() makes the
        // assertion fail with an empty page instead of throwing.
        val page = shadowOf(detail.findViewById<WebView>(R.id.web_tousu)!!).lastLoadDataWithBaseURL?.data.orEmpty()
        assertTrue(page, page.contains("雨天上下船很危险") && page.contains("周女士") && page.contains("/x/500x500/auto/"))
    }
}
