/*
 * Shows either a list of comment replies or a list of messages, chosen once from the "type" intent
 * extra, with pull-to-refresh and load-more driven by the view model. The extra is read in
 * onCreate before the base class starts up, so createViewModel and getNoDataResID both see the
 * requested type. Refresh and load-more gestures go to viewModel.refresh and
 * viewModel.loadNextPage. Results come back through onNetworkResponded, which stops both spinners
 * and, only on success, gives the items to the shared adapter. In dark mode the refresh header,
 * footer and back icon are recolored.
 */
package cn.com.elrotor.mobile.xiangwen.interact

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.XiangWenTipsAppearance
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenInteractBinding
import cn.com.elrotor.mobile.xiangwen.utils.MessageTypeUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

class XiangWenInteractActivity :
    MvvmActivity<ActivityXiangWenInteractBinding, XiangWenInteractViewModel, BaseViewModel>() {
    //互动类型列表。0表示评论列表、1表示消息列表
    private var interactType = 0

    private val adapter = InteractListAdapter()

    override fun createViewModel(): XiangWenInteractViewModel {
        // Depends on interactType already being set in onCreate; otherwise the view model would
        // always be built for the comment list.
        return XiangWenInteractViewModel(interactType)
    }

    override fun getImmersedTopView(): LinearLayout {
        return viewDataBinding.rootView
    }

    override fun getFragmentTag(): String {
        return "XiangWenInteractActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xiang_wen_interact
    }

    override fun getNoDataResID(): Int {
        // Type 0 gets the no-reply tip image, and every other type gets a no-message image whose
        // variant depends on the theme mode.
        return when (interactType) {
            0 -> {
                R.mipmap.tips_xiangwen_no_gf_reply
            }
            else -> {
                if (ComposeBaseApplication.isXhnThemeMode) {
                    return R.mipmap.tips_no_message_xhn
                } else {
                    return R.mipmap.tips_no_message_xhn_cloud
                }
            }
        }
    }

    override fun isLightStatusBar(): Boolean {
        return !XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnThemeMode)
    }

    override fun onChanged(o: Any?) {
        super.onChanged(o)
        // Runs after the base class handles the change, so the tips view is recolored again for
        // the dark theme.
        XiangWenTipsAppearance.applyDarkTheme(viewDataBinding.smartRefreshLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so that base-class setup running inside it sees the requested
        // type instead of the default 0.
        interactType = intent.getIntExtra("type", 0)
        super.onCreate(savedInstanceState)
    }

    override fun onNetworkResponded(
        items: List<BaseViewModel>?,
        isSuccess: Boolean
    ) {
        // Both gestures are finished on every response, success or not, so neither spinner is left
        // running; load-more finishes with no delay.
        viewDataBinding.smartRefreshLayout.finishRefresh()
        viewDataBinding.smartRefreshLayout.finishLoadMore(0)
        // On failure the adapter is left as it was, so earlier items stay on screen.
        if (isSuccess) {
            showSuccess()
            adapter.setItems(items)
        }
    }

    override fun onViewCreated() {
        viewDataBinding.tvTitle.text = intent.getStringExtra("title") ?: ""
        // The retry action on the tips view reloads through refresh.
        initTips(viewDataBinding.smartRefreshLayout, {
            viewModel.refresh()
        }, false)
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewDataBinding.recyclerView.adapter = adapter

        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }.setOnRefreshListener {
            viewModel.refresh()
        }
        viewDataBinding.backButton.setOnClickListener {
            finish()
        }
        // Only dark mode changes the colors; light mode keeps the library's default header and
        // footer.
        if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.isXhnThemeMode)) {
            //暗黑模式下的Smart Refresh配色处理
            val backgroundColor = getColor(R.color.xhn_xw_interaction_background)
            val accentColor = getColor(R.color.xhn_xw_message_summary)
            viewDataBinding.backButton.imageTintList =
                ColorStateList.valueOf(getColor(R.color.xhn_my_comment_icon))
            // The header and footer are styled the same way: the background color is used for both
            // the view background and the primary color, and the accent color is used for the text
            // and arrow.
            viewDataBinding.smartRefreshLayout.setRefreshHeader(
                //背景色
                ClassicsHeader(this).apply {
                    setBackgroundColor(backgroundColor)
                }.setPrimaryColor(backgroundColor)
                    //字体色,箭头色
                    .setAccentColor(accentColor)
            )

            viewDataBinding.smartRefreshLayout.setRefreshFooter(
                ClassicsFooter(this).apply {
                    setBackgroundColor(backgroundColor)
                }.setPrimaryColor(backgroundColor)
                    .setAccentColor(accentColor)
            )
        }
        //更新本条消息通知的消息类型阅读时间，然后更新小红点
        MessageTypeUtil.updateReadTime(intent.getStringExtra("messageTagId") ?: "")
    }
}
