package cn.com.elrotor.mobile.common.db.tables;

/** 一条轮播/广告（本地库表 News_ad），字段同 common.beans.News_ad。 */
public class News_ad extends cn.com.elrotor.mobile.common.beans.News_ad {
}
