package cn.com.elrotor.mobile.xhnnews.aichat

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.aichat.model.AiChatModel
import cn.com.elrotor.mobile.xhnnews.aichat.viewmodel.AiChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** The AI chat's welcome data (agent and its question lists), as the chat page loads it from the server. */
@RunWith(RobolectricTestRunner::class)
class AiChatModelTest {
    private var loaded: List<BaseViewModel>? = null

    // The model keeps its listener only weakly (the page's view model holds it in the app): the test
    // holds it here, or a garbage collection during the wait drops the answer.
    private val listener = object : IBaseModelListener<List<BaseViewModel>> {
        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult?) {
            loaded = data
        }
        override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
            loaded = emptyList()
        }
    }

    @Test
    fun theWelcomeShowsTheServersAgentAndQuestions() {
        StandInServer.start()
        val model = AiChatModel(listener)
        model.refresh()
        Wait.until { loaded != null }
        val welcome = loaded!!.single() as AiChatViewModel
        assertEquals("小湘", welcome.agent?.agentName)
        assertEquals("今日要闻", welcome.quickQaList.single().qaTitle)
        assertEquals(1, welcome.hotQaList.size)
    }
}
