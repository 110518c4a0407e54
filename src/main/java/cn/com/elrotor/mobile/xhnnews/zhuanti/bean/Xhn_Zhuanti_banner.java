package cn.com.elrotor.mobile.xhnnews.zhuanti.bean;

/** One entry of a special topic's "banner" list (the program reads none of its fields; banners are shown from Zhuanti). */
public class Xhn_Zhuanti_banner {
}
