package cn.com.elrotor.mobile.common.db.tables;

/** 一个功能入口（本地库表 NewsMenu），字段同 common.beans.NewsMenu。 */
public class NewsMenu extends cn.com.elrotor.mobile.common.beans.NewsMenu {
}
