/*
 * Shows one kind of an account's works as a paged Compose list. The fragment reads accountId and
 * type from its arguments, which newInstance sets. It builds XHNHPersonalNewsViewModel through a
 * factory so those values reach the constructor, then hands it to commonListComposable. The
 * ViewModel creates XHNHPersonalNewsModel, which fetches the account's news list for the current
 * pageNumber. The model converts each item into a BaseViewModel with its router before notifying
 * the listener.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.personalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.newslist.commonlist.commonListComposable
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil

/** The account's works of one kind (media/news/getlist with its Arttype), page by page. */
class XHNHPersonalNewsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument becomes "", and the request still runs with it.
        val accountId = requireArguments().getString("accountId") ?: ""
        val type = requireArguments().getString("type") ?: ""
        // ViewModelProvider keeps the instance for this fragment, so the factory runs only when
        // none is stored. Arguments read on a later onCreateView do not replace an existing
        // ViewModel.
        val model = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = XHNHPersonalNewsViewModel(accountId, type) as T
        })[XHNHPersonalNewsViewModel::class.java]
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, which follows the
            // fragment's view, so a recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { model.commonListComposable() }
        }
    }

    companion object {
        /**
         * These keys must match the ones read in onCreateView.
         */
        fun newInstance(accountId: String, type: String) = XHNHPersonalNewsFragment().apply {
            arguments = Bundle().apply {
                putString("accountId", accountId)
                putString("type", type)
            }
        }
    }
}

class XHNHPersonalNewsViewModel(private val accountId: String, private val type: String) :
    MvvmBaseComposableModel<BaseViewModel>() {
    /**
     * The ViewModel passes itself as the model's listener.
     */
    override fun createModel(): MvvmBaseModel<*, *> = XHNHPersonalNewsModel(accountId, type, this)
}

/**
 * The request sends pageNumber, inherited from MvvmBaseModel, as a string together with the kind
 * in type.
 */
class XHNHPersonalNewsModel(
    private val accountId: String,
    private val type: String,
    listener: IBaseModelListener<List<BaseViewModel>>,
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener) {

    override suspend fun load() {
        // Every branch ends in onSuccess or loadFail. ApiError passes the body's text as the
        // message, and a null response fails with no message. The !! throws if the application
        // instance is not set.
        when (val response = ZimeitiHaoInterfaceInstance.getInstance()
            .getAccountNewsList(ComposeBaseApplication.instance!!.getAppId(), accountId, pageNumber.toString(), type)) {
            is NetworkResponse.Success -> onSuccess(response.body, false)
            is NetworkResponse.ApiError -> loadFail(response.body.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error.message)
            is NetworkResponse.UnknownError -> loadFail(response.error.message)
            null -> loadFail(null)
        }
    }

    override fun onSuccess(t: XhnRmtNewsListBean, isFromCache: Boolean) {
        // Items the converter returns null for are dropped: 10 items with 2 unconvertible give 8.
        // Null data or list gives an empty page, which is still reported.
        val items = t.data?.list.orEmpty().mapNotNull { item ->
            XhnRmtNewsListConverterUtil.convertNewsItem(item, accountId)?.also { it.router = XhnRmtNewsListConverterUtil.createRouter(item) }
        }
        // Both the raw bean and the converted items go to the base class for the listener.
        notifyResultToListener(t, items, isFromCache)
    }
}
