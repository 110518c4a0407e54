/*
 * Holds two string constants, one naming the article details page and one giving the text shown as
 * its title.
 */
package cn.com.elrotor.mobile.xhnnews.gallery;

import org.jetbrains.annotations.NotNull;

public final class GalleryActivityKt {

    @NotNull
    public static final String ARTICLE_DETAILS_PAGE_NAME = "article_details_pg";

    @NotNull
    public static final String ARTICLE_DETAILS_TITLE = "稿件详情";

}
