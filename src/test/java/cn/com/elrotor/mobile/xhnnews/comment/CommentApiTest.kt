/*
 * Posts a comment on article 1005, reads page 1 of its comments, likes the first one and reads
 * again. await connects the RxJava calls to the test. It subscribes an Observer that keeps the
 * last onNext value and marks done on completion or error, then waits for done, so a failed call
 * returns null. The like goes through CommentModel's callback instead, and the second read must
 * show upvote 1.
 */
package cn.com.elrotor.mobile.xhnnews.comment

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.xhnnews.comment.api.CommentApi
import cn.com.elrotor.mobile.xhnnews.comment.bean.CommentBean
import cn.com.elrotor.mobile.xhnnews.comment.model.CommentModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import testsupport.Wait

/** The comments of an article on the older comment server: post one, list them, like one. */
@RunWith(RobolectricTestRunner::class)
class CommentApiTest {

    @Before
    fun server() {
        StandInServer.start()
        // what the program's start does before any request of the older servers
        Network.init(RuntimeEnvironment.getApplication(), "1", "1", false, false)
    }

    /**
     * Because onError leaves result null, callers that use !! fail at the call that went wrong.
     */
    private fun <T : Any> await(start: (Observer<T>) -> Unit): T? {
        var result: T? = null
        var done = false
        start(object : Observer<T> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: T) { result = t }
            override fun onError(e: Throwable) { done = true }
            override fun onComplete() { done = true }
        })
        Wait.until { done }
        return result
    }

    @Test
    fun aPostedCommentIsListedFirstAndCountsItsLike() {
        val posted = await<BaseBean> { CommentApi.postComment("1005", "决赛见", "0", it) }
        assertEquals(1, posted!!.statecode)
        // The new comment is expected at index 0 of page 1, with its upvote starting at 0.
        val first = await<CommentBean> { CommentApi.getComments("1005", 1, "0", it) }!!.data[0]
        assertEquals("决赛见", first.Content)
        assertEquals(0, first.upvote)

        var liked: BaseBean? = null
        // Only onSuccess sets liked; a failure leaves it null, so the wait runs out and
        // assertNotNull fails.
        CommentModel().likeComment("1005", first.ID, object : BaseCallbackInterface<BaseBean> {
            override fun onSuccess(t: BaseBean) { liked = t }
            override fun onFailure(t: BaseBean) {}
            override fun onFinish() {}
        })
        Wait.until { liked != null }
        assertNotNull(liked)
        // A fresh read, not the like's reply, must show the count moved from 0 to 1.
        assertEquals(1, await<CommentBean> { CommentApi.getComments("1005", 1, "0", it) }!!.data[0].upvote)
    }
}
