/*
 * Holds two string constants, a page tag and a page title, as static fields.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti;

import org.jetbrains.annotations.NotNull;

public final class ZhuantiComposeActivityKt {
    @NotNull
    public static final String PAGE_TAG = "zhuanti_pg";
    @NotNull
    public static final String PAGE_TITLE = "专题页";
}
