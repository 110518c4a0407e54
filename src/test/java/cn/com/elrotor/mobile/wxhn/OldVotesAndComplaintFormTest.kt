/*
 * Drives the oldest vote page and the complaint form under Robolectric. The vote test starts the
 * page with the extras its list would send and answers its requests through answer(). It then
 * picks an option, confirms the dialog and follows the login page the vote starts for a result.
 * Finally it logs in, hands the result back and checks the counts. The area test puts two areas in
 * the database, opens the form's wheel popup and turns each wheel one step with synthetic touches.
 * Robolectric only records started services, so answer() must follow each action that may start
 * HttpService.
 */
package cn.com.elrotor.mobile.wxhn

import android.content.Intent
import cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity
import android.content.DialogInterface
import android.widget.LinearLayout
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity
import cn.com.elrotor.mobile.wxhn.service.HttpService
import cn.com.elrotor.mobile.wxhn.util.Global
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StandInServer
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuWriteActivity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import cn.com.elrotor.mobile.wxhn.db.DBHelper
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_area
import com.evnedor.wxhn.activity.R
import com.j256.ormlite.android.apptools.OpenHelperManager
import kankan.wheel.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText
import testsupport.Windows
import java.util.concurrent.TimeUnit

/** The oldest vote page and complaint form, started by the intents their lists send. */
@RunWith(RobolectricTestRunner::class)
class OldVotesAndComplaintFormTest {

    /** Answers the requests the pages sent to the oldest HttpService from the stand-in server. */
    private fun answer() {
        // Each pass takes the oldest recorded start; the loop ends once nextStartedService is
        // null, so requests started while an earlier one is handled are answered as well.
        while (true) {
            val request = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService ?: break
            // handleIntent runs the service's work on the test thread, so the request has finished
            // when it returns.
            Robolectric.buildIntentService(HttpService::class.java, request).handleIntent()
            // Delivers whatever the service posted back to the main looper before the next request
            // is taken.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun aVoteIsCastAfterTheLoginItAsksForAndItsCountsShow() {
        // The server must be up before answer() first runs, because the requests the page queues
        // during setup are only sent then.
        StandInServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), VotesActivity::class.java)
            .putExtra("reply", "0").putExtra("ID", "20").putExtra("classid", "1").putExtra("zt", 5)
            .putExtra("title", "市民出行方式调查").putExtra("pic", "").putExtra("Url", "")
        val activity = Robolectric.buildActivity(VotesActivity::class.java, intent).setup().get()
        answer()
        assertTrue(ScreenText.joined(activity).contains("您最常用的出行方式？"))
        // The confirmation dialog this click raises is accepted on the next line.
        activity.findViewById<LinearLayout>(R.id.votecontainer)!!.getChildAt(1).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted dialog callback, which starts the login page for a result.
        ShadowLooper.idleMainLooper()
        // The recorded intent is kept because receiveResult matches the result to the request by
        // this intent.
        val toLogin = shadowOf(activity).nextStartedActivityForResult
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin.intent).setup().get()
        login.findViewById<EditText>(R.id.login_username)!!.setText("hunan01")
        login.findViewById<EditText>(R.id.login_password)!!.setText("hn123456")
        // Global.isLoginSuccess is static and lives on into later tests in the same process, so it
        // is reset and the server stopped even when an assertion fails.
        try {
            login.findViewById<Button>(R.id.login)!!.performClick()
            answer()
            // Passes the login page's result code, with no data, to the vote page as its activity
            // result.
            shadowOf(activity).receiveResult(toLogin.intent, shadowOf(login).resultCode, null)
            answer()
            activity.window.decorView.apply {
                // A fixed 1080 by 1920 measure and layout pass sizes the views the vote result
                // added before their text is collected.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            val screen = ScreenText.joined(activity)
            // The whole screen text is the failure message, so a miss shows what was there.
            assertTrue(screen, screen.contains("12票") && screen.contains("9票") && screen.contains("5票"))
        } finally {
            Global.isLoginSuccess = false
            StandInServer.stop()
        }
    }

    @Test
    fun theComplaintFormShowsItsTitle() {
        val activity = Robolectric.buildActivity(TousuWriteActivity::class.java).setup().get()
        assertTrue(ScreenText.of(activity).toString(), ScreenText.joined(activity).contains("写稿"))
    }

    @Test
    fun anAreaPickedOnTheWheelsFillsTheForm() {
        // The rows must exist before the form opens, since the picker is filled from this table.
        val dao = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DBHelper::class.java).get_tousu_area_dao()
        dao.create(Tousu_area().apply { id = 1; name = "长沙"; subs = "[{\"id\":\"11\",\"name\":\"岳麓区\"}]" })
        // With 长沙 at index 0 and 株洲 at index 1, one step down on each wheel picks 株洲 and then its
        // second sub, 芦淞区, giving 株洲芦淞区.
        dao.create(Tousu_area().apply { id = 2; name = "株洲"; subs = "[{\"id\":\"21\",\"name\":\"荷塘区\"},{\"id\":\"22\",\"name\":\"芦淞区\"}]" })
        val intent = Intent(RuntimeEnvironment.getApplication(), TousuWriteActivity::class.java)
        val activity = Robolectric.buildActivity(TousuWriteActivity::class.java, intent).setup().get()
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.baoliao_write_title))
        activity.findViewById<EditText>(R.id.baoliao_write_area)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The popup is the window added last.
        val popup = Windows.rootViews().last()
        // AT_MOST lets the popup take its wrapped height, which the layout below reuses; the
        // wheels need a real height for turnOneDown.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        popup.layout(0, 0, 1080, popup.measuredHeight)
        turnOneDown(popup.findViewById<WheelView>(R.id.city)!!)
        turnOneDown(popup.findViewById<WheelView>(R.id.area)!!)
        popup.findViewById<Button>(R.id.btnOK)!!.performClick()
        assertEquals("株洲芦淞区", activity.findViewById<EditText>(R.id.baoliao_write_area)!!.text.toString())
    }

    /** Drags the wheel up by one item, holds, lets go and lets it come to rest. */
    private fun turnOneDown(wheel: WheelView) {
        // One fifth of the wheel's height is taken as one item's travel; for a 500 px wheel step
        // is 100.
        val step = wheel.height / 5f
        val t = SystemClock.uptimeMillis()
        // With step 100 the events fall at y 300, 250, 200, 200 and 200, 200 ms apart, an upward
        // drag of one item; the repeated points at 200 are the hold before the release.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to step / 2, MotionEvent.ACTION_MOVE to step,
            MotionEvent.ACTION_MOVE to step, MotionEvent.ACTION_UP to step).forEachIndexed { i, (action, dy) ->
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200L, action, 10f, 3 * step - dy, 0))
        }
        // Advances the looper clock by one second so the wheel's settling scroll finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
