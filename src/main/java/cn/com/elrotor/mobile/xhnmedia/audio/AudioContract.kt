/*
 * Defines the audio home-page contract: the view shows the news list, the loading and error states
 * and the playing item, and the presenter loads the list into it.
 */
package cn.com.elrotor.mobile.xhnmedia.audio

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.soundlibrary.entity.TodayNews

/**
 * 首页-音频
 */
interface AudioContract {

    interface View : BaseViewInterface {
        fun showNews(newsList: List<TodayNews>)
        fun showError2(message: String)
        fun showLoading2()
        fun highlightPlaying(id: String) //高亮正在播放的item
    }

    interface Presenter : BasePresenterInterface<View> {
        fun loadNews() //加载音频新闻列表
    }
}
