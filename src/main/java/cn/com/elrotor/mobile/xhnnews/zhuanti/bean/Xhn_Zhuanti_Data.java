package cn.com.elrotor.mobile.xhnnews.zhuanti.bean;

/** One entry of a special topic's "data" list (the program reads none of its fields). */
public class Xhn_Zhuanti_Data {
}
