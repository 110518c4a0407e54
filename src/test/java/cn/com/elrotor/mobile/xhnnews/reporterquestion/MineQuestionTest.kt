package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.loginutil.api.LoginApi
import cn.com.elrotor.loginutil.bean.UserLoginPackage
import cn.com.elrotor.loginutil.model.UserSocialLoginModel
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** 我的提问 as the reporter pages open it (no extras: the 待发布 tab first), for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MineQuestionTest {

    @Before
    fun signIn() {
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        LoginApi.login("13800000001", "xm123456", BaseObserver(null, object : MvvmNetworkObserver<UserLoginPackage> {
            override fun onSuccess(result: UserLoginPackage, fromCache: Boolean) = UserSocialLoginModel.saveLoginInfo(result)
            override fun onFailure(e: ResponseThrowable) {}
        }))
        val end = System.currentTimeMillis() + 10_000
        while (!SharedPreferencesTools.isLogin() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun eachTabListsTheUsersQuestionsOfThatState() {
        val activity = Robolectric.buildActivity(MineQuestionActivity::class.java).setup().get()
        waitFor(activity, "新区图书馆周末开放到几点？")
        var texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("待发布", "已发布", "已回复", "湘江新区发布年度建设计划")))
        assertFalse(texts.contains("新区的地铁站什么时候开通？"))

        find(activity.window.decorView, "已回复")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(activity, "新区的地铁站什么时候开通？")
        texts = ScreenText.of(activity)
        assertTrue(texts.toString(), texts.contains("新区的地铁站什么时候开通？"))
        assertFalse(texts.contains("新区图书馆周末开放到几点？"))
    }

    private fun waitFor(activity: Activity, text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (!ScreenText.joined(activity).contains(text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun find(view: View, label: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }
}
