/*
 * Two string constants, a page identifier and a label; being compile-time constants, they are
 * inlined into classes that use them, so changing them means recompiling those classes.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import org.jetbrains.annotations.NotNull;

public final class NewsDetailComposeActivityKt {

    @NotNull
    public static final String PAGE_NAME = "article_details_pg";

    @NotNull
    public static final String DETAIL_LABEL = "稿件详情";
}
