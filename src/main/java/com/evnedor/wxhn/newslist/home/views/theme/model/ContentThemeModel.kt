package com.evnedor.wxhn.newslist.home.views.theme.model

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.loginutil.bean.ContentThemeData
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi

/** All content themes, page by page, from the first page on creation. */
class ContentThemeModel(listener: IBaseModelListener<ArrayList<ContentThemeData>>) :
    MvvmBaseModel<ContentThemeListBean, ArrayList<ContentThemeData>>(true, null, null, listener) {

    // The list page only shows loading and waits for the first page, so it is asked for at once.
    init {
        refresh()
    }

    override suspend fun load() {
        val appId = ComposeBaseApplication.instance?.getAppId()
        val response = XhnRmtApi.getService(ContentThemeApiInterface::class.java).getThemeList(appId, pageNumber)
        if (response is NetworkResponse.Success) {
            val body = response.body
            if (body.stateCode == 1 || body.oldStateCode == 1) {
                notifyResultToListener(body, ArrayList(body.data.orEmpty()), false)
            } else {
                loadFail(body.message)
            }
        } else {
            loadFail("加载失败")
        }
    }

    override fun onSuccess(t: ContentThemeListBean, isFromCache: Boolean) {
        notifyResultToListener(t, ArrayList(t.data.orEmpty()), isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
