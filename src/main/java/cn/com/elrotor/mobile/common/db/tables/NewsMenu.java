/*
 * Adds one public field, newsType, where -1 means no type was given.
 */
package cn.com.elrotor.mobile.common.db.tables;

/**
 * 一个功能入口（本地库表 NewsMenu），字段同 common.beans.NewsMenu，另带模块数据给出的稿件类型
 * （news_type，缺省 -1）。
 */
public class NewsMenu extends cn.com.elrotor.mobile.common.beans.NewsMenu {
    public int newsType = -1;
}
