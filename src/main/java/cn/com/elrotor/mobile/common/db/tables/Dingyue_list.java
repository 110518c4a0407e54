package cn.com.elrotor.mobile.common.db.tables;

/** 一个订阅栏目（本地库表 Dingyue_list），字段同 common.beans.dingyue.Dingyue_list。 */
public class Dingyue_list extends cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list {
}
