/*
 * Shows one witness video's comments in a bottom-half dialog, a page at a time, and lets the user
 * post a new one. loadMore fetches the next page through WitnessDetailModel and appends it to the
 * observable comments list, which the LazyColumn redraws from. The fields page, loading and
 * isLastPage decide whether a page is asked for, and which one. The first page is asked for in
 * onViewCreated and later pages when the last row is composed; a successful post resets that state
 * and reloads from page 1.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.util.ICommentCallback
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.WitnessAddCommentEvent
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailModel
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage

/**
 * The comments of one witness video ("witnessId" in the arguments), shown at the bottom of the
 * screen; they come a page at a time as the list is scrolled to its end. "写评论..." opens the
 * comment input.
 */
class WitnessCommentListDialog : DialogFragment() {
    /**
     * One model serves both the page loads and the comment post, and it is released in onDestroy.
     */
    private val model = WitnessDetailModel()
    /**
     * Snapshot state list: adding or clearing rows recomposes the LazyColumn without any further
     * call.
     */
    private val comments = mutableStateListOf<WitnessCommentPackage.Comment>()
    /**
     * Text drawn centred over the list: the no-comments note, a load error, or null for nothing.
     */
    private val message = mutableStateOf<String?>(null)
    /**
     * Number of the last page loaded; 0 means none yet, so the next request is page 1.
     */
    private var page = 0
    /**
     * True while a page request is out, so the first-load, scroll and refresh calls cannot ask
     * twice at once.
     */
    private var loading = false
    /**
     * Set once a page comes back with fewer than 10 comments; loadMore then does nothing until a
     * successful post resets it.
     */
    private var isLastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(13.scaledDp)
                ) {
                    Text(text = "评论", color = Color.Black, fontSize = 16.sp)
                    // The weight gives the list the height left between the title and the input
                    // bar, which keeps the bar at the bottom.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)) {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            itemsIndexed(comments) { index, comment ->
                                if (index == comments.lastIndex) LaunchedEffect(comments.size) { loadMore() }
                                Column(modifier = Modifier.padding(top = 12.scaledDp)) {
                                    Text(text = comment.username.orEmpty(), color = Color(0xFF74767A), fontSize = 13.sp)
                                    Text(text = comment.content.orEmpty(), color = Color.Black, fontSize = 15.sp)
                                }
                            }
                        }
                        // Drawn after the list inside the Box, so the note sits on top of the rows
                        // in the centre.
                        message.value?.let {
                            Text(text = it, color = Color(0xFF74767A), fontSize = 14.sp, modifier = Modifier.align(Alignment.Center))
                        }
                    }
                    Text(
                        text = "写评论...",
                        color = Color(0xFF74767A),
                        fontSize = 14.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFFF5F5F5))
                            .padding(10.scaledDp)
                            .clickAction { writeComment() }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first page; the list cannot trigger it while it has no rows.
        loadMore()
    }

    override fun onStart() {
        super.onStart()
        // Full width, the lower half of the screen.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // For example, a display 2400 pixels high gives a dialog 1200 pixels high.
            params.height = resources.displayMetrics.heightPixels / 2
            params.gravity = Gravity.BOTTOM
            // The attributes are assigned back so that the window applies the changed values.
            window.attributes = params
        }
    }

    /** The input dialog; a posted comment shows first in the list and counts on the video page. */
    @Suppress("DEPRECATION")
    private fun writeComment() {
        val witnessId = arguments?.getString("witnessId").orEmpty()
        // Declared before it is built so that the callback below can dismiss the very dialog it is
        // handed to.
        var input: WitnessCommentDialog? = null
        input = WitnessCommentDialog.newInstance(object : ICommentCallback {
            override fun addComment(content: String) {
                // An absent witnessId argument is sent as an empty string.
                model.postComment(witnessId, content, object : BaseCallbackInterface<BaseBean> {
                    override fun onSuccess(value: BaseBean) {
                        input?.dismiss()
                        RxBus.getDefault().post(WitnessAddCommentEvent(witnessId))
                        // page and isLastPage are reset together with the rows, so the next load
                        // asks for page 1 again. Clearing also removes the last row whose effect
                        // would trigger a load, which is why loadMore is called directly here.
                        comments.clear()
                        page = 0
                        isLastPage = false
                        loadMore()
                    }

                    override fun onFailure(value: BaseBean) {
                        // The input dialog stays open on failure, so the same text can be sent
                        // again.
                        MyToast.show(context, value.message ?: "评论失败")
                    }

                    override fun onFinish() {}
                })
            }
        })
        // Shown through the activity's framework fragment manager, a deprecated API, which is why
        // the method suppresses deprecation warnings.
        input.show(requireActivity().fragmentManager, "commentInput")
    }

    /** Asks for the next page; a failed page is asked for again the next time. */
    private fun loadMore() {
        // Example: after pages 1 and 2 have loaded, page is 2 and this asks for page 3. If that
        // fails, page stays 2 and the next call asks for 3 again.
        if (loading || isLastPage) return
        loading = true
        val nextPage = page + 1
        model.loadComments(arguments?.getString("witnessId").orEmpty(), nextPage,
            object : BaseCallbackInterface<WitnessCommentPackage> {
                override fun onSuccess(value: WitnessCommentPackage) {
                    val list = value.data.orEmpty()
                    comments.addAll(list)
                    // page advances only on success, which is what makes a failed page be asked
                    // for again.
                    page = nextPage
                    // A page shorter than 10 is the last one.
                    isLastPage = list.size < 10
                    // The note is cleared as soon as any comment is shown, including an error left
                    // from an earlier load.
                    message.value = if (comments.isEmpty()) "暂无评论" else null
                }

                override fun onFailure(value: WitnessCommentPackage) {
                    // Rows already loaded stay in the list, and the message is drawn over them.
                    message.value = value.message ?: "加载失败"
                }

                override fun onFinish() {
                    // Cleared here rather than in the success and failure branches, so either
                    // outcome lets the next call go out.
                    loading = false
                }
            })
    }

    override fun onDestroy() {
        // The model is released before the superclass teardown.
        model.destroy()
        super.onDestroy()
    }
}
