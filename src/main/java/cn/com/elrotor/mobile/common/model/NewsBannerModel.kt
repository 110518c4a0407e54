/*
 * Loads banner ads for one news class in two steps: it returns the ads cached in the local
 * database right away, then requests the list from the network and reports the outcome through the
 * callback. The network items are mapped into News_ad rows, synced back to the database, and
 * wrapped into a single banner view model. Callers thus get the cached banner as the return value,
 * and later the fresh one through onSuccess, followed by onFinish.
 */
package cn.com.elrotor.mobile.common.model

import android.text.TextUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.common.api.CommonApi
import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.beans.News_ad
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.views.banner.BannerViewModel
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.NetworkObserver

class NewsBannerModel(val classId: String, val mCallbackInterface: BaseCallbackInterface<Any>) : BaseModel() {

    fun loadNewsAds(): ArrayList<BaseViewModel> {
        // An empty or "0" classId returns an empty list with no database read and no request, so
        // the callback is never called.
        if (TextUtils.isEmpty(classId) || "0" == classId) {
            return ArrayList<BaseViewModel>()
        }
        val dbdao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(News_ad::class.java)
        // Cached rows are read before the request starts; they become the immediate return value.
        val newsList = dbdao.queryForEq("classId", classId) as ArrayList<News_ad>

        CommonApi.getNewsList(classId, object : NetworkObserver<NewsListBean>(this) {
            override fun onDataReceived(bean: NewsListBean) {
                val newslist = ArrayList<News_ad>()
                // Which response field holds the items depends on the sIsXinhunan flag.
                val tempList: List<NewsListBean.NewsItem>?
                if (BaseApplication.sIsXinhunan) {
                    tempList = bean.data.value
                } else {
                    tempList = bean.data.data
                }
                if (tempList != null && tempList.size > 0) {
                    //保存到数据库
                    val dbdao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getDBDao(News_ad::class.java)
                    val oldNewsList = dbdao.queryForEq("classId", classId)
                    for (ad in tempList) {
                        val news = News_ad()
                        if (ad.tId != null) {
                            news.tid = ad.tId.toInt()
                        }
                        news.ImgUrl = ad.ypic
                        // With the flag set, adID is parsed from iD; otherwise it is parsed from
                        // tId, and stays unset when tId is null.
                        if (BaseApplication.sIsXinhunan) {
                            news.adID = Integer.valueOf(ad.iD)
                        } else if (ad.tId != null) {
                            news.adID = Integer.valueOf(ad.tId)
                        }
                        news.classid = classId
                        news.ADName = ad.title
                        news.LinkUrl = ad.url
                        news.ADType = ad.isAtlas.toString()
                        val reply = ad.reply
                        if (reply != null) {
                            news.reply = reply.toString()
                        }
                        val biaoqian = ad.biaoqian
                        if (biaoqian != null) {
                            news.tag = biaoqian
                        }
                        news.from = ad.from
                        newslist.add(news)
                    }
                    //将newslist与oldNewsList比较，如果两者的大小不同则认为所有广告均需被刷新，
                    //如果两者大小相同，则循环比较每一个广告单位属性是否变更，如果变更了则刷新
                    //1.删除掉oldNewsList中的广告，将newslist中的全部信息创建一份（如果数量为0，则不会有问题，不会刷新到数据库）
                    //2.循环比较两者的属性，如果一样，则跳过该条目，如果不一样，则调用dbdao的update方法进行属性覆盖,newslist中携带的有oldNews的Id
                    if (oldNewsList.size != newslist.size) {
                        // When the counts differ, every old row for the class is deleted and every
                        // new one is created. For example, 3 cached and 4 fetched gives 3 deletes
                        // and 4 creates.
                        dbdao.delete(oldNewsList)
                        for (i in newslist.indices) {
                            dbdao.create(newslist[i])
                        }
                    } else {
                        //两者相等的情况下，比较各个属性
                        for (j in oldNewsList.indices) {
                            // When the counts are equal, rows are paired by list position. Only an
                            // item that differs from the one at the same index is updated, and
                            // copying the old id makes the update overwrite that existing row.
                            if (!oldNewsList[j].isSameAs(newslist[j])) {
                                newslist[j].id = oldNewsList[j].id
                                dbdao.update(newslist[j])
                            }
                        }
                    }
                    // Fresh items reach the callback wrapped in one banner view model.
                    mCallbackInterface.onSuccess(buildViewModels(newslist))
                } else {
                    // An empty or missing reply leaves the database untouched and passes the empty
                    // News_ad list itself, not view models.
                    mCallbackInterface.onSuccess(newslist)
                }
            }

            // Server errors are forwarded unchanged, and onFinished then closes the callback
            // sequence with onFinish.
            override fun onBeanError(baseBean: BaseBean) {
                mCallbackInterface.onFailure(baseBean)
            }

            override fun onFinished() {
                mCallbackInterface.onFinish()
            }
        })

        return buildViewModels(newsList)
    }

    /**
     * Returns at most one element: a banner holding the whole list, or nothing when there are no
     * ads.
     */
    fun buildViewModels(newsLists: ArrayList<News_ad>): ArrayList<BaseViewModel> {
        val vmList = ArrayList<BaseViewModel>()
        if (newsLists.size > 0) {
            vmList.add(createBannerViewModel(newsLists))
        }
        return vmList
    }

    private fun createBannerViewModel(list: ArrayList<News_ad>): BannerViewModel {
        val vm = BannerViewModel()
        vm.ads = list
        return vm
    }
}
