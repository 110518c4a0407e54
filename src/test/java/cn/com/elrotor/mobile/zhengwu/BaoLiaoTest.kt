package cn.com.elrotor.mobile.zhengwu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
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

    @Before
    fun server() {
        StandInServer.start()
    }

    private fun waitFor(activity: Activity, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun aQuestionIsSubmitted() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit()
            .putString("oauth_token", "token-7").putString("uid", "7").commit()
        val ask = Intent(app, BaoLiaoActivity::class.java).putExtra("classid", "16")
        val form = Robolectric.buildActivity(BaoLiaoActivity::class.java, ask).setup().get()
        form.findViewById<View>(R.id.ll_type_select)!!.performClick()
        val typeRequest = shadowOf(form).nextStartedActivityForResult
        val types = Robolectric.buildActivity(SelectTypeActivity::class.java, typeRequest.intent).setup().get()
        assertTrue(waitFor(types) { ScreenText.joined(types).contains("建议") })
        val typeList = types.findViewById<RecyclerView>(R.id.mRecyclerView)!!
        typeList.measure(0, 0)
        typeList.layout(0, 0, 1080, 1920)
        typeList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(form).receiveResult(typeRequest.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)
        assertTrue(ScreenText.joined(form).contains("咨询"))

        val title = form.findViewById<EditText>(R.id.edit_title)!!
        title.setText("公交站台的遮雨棚坏了")
        form.findViewById<EditText>(R.id.edit_content)!!.setText("五一大道公交站台的遮雨棚被风吹坏，下雨天候车的市民都被淋湿了。")
        form.findViewById<SwitchButton>(R.id.sb_default)!!.isChecked = true
        // the field typed in last holds the focus (Robolectric keeps it only when told)
        shadowOf(form).setCurrentFocus(title)
        form.findViewById<View>(R.id.btn_submit)!!.performClick()
        assertTrue(waitFor(form) { form.isFinishing })
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }
}
