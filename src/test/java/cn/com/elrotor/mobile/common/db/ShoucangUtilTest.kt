/*
 * Checks ShoucangUtil's local favourites store through its two call styles. The messenger form
 * answers with Messages whose arg1 and obj a main-looper handler collects into replies, so the
 * test idles that looper before reading them. The observer form is read straight after the calls,
 * with no idling. Both tests add the same item twice and delete it twice, so the second call of
 * each pair is the refused one.
 */
package cn.com.elrotor.mobile.common.db

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The web page's local favourites: add, state, refused second add, delete (WebPageActivity.toggleFavorite). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShoucangUtilTest {
    /**
     * Filled only by the messenger's handler, in the order the main looper delivers; each entry
     * pairs arg1 (1 for success, -1 for refused) with the message text.
     */
    private val replies = ArrayList<Pair<Int, String>>()
    private val messenger = Messenger(object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            replies.add(msg.arg1 to msg.obj as String)
        }
    })

    /**
     * Each call builds a new Shoucang whose Url embeds the id, so the second add of an id is
     * refused by the store's contents and not because the same object is passed again.
     */
    private fun page(id: String) = Shoucang().apply {
        newsID = id
        title = "湖南新闻"
        Url = "http://localhost/news/$id.html"
        IsAtlas = 6
    }

    @Test
    fun aPageIsFavouritedOnceAndCanBeRemoved() {
        val context = RuntimeEnvironment.getApplication()
        val id = "5f0c3c0ab5b1c1f3a2e4d6a8b0c2e4f6"
        // Before any add, the state query answers 0 for this id.
        assertEquals(0, ShoucangUtil.queryShoucangState(context, id, "", "0", null))

        ShoucangUtil.addShoucang(context, null, page(id), messenger)
        // Both adds are sent before idling, so their replies queue on the main looper and arrive
        // in call order: 1, then -1.
        ShoucangUtil.addShoucang(context, null, page(id), messenger)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1 to "收藏成功", -1 to "已收藏"), replies)
        assertEquals(1, ShoucangUtil.queryShoucangState(context, id, "", "0", null))
        // An id that was never added still reads 0, so the state is tied to the stored id.
        assertEquals(0, ShoucangUtil.queryShoucangState(context, "other", "", "0", null))

        // Cleared so the delete replies are compared on their own.
        replies.clear()
        ShoucangUtil.deleteShoucang(context, null, id, "", "0", messenger)
        ShoucangUtil.deleteShoucang(context, null, id, "", "0", messenger)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1 to "取消收藏成功", -1 to "未收藏"), replies)
        assertEquals(0, ShoucangUtil.queryShoucangState(context, id, "", "0", null))
    }

    /** The forms other parts call with an observer (news detail, video lists): refusals reach onFailure with the reason. */
    @Test
    fun theObserverFormsAnswerRefusalsThroughOnFailure() {
        // This test's application is a plain Application (see @Config), so appContext is assigned
        // here by hand before the observer forms run.
        ComposeBaseApplication.appContext = RuntimeEnvironment.getApplication()
        val answers = ArrayList<String>()
        val observer = object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse, isFromCache: Boolean) { answers.add("${t.stateCode} ${t.message}") }
            override fun onFailure(e: ResponseThrowable) { answers.add("failure ${e.message}") }
        }
        ShoucangUtil.add(page("v1"), observer)
        ShoucangUtil.insert(page("v1"), observer)
        ShoucangUtil.removeFavorite("v1", "", "0", observer)
        ShoucangUtil.delete("v1", "", "0", observer)
        // Success reaches onSuccess as stateCode and message joined, and each refusal reaches
        // onFailure with the refusal text. The list is checked with no looper idling, so every
        // answer has arrived by the time its call returns.
        assertEquals(listOf("1 收藏成功", "failure 已收藏", "1 取消收藏成功", "failure 未收藏"), answers)
    }
}
