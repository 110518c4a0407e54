/*
 * Builds one page of list items for an account feed. loadData empties the viewModels buffer. On
 * the first page it fetches recommended accounts, turns them into a focus section at the head of
 * the buffer, and then calls requestPage to fetch the news. requestPage registers this model as
 * its own observer, so results come back through onNewsLoaded or onFailure. These append the
 * converted news and hand the buffer to the listener, or report the failure. Both callbacks of the
 * account request call requestPage, so on page one the news request runs after the account step
 * whether that step succeeds or fails.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import android.annotation.SuppressLint
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.api.zimeitihao.QuXianHaoAccountBean
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

class JiaoYuHaoHomePageModel(val listener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<NewsListBean, List<BaseViewModel>>(true, null, null, listener = listener) {

    /**
     * Cleared at the start of every load, so it holds only the current page's news plus, on page
     * one, the focus section; onNewsLoaded passes this same list to the listener.
     */
    private val viewModels = ArrayList<BaseViewModel>()

    @SuppressLint("CheckResult")
    override suspend fun loadData() {
        viewModels.clear()
        // Pages at or below 1 count as the first page, and only they get the recommended-account
        // section.
        if (pageNumber <= 1) {
            ZimeitiHaoInterfaceInstance.instance(false).getRecaccountList(
                ComposeBaseApplication.instance!!.getPackageType(),
                pageNumber.toString(),
                ""
            ).subscribe(BaseObserver(null, object : MvvmNetworkObserver<QuXianHaoAccountBean> {
                override fun onNewsLoaded(t: QuXianHaoAccountBean?, isRefresh: Boolean) {
                    t?.apply {
                        addFocusSection(t)
                    }
                    requestPage()
                }

                override fun onFailure(throwable: ResponseThrowable?) {
                    loadFail(throwable?.message)
                    requestPage()
                }
            }))
        } else {
            requestPage()
        }
    }

    fun getViewModels(): ArrayList<BaseViewModel> {
        return viewModels
    }

    fun requestPage() {
        ZimeitiHaoInterfaceInstance.instance(false).getAccountNewsList(
            ComposeBaseApplication.instance!!.getPackageType(),
            pageNumber.toString()
        ).subscribe(BaseObserver(this, this))
    }

    fun addFocusSection(data: QuXianHaoAccountBean) {
        val accountList = data?.data?.data
        // Returns for a null list as well as an empty one, since null != false is true, so no
        // focus header appears without accounts.
        if (accountList?.isEmpty() != false) return
        val focusBean = XinHuNanHaoFocusViewModel()
        // Index 0 keeps the section ahead of the news items that onNewsLoaded appends later.
        viewModels.add(0, focusBean)
        accountList?.run {
            for (item in this) {
                val itemName = XinHuNanHaoRecommendItemViewModel()
                itemName.accountId = item?.account_id
                itemName.accountName = item?.account_name
                itemName.avatar = item?.avatar
                itemName.isFocus.value = item.is_focus
                itemName.unread.value = item.unread
                val router = BaseRouter()
                router.imageUrl = item.avatar
                itemName.router = router
                focusBean.items.add(itemName)
            }
        }
    }

    /**
     * If parsing yields null or an empty list, nothing is appended, but the listener is still
     * notified with what the buffer holds, such as just the focus section on page one.
     */
    override fun onNewsLoaded(bean: NewsListBean, isRefresh: Boolean) {
        val newsList = News_list.parseNewsList(bean.data?.data)
        if (newsList != null && !newsList.isEmpty()) {
            viewModels.addAll(NewsListConverterUtil.convertNewsList(newsList))
        }
        notifyResultToListener(bean, viewModels, isRefresh)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
