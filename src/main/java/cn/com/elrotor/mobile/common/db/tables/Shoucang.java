package cn.com.elrotor.mobile.common.db.tables;

/** 一条收藏（本地库表 Shoucang），字段同 common.beans.shoucang.Shoucang。 */
public class Shoucang extends cn.com.elrotor.mobile.common.beans.shoucang.Shoucang {
}
