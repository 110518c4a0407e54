/*
 * Loads one page of self-media accounts from the API and turns each entry into an item view model
 * for a list. `load` picks the endpoint from `type`. For "0" it calls `getFocusList` with a page
 * size of 20, and it forwards `groupId` and `filter` only in release config or when the app id is
 * "143", sending empty strings otherwise; any other type calls `getMyFocus`. A success response
 * goes through `onSuccess` and `toViewModels` to `notifyResultToListener`. Every error variant,
 * and a null response, goes to `loadFail`.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.XinHuNanHaoFocusListBean
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

/**
 * The cache key is built once from the constructor's `groupId`, so a later `setGroupId` changes
 * the request but not the key.
 */
class XinHuNanHaoFocusListModel @JvmOverloads constructor(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, groupId: String = "", private val includeUid:Boolean = !ComposeBaseApplication.isConfigRelease, private val type:String = "0"): MvvmBaseModel<XinHuNanHaoFocusListBean, List<BaseViewModel>>(true, cachedKey = "XinHuNanHaoFocusListModel_${groupId}", null, listener = iBaseModelListener){

    /**
     * Mutable copy of the constructor value, read on every `load`; changing it does not trigger a
     * reload.
     */
    private var groupId:String = groupId
    /**
     * Null is sent as an empty string; it is only forwarded on the release/"143" branch of type
     * "0".
     */
    private var filter:String? = null
    override suspend fun load() {
        val response = when(type){
            "0"->{
                if (ComposeBaseApplication.isConfigRelease || ComposeBaseApplication.instance!!.getAppId() == "143") {
                    ZimeitiHaoInterfaceInstance.getInstance().getFocusList(ComposeBaseApplication.instance!!.getAppId(), groupId, pageNumber.toString(), filter ?: "", 20)
                } else {
                    ZimeitiHaoInterfaceInstance.getInstance().getFocusList(ComposeBaseApplication.instance!!.getAppId(), "", pageNumber.toString(), "", 20)
                }
            }else->{
            ZimeitiHaoInterfaceInstance.getInstance().getMyFocus(ComposeBaseApplication.instance!!.getAppId(), pageNumber.toString(), "0")

        }
        }
        // The `when` covers each `NetworkResponse` variant plus null, so every load ends in either
        // `onSuccess` or `loadFail`.
        when(response){
            is NetworkResponse.ApiError ->{
                // 业务服务器异常
                loadFail(response.body?.toString())
            }
            is NetworkResponse.NetworkError ->{
                // 没有网络
                loadFail(response.error?.message)
            }
            is NetworkResponse.Success ->{
                // 业务服务器返回SUCCESS(200)
                onSuccess(response.body,false)
            }
            is NetworkResponse.UnknownError ->{
                // 代码出现异常
                loadFail(response.error?.message)

            }
            null -> loadFail(null)
        }
    }

    /**
     * A null bean still notifies the listener, with an empty list, so the page completes rather
     * than staying pending.
     */
    override fun onSuccess(data: XinHuNanHaoFocusListBean?, append: Boolean) {
        val dataList = mutableListOf<BaseViewModel>()
        if (data != null) {
            dataList.addAll(toViewModels(data))
        }
        // `append` is passed through unchanged; `load` always passes false.
        notifyResultToListener(data, dataList, append)
    }

    override fun onError(throwable: ResponseThrowable) {
        loadFail(throwable?.message ?:"")
    }

    private fun toViewModels(responseBody: XinHuNanHaoFocusListBean): List<BaseViewModel> {
        val models = mutableListOf<BaseViewModel>()
        // A null `data`, a null list or an empty list all yield an empty result.
        responseBody.data?.list?.let {
            if(it.isNotEmpty()) {
                for (model in it) {
                    val selfMediaListItemViewModel = XinHuNanHaoRecommendItemViewModel()
                    selfMediaListItemViewModel.id = model.id // id
                    selfMediaListItemViewModel.avatar = model.avatar // 头像
                    selfMediaListItemViewModel.certifiedAvatar = model.certifiedAvatar // 认证头像
                    selfMediaListItemViewModel.name = model.name // 名称
                    selfMediaListItemViewModel.description = model.description // 描述
                    // These two flags are written into `.value` holders, so bound views observing
                    // them update.
                    selfMediaListItemViewModel.isRecommend.value = model.isRecommend // 是否推荐
                    selfMediaListItemViewModel.isFocus.value = model.isFocus // 是否关注
                    models.add(selfMediaListItemViewModel)
                }
            }
        }
        return models
    }

    fun setGroupId(groupId:String){
        this.groupId = groupId
    }
    fun getGroupId():String{
        return groupId
    }

    fun setFilter(filter:String?){
        this.filter = filter
        // Storing the filter alone would not apply it; `refresh` reloads so the next `load` sends
        // it.
        refresh()
    }
}
