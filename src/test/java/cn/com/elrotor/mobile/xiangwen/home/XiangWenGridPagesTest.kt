package cn.com.elrotor.mobile.xiangwen.home

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.UserLoginPackage
import cn.com.elrotor.loginutil.model.UserSocialLoginModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xiangwen.complaint.list.XiangWenComplaintListActivity
import cn.com.elrotor.mobile.xiangwen.interact.XiangWenInteractActivity
import cn.com.elrotor.mobile.xiangwen.message.XiangWenMyMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** Pages the XiangWen home's grid opens, as it opens them: the complaint list and 我的消息. */
@RunWith(RobolectricTestRunner::class)
class XiangWenGridPagesTest {
    private fun waitFor(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!ScreenText.joined(activity).contains(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun theComplaintListShowsEveryComplaint() {
        StandInServer.start()
        val list = open(XiangWenComplaintListActivity::class.java)
        waitFor(list, "公交站台缺少遮雨棚")
        val texts = ScreenText.of(list)
        assertTrue(texts.toString(), texts.containsAll(listOf("全部投诉", "小区门口路灯长期不亮", "公交站台缺少遮雨棚")))
    }

    @Test
    fun mySignedInMessagesOpenTheNoticesAboutMyComplaints() {
        StandInServer.start()
        LoginApi.login("13800000001", "xm123456", BaseObserver(null, object : MvvmNetworkObserver<UserLoginPackage> {
            override fun onSuccess(result: UserLoginPackage, fromCache: Boolean) = UserSocialLoginModel.saveLoginInfo(result)
            override fun onFailure(e: ResponseThrowable) {}
        }))
        val end = System.currentTimeMillis() + 10_000
        while (!SharedPreferencesTools.isLogin() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val messages = open(XiangWenMyMessageActivity::class.java)
        waitFor(messages, "有人评论了您的求助")
        assertTrue(ScreenText.of(messages).toString(), ScreenText.of(messages).containsAll(listOf("官方回复", "评论")))

        // a tap on a kind opens its notices (XiangWenService.openTagType, type "1")
        val rows = messages.findViewById<RecyclerView>(cn.com.elrotor.mobile.xiangwen.R.id.recycler_view)
        (rows!!.getChildAt(1) as ViewGroup).getChildAt(0).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(XiangWenInteractActivity::class.java.name, started.component!!.className)
        val comments = open(XiangWenInteractActivity::class.java, started)
        waitFor(comments, "您的求助已由芙蓉区城管局受理")
        assertTrue(ScreenText.of(comments).toString(), ScreenText.of(comments).contains("小区门口路灯长期不亮"))
    }
}
