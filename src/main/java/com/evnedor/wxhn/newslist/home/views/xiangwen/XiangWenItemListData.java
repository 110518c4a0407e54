/*
 * Holds the display fields of one list item (image URLs, author, summary, title and type) as a
 * view model with plain getters and setters. Fields start as an empty list or empty strings, but
 * every setter accepts null, so readers must be ready for null after any set.
 */
package com.evnedor.wxhn.newslist.home.views.xiangwen;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class XiangWenItemListData extends BaseViewModel {
    public static final int $stable = 8;
    @Nullable
    public ArrayList<String> imageUrls = new ArrayList<>();
    @Nullable
    public String author = "";
    @Nullable
    public String summary = "";
    @Nullable
    public String title = "";
    @Nullable
    public String type = "";

    @Nullable
    public final ArrayList<String> getImageUrls() {
        return this.imageUrls;
    }

    @Nullable
    public final String getAuthor() {
        return this.author;
    }

    @Nullable
    public final String getSummary() {
        return this.summary;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to that list show
     * through getImageUrls.
     */
    public final void setImageUrls(@Nullable ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public final void setAuthor(@Nullable String author) {
        this.author = author;
    }

    public final void setSummary(@Nullable String summary) {
        this.summary = summary;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public final void setType(@Nullable String type) {
        this.type = type;
    }
}
