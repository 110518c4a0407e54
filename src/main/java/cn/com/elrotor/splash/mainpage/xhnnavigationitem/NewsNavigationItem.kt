/*
 * Defines the news tab, passing XhnTabId.News, the title and enabled = false to
 * XhnBottomNavigationItem. Its content renders homePageContent with the selection state, the
 * lifecycle event and both readiness callbacks.
 */
package cn.com.elrotor.splash.mainpage.xhnnavigationitem

import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.xhnnews.main.home.homePageContent
import cn.com.elrotor.splash.mainpage.utils.XhnTabId

class NewsNavigationItem(
    title: String,
    onContentReady:()->Unit,
    onContentNotReady:()->Unit,
) : XhnBottomNavigationItem(
    XhnTabId.News,
        title,
    enabled = false,
        {isSelected, splashActivityLifecycle->
            homePageContent(isSelected, splashActivityLifecycle, onContentReady, onContentNotReady)

        }
    ){
        override fun onSelectedChanged(selected: Boolean) {
            if (selected){
            // This fires only when the tab becomes selected, not when it is deselected, and it
            // posts a new event object each time.
            RxBus.getInstance().post(MainActivityBottomItemNewsButtonRefreshEvent())
            }
        }
    }
