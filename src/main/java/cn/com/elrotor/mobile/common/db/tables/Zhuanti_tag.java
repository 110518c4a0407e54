package cn.com.elrotor.mobile.common.db.tables;

/** 专题的一个栏目标签，字段同 common.beans.zhuanti.Zhuanti_tag。 */
public class Zhuanti_tag extends cn.com.elrotor.mobile.common.beans.zhuanti.Zhuanti_tag {
}
