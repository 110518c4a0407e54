package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.base.router.BaseRouter;

/** 一条轮播/广告（本地库表 News_ad），字段同 common.beans.News_ad。 */
public class News_ad extends cn.com.elrotor.mobile.common.beans.News_ad {
    /** The router of the news item a banner page shows, when the page was built from a news list. */
    public cn.com.elrotor.mobile.common.customview.BaseRouter router;
    /** That news item as JSON (for pages that open it as a video). */
    public String newsListString;
    /** The short video a banner page plays in place of its picture (none when empty). */
    public String miniUrl;

    /** The news item's router, or else the ad's own one. */
    public BaseRouter getRouter() {
        return router != null ? router : toRouter();
    }
}
