package cn.com.elrotor.mobile.xiangwen.complaint

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.UserLoginPackage
import cn.com.elrotor.loginutil.model.UserSocialLoginModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer

/**
 * "我要求助": the type page forwards to the complaint form only for a signed-in user; others are told to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class ComplaintFormTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun onlyASignedInUserReachesTheForm() {
        StandInServer.start()
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java).setup()
        assertEquals("您还未登录,请先登录", ShadowToast.getTextOfLatestToast())
        assertNotEquals(XiangWenComplaintActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        LoginApi.login("13800000001", "xm123456", BaseObserver(null, object : MvvmNetworkObserver<UserLoginPackage> {
            override fun onSuccess(result: UserLoginPackage, fromCache: Boolean) = UserSocialLoginModel.saveLoginInfo(result)
            override fun onFailure(e: ResponseThrowable) {}
        }))
        val end = System.currentTimeMillis() + 10_000
        while (!SharedPreferencesTools.isLogin() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        Robolectric.buildActivity(XiangWenComplaintTypeActivity::class.java).setup()
        val form = shadowOf(app).nextStartedActivity
        assertEquals(XiangWenComplaintActivity::class.java.name, form.component!!.className)
        Robolectric.buildActivity(XiangWenComplaintActivity::class.java, form).setup()
    }
}
