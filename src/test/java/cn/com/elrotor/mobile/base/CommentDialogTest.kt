/*
 * Shows CommentDialog in a plain activity with a callback that records sent texts and close calls.
 * The dialog's EditText and Button are found by walking its view tree, without using view ids. A
 * blank comment is refused with a toast, a written one is trimmed before it reaches addComment,
 * and dismissing the dialog calls the callback's dismiss once.
 */
package cn.com.elrotor.mobile.base

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.base.widget.CommentDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The comment box: only a written comment is sent; closing it tells the page. */
@RunWith(RobolectricTestRunner::class)
class CommentDialogTest {

    @Test
    fun sendsOnlyWrittenCommentAndReportsClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sent = mutableListOf<String>()
        var closed = 0
        val dialog = CommentDialog.newInstance(object : ICommentCallback {
            override fun addComment(content: String) {
                sent += content
            }

            override fun dismiss() {
                closed++
            }
        }, "回复 张三：")
        // show is given the platform FragmentManager, whose use is deprecated; the suppression
        // silences that warning only.
        @Suppress("DEPRECATION")
        dialog.show(activity.fragmentManager, "commentDialog")
        // Idling the main looper runs the pending fragment transaction, so the dialog and its
        // window exist before they are read.
        ShadowLooper.idleMainLooper()

        val root = dialog.dialog.window!!.decorView
        val edit = first<EditText>(root)
        // first returns the first match in depth-first order, so this relies on the send button
        // being the first Button in the dialog's tree.
        val send = first<Button>(root)
        assertEquals("回复 张三：", edit.hint.toString())

        // Three spaces count as empty: nothing reaches addComment, and the toast asks for content.
        edit.setText("   ")
        send.performClick()
        assertTrue(sent.isEmpty())
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())

        // " 写得好 " arrives as "写得好", so the surrounding spaces are trimmed before addComment is
        // called.
        edit.setText(" 写得好 ")
        send.performClick()
        assertEquals(listOf("写得好"), sent)

        dialog.dismiss()
        // Idled so that any dismissal work posted to the main looper has run before closed is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, closed)
    }

    private inline fun <reified T : View> first(view: View): T =
        find(view, T::class.java) ?: throw AssertionError("no ${T::class.java.simpleName}")

    private fun <T : View> find(view: View, type: Class<T>): T? {
        // A match on the current view ends the search at once, before its children are looked at.
        if (type.isInstance(view)) return type.cast(view)
        // Children are searched in index order, and the first non-null result returns from find. A
        // view that is neither the asked type nor a ViewGroup yields null.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
