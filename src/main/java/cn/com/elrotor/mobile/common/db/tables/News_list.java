package cn.com.elrotor.mobile.common.db.tables;

/** 一条列表新闻（本地库表 News_list），字段同 common.beans.News_list。 */
public class News_list extends cn.com.elrotor.mobile.common.beans.News_list {
}
