/*
 * Holds the top of the XiangWen home as Compose state. load asks the ts server for the index and
 * hands this object to BaseObserver as the MvvmNetworkObserver, so the outcome comes back to
 * onSuccess or onFailure here. onSuccess turns the index data into grid, broadcast and banner view
 * models and writes each one into its own mutableStateOf, so any composable reading those values
 * redraws when a load lands. failed tells the screen whether the last answer had no data or the
 * request failed.
 */
package cn.com.elrotor.mobile.xiangwen.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.api.beans.XiangWenIndexBean
import cn.com.elrotor.mobile.xiangwen.home.views.banner.XiangwenBannerViewModel
import cn.com.elrotor.mobile.xiangwen.home.views.broadcastview.BroadcastViewModel
import cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.GridViewPagerItemViewModel
import cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.GridViewPagerViewModel
import androidx.compose.ui.text.AnnotatedString

/** The head of the XiangWen home (entrance grid, broadcast strip, banner), loaded from the ts server. */
class XiangWenHomeComposableModel : ViewModel(), MvvmNetworkObserver<XiangWenIndexBean> {
    val grid = mutableStateOf<GridViewPagerViewModel?>(null)
    val broadcast = mutableStateOf<BroadcastViewModel?>(null)
    val banner = mutableStateOf<XiangwenBannerViewModel?>(null)
    val failed = mutableStateOf(false)

    /**
     * No model is passed as the first BaseObserver argument, so this object alone receives the
     * result; each call starts a new request whose answer overwrites the states.
     */
    fun load() {
        TsApi.getService(XiangWenApiInterface::class.java).getIndex()
            .subscribe(BaseObserver(null, this))
    }

    /**
     * isFromCache is not read, so a cached index and a fresh one fill the states the same way. A
     * null data sets failed to true, still installs an empty grid, and sets broadcast and banner
     * to null.
     */
    override fun onSuccess(t: XiangWenIndexBean, isFromCache: Boolean) {
        val data = t.data
        failed.value = data == null
        // The grid keeps the server's menu order; each menu's icon is stored in the item's
        // subtitle field.
        grid.value = GridViewPagerViewModel().apply {
            data?.menus?.forEach { menu ->
                items.add(GridViewPagerItemViewModel().apply {
                    title = menu.title
                    subtitle = menu.icon
                    position = menu.position
                })
            }
        }
        // If the data has no broadcast section, the state becomes null and the strip is dropped.
        // An item with a null title gets an empty AnnotatedString.
        broadcast.value = data?.broadcast?.let { source ->
            BroadcastViewModel().apply {
                title = source.title
                bg = source.icon
                source.list?.forEach { item ->
                    broadcasts.add(BroadcastViewModel.Broadcast().apply {
                        id = item.id
                        type = item.type
                        title = item.title
                        link = item.url
                        annotatedTitle = AnnotatedString(item.title ?: "")
                    })
                }
            }
        }
        // A banner whose img is null or empty counts as absent: takeIf turns it into null, so no
        // banner view model is made for an entry without a picture.
        banner.value = data?.banner?.takeIf { !it.img.isNullOrEmpty() }?.let {
            XiangwenBannerViewModel().apply {
                imgUrl = it.img
                url = it.url
            }
        }
    }

    /**
     * Only the flag changes; grid, broadcast and banner keep whatever an earlier success put
     * there.
     */
    override fun onFailure(e: ResponseThrowable) {
        failed.value = true
    }
}
