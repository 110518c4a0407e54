package cn.com.elrotor.mobile.common.db.tables;

/** 一个专题（本地库表 Zhuanti），字段同 common.beans.zhuanti.Zhuanti。 */
public class Zhuanti extends cn.com.elrotor.mobile.common.beans.zhuanti.Zhuanti {
}
