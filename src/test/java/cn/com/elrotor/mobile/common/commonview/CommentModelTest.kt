/*
 * Signs a test user in before each test and keeps the server's base address in base. The first
 * test posts a comment with CommentModel, reads the server's comment list directly over OkHttp to
 * find it first under the user's name, then likes it and checks the upvote count. The list test
 * loads CommentListMvvmModel for news 1001 and expects the title label "最新评论" followed by that
 * item's comments; an unknown id must fail. The last test checks that a blank comment fails
 * checkContent and that postComment reports it to onFailure with state code 0.
 */
package cn.com.elrotor.mobile.common.commonview

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListMvvmModel
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testsupport.TestUser
import testsupport.Wait

/** Writing and liking comments through the newer comment model, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class CommentModelTest {
    /**
     * The base address returned by StandInServer.start(); the raw comment list of an item is at
     * base + "comment/<newsId>".
     */
    private lateinit var base: String

    @Before
    fun signIn() {
        base = StandInServer.start()
        TestUser.signInOverHttp()
    }

    /**
     * Makes a blocking call and parses the body as a JSON object; use closes the response
     * afterwards. A missing body fails at the !!.
     */
    private fun get(request: Request): JsonObject =
        OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /**
     * Takes the first element of the list's "data" array, where the post test expects its new
     * comment to be.
     */
    private fun firstComment(newsId: String): JsonObject =
        get(Request.Builder().url(base + "comment/$newsId").build()).getAsJsonArray("data")[0].asJsonObject

    @Test
    fun aPostedCommentLeadsTheListUnderTheUsersNameAndCanBeLiked() {
        var posted: VocBaseResponse? = null
        // Both callbacks store the response, so the wait ends on success or failure and stateCode
        // then tells which one it was.
        CommentModel(0).addComment("1002", "写得好", "", "", object : BaseCallbackInterface<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse) { posted = t }
            override fun onFailure(t: VocBaseResponse) { posted = t }
            override fun onFinish() {}
        })
        Wait.until { posted != null }
        // stateCode 1 is the success value here, while the refused post below gets 0.
        assertEquals(1, posted!!.stateCode)
        val comment = firstComment("1002")
        assertEquals("写得好", comment.get("Content").asString)
        // The author name is not passed to addComment, so it must come from the signed-in user's
        // account.
        assertEquals("小明", comment.get("UserName").asString)

        var liked = false
        var failure: ResponseThrowable? = null
        // The like uses the ID read back from the server's list, not anything from the post reply.
        CommentModel().likeComment("1002", comment.get("ID").asString, object : MvvmNetworkObserver<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse, isFromCache: Boolean) { liked = true }
            override fun onFailure(e: ResponseThrowable) { failure = e }
        })
        // Waits for either callback, so a failure ends the wait early and assertTrue(liked) then
        // fails.
        Wait.until { liked || failure != null }
        assertTrue(liked)
        // The list is fetched again after the like; a single like must give an upvote count of 1.
        assertEquals(1, firstComment("1002").get("upvote").asInt)
    }

    @Test
    fun theCommentListShowsTheNewsItemsCommentsUnderItsTitleAndAnUnknownItemFails() {
        var loaded: List<BaseViewModel>? = null
        var failed: String? = null
        val listener = object : IBaseModelListener<List<BaseViewModel>> {
            // The vararg paging results are ignored; only the data and the failure message are
            // kept.
            override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BaseViewModel>?, vararg pagingResult: PagingResult?) {
                loaded = data
            }

            override fun onLoadFail(model: MvvmBaseModel<*, *>?, response: VocBaseResponse?, vararg pagingResult: PagingResult?) {
                failed = response?.message
            }
        }
        // The same listener serves both loads: the first sets loaded and the second sets failed.
        CommentListMvvmModel(listener, true, 0, "1001", null, true, null, null).refresh()
        Wait.until { loaded != null }
        assertEquals("最新评论", (loaded!![0] as TitleLabelViewModel).title)
        // drop(1) skips the title label, and every element after it must be a Comment.
        assertEquals(listOf("期待项目早日建成。", "希望多建几所学校。"), loaded!!.drop(1).map { (it as Comment).Content })

        CommentListMvvmModel(listener, true, 0, "no-such-news", null, true, null, null).refresh()
        // failed is taken from response?.message, so the failure must carry a message for the wait
        // to end.
        Wait.until { failed != null }
        assertTrue(failed != null)
    }

    @Test
    fun anEmptyCommentIsRefused() {
        // A string of only spaces fails checkContent.
        assertTrue(!CommentModel.checkContent("   "))
        var refused: VocBaseResponse? = null
        CommentModel().postComment("1002", "  ", "0", "", object : BaseCallbackInterface<VocBaseResponse> {
            override fun onSuccess(t: VocBaseResponse) {}
            override fun onFailure(t: VocBaseResponse) { refused = t }
            override fun onFinish() {}
        })
        Wait.until { refused != null }
        // The refused post reaches onFailure with stateCode 0, not the success value 1.
        assertEquals(0, refused!!.stateCode)
    }
}
