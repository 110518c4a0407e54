/*
 * Holds the ads shown by a banner and a reference back to the BannerView that displays them.
 */
package cn.com.elrotor.mobile.common.views.banner

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.News_ad

class BannerViewModel: BaseViewModel() {
    var ads: ArrayList<News_ad> = arrayListOf()
    // Todo 此处在ViewModel层，引用上层View控件，不符合mvvm设计模式
    var bannerView: BannerView? = null
}
