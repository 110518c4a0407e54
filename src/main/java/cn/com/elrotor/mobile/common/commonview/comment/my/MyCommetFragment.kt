/*
 * Shows the user's comments in a RecyclerView inside a SmartRefreshLayout, fed by a
 * CommentListViewModel whose list type comes from the fragment arguments. createViewModel reads
 * the arguments, stores isWz and builds the view model. onViewCreated runs init and then
 * setupViews, which creates the adapter with isWz and connects pull-to-refresh and load-more to
 * the view model's refresh and loadNextPage. Results come back through onNetworkResponded, which
 * updates the adapter, stops the refresh and load-more animations and recolours the tip views in
 * dark mode.
 */
package cn.com.elrotor.mobile.common.commonview.comment.my

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.adapter.CommentAdapter
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.databinding.MyCommentFragmentBinding
import cn.com.elrotor.mobile.common.theme.XhnAppearance

import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@StabilityInferred(parameters = 0)
class MyCommetFragment : MvvmFragment<MyCommentFragmentBinding, CommentListViewModel, BaseViewModel>() {
    /**
     * Stays null until setupViews runs; onNetworkResponded dereferences it with !!, so a response
     * must not arrive before the views are set up.
     */
    var adapter: CommentAdapter? = null
    /**
     * Written from the "isWZ" argument in createViewModel and passed to the CommentAdapter in
     * setupViews, so it must be set before setupViews runs.
     */
    var isWz = false

    private fun setupViews() {
        viewDataBinding!!.commentSmartLayout.run {
            // Keeps the footer attached below the last item once the view model reports that there
            // is no more data.
            setEnableFooterFollowWhenNoMoreData(true)
            val header = ClassicsHeader(this@MyCommetFragment.context, null)
            setRefreshHeader(header)
            // Dark mode only: the root, the refresh layout and the header all get one background
            // colour, and the header's accent uses the secondary text colour. Light mode keeps the
            // library's default colours.
            if (XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.appearanceMode)) {
                val backgroundColor = requireContext().getColor(R.color.xhn_my_comment_background)
                val textColor = requireContext().getColor(R.color.xhn_my_comment_text_secondary)
                viewDataBinding!!.root.setBackgroundColor(backgroundColor)
                setBackgroundColor(backgroundColor)
                header.setBackgroundColor(backgroundColor)
                header.setPrimaryColor(backgroundColor).setAccentColor(textColor)
                // The footer only exists once the layout has been laid out
                post {
                    applyFooterColors(this, backgroundColor, textColor)
                }
            }
        }
        // The first flag is fixed to true here, while the second carries the list type that was
        // chosen from the arguments.
        adapter = CommentAdapter(true, isWz)
        viewDataBinding!!.recyclerView.setHasFixedSize(true)
        viewDataBinding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        viewDataBinding!!.recyclerView.adapter = adapter
        // Gives the base class's tips handling the refresh layout and a callback that reloads the
        // first page through the view model.
        initTips(viewDataBinding!!.commentSmartLayout, { viewModel!!.refresh() })
        viewDataBinding!!.commentSmartLayout.setOnLoadMoreListener { viewModel!!.loadNextPage() }
    }

    private fun init() {
        setupViews()
    }

    override fun createViewModel(): CommentListViewModel {
        // A "uid" (another user's home page) selects that user's list, type 7; else "isWZ" true
        // selects list type 4, otherwise 3. The value also keys the view model, so "4-my" and
        // "3-my" never share one instance.
        isWz = requireArguments().getBoolean("isWZ", false)
        val uid = requireArguments().getString("uid")
        val what = if (!uid.isNullOrEmpty()) {
            7
        } else if (isWz) {
            4
        } else {
            3
        }
        // The uid is put even when it is null or empty, so for list types 3 and 4 the view model
        // receives a null uid.
        val bundle = Bundle().apply { putInt("what", what); putString("uid", uid) }
        // A custom factory is needed because CommentListViewModel takes a Bundle. The factory
        // ignores modelClass and always builds from the bundle captured above.
        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CommentListViewModel(bundle) as T
            }
        }).get("$what-my", CommentListViewModel::class.java)
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getLayoutId(): Int {
        return R.layout.my_comment_fragment
    }

    override fun getTipsEmptyResource(): Int {
        return R.mipmap.tips_no_comment_my
    }

    /**
     * Called for both refresh and load-more responses; isRefresh tells the two apart.
     */
    override fun onNetworkResponded(list: ArrayList<BaseViewModel>?, isRefresh: Boolean) {
        run {
            if (isRefresh) {
                // Only a refresh replaces the adapter's items, with a copy of the list or with
                // null if the list is null. Load-more results are not passed to the adapter here.
                adapter!!.setItems(list?.map { it })
            }
            // Both finish calls run whichever action started the request, so neither the header
            // nor the footer stays spinning.
            viewDataBinding!!.commentSmartLayout.finishRefresh()
            viewDataBinding!!.commentSmartLayout.finishLoadMore()
            // findViewById returns null when the reload button or the no-network banner is not in
            // the hierarchy, and that view is then skipped.
            if (XhnAppearance.isDarkMode(requireContext(), ComposeBaseApplication.appearanceMode)) {
                val root = viewDataBinding!!.root
                val surfaceColor = requireContext().getColor(R.color.xhn_my_comment_surface)
                root.findViewById<TextView>(R.id.btn_reload)?.let { button ->
                    (button.background.mutate() as GradientDrawable).setColor(surfaceColor)
                }
                root.findViewById<TextView>(R.id.iv_top_no_network)?.let { textView ->
                    (textView.background.mutate() as GradientDrawable).setColor(surfaceColor)
                    textView.setTextColor(requireContext().getColor(R.color.xhn_my_comment_text_secondary))
                }
            }
        }
    }

    override fun onViewCreated() {
        init()
    }

    /**
     * The safe cast makes this do nothing when the footer is missing or is not a ClassicsFooter.
     */
    private fun applyFooterColors(layout: SmartRefreshLayout, backgroundColor: Int, textColor: Int) {
        (layout.refreshFooter as? ClassicsFooter)?.run {
            setBackgroundColor(backgroundColor)
            setPrimaryColor(backgroundColor).setAccentColor(textColor)
        }
    }

    companion object {
        const val TAG = "MyCommetFragment"
    }
}
