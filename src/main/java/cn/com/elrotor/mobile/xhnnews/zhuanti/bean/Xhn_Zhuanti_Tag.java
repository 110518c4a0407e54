package cn.com.elrotor.mobile.xhnnews.zhuanti.bean;

/** One entry of a special topic's "tag" list (the program reads none of its fields; tags are shown from Zhuanti). */
public class Xhn_Zhuanti_Tag {
}
