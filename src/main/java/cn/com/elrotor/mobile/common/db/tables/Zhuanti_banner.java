package cn.com.elrotor.mobile.common.db.tables;

/** 专题头图，字段同 common.beans.Zhuanti_banner。 */
public class Zhuanti_banner extends cn.com.elrotor.mobile.common.beans.Zhuanti_banner {
}
