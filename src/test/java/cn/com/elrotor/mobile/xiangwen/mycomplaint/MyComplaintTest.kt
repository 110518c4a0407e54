package cn.com.elrotor.mobile.xiangwen.mycomplaint

import android.app.Activity
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.UserLoginPackage
import cn.com.elrotor.loginutil.model.UserSocialLoginModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenAddComplaintModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import testsupport.ScreenText

/** 我的投诉: a signed-out user is told to sign in; a complaint the form sends shows in the list. */
@RunWith(RobolectricTestRunner::class)
class MyComplaintTest {
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aSentComplaintShowsInMyComplaints() {
        StandInServer.start()
        Robolectric.buildActivity(MyComplaintActivity::class.java).setup()
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast())

        LoginApi.login("13800000001", "xm123456", BaseObserver(null, object : MvvmNetworkObserver<UserLoginPackage> {
            override fun onSuccess(result: UserLoginPackage, fromCache: Boolean) = UserSocialLoginModel.saveLoginInfo(result)
            override fun onFailure(e: ResponseThrowable) {}
        }))
        until { SharedPreferencesTools.isLogin() }
        val form = XiangWenAddComplaintModel()
        form.submitDraft(XiangWenAddComplaintModel.ComplaintDraft("路口红绿灯时间太短", "行人来不及过马路", "张三", "13800000001",
            "1", "4301", "1", "", "xhn", emptyList(), emptyList()))
        until { form.stateLiveData.value is XiangWenAddComplaintModel.SubmissionState.Success }

        val mine: Activity = Robolectric.buildActivity(MyComplaintActivity::class.java).setup().get()
        until { ScreenText.joined(mine).contains("路口红绿灯时间太短") }
        assertTrue(ScreenText.of(mine).toString(), ScreenText.of(mine).contains("路口红绿灯时间太短"))
    }
}
