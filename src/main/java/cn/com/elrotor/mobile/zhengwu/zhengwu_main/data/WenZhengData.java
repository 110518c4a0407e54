package cn.com.elrotor.mobile.zhengwu.zhengwu_main.data;

import cn.com.elrotor.mobile.base.util.NotProguard;

/** One page of 问政 items, in the form of a 微政务 page (the pages that list them show it as one). */
@NotProguard
public class WenZhengData extends WZData {
}
