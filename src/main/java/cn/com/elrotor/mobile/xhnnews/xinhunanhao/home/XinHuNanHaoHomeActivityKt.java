/*
 * Statistics page name and page ID constants, holding the same values as the PAGE_NAME and PAGE_ID
 * constants in XinHuNanHaoPersonalActivity.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.home;

import org.jetbrains.annotations.NotNull;

public final class XinHuNanHaoHomeActivityKt {

    @NotNull
    public static final String PAGE_NAME = "辣友圈";

    @NotNull
    public static final String PAGE_ID = "xhnh_pg";
}
