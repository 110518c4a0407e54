package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.common.customview.BaseRouter;

import java.util.List;

/** 一条列表新闻（本地库表 News_list），字段同 common.beans.News_list。 */
public class News_list extends cn.com.elrotor.mobile.common.beans.News_list {
    /** The tag before the title (e.g. "热"), its text colour and background colours, and the words to highlight. */
    public String titleTag;
    public String titleTagColor;
    public List<String> titleTagBackgroundColor;
    public String keyword;

    /** The router of the newer program's list items, with the same values as {@link #toRouter()}. */
    public BaseRouter getRouter() {
        cn.com.elrotor.mobile.base.router.BaseRouter r = toRouter();
        BaseRouter s = new BaseRouter();
        s.isAtlas = r.isAtlas;
        s.title = r.title;
        s.newsId = r.newsId;
        s.id = r.newsId;
        s.classId = r.classId;
        s.columnId = r.columnId;
        s.url = r.url;
        s.smallPicUrl = r.smallPicUrl;
        s.absContent = r.absContent;
        s.flag = r.flag;
        s.IsBigPic = r.IsBigPic;
        s.BigPic = r.BigPic;
        s.zt = r.zt;
        s.from = r.from;
        s.publishTime = PublishTime;
        return s;
    }
}
