/*
 * A mutable holder for one item's display data, with plain getters and setters that do no
 * validation or conversion. A new instance starts with type 0 and style 1, and every other field
 * is null, so readers must handle null strings and a null target. userId is the only field with no
 * getter or setter, so it is reached only through direct field access.
 */
package com.evnedor.wxhn.newslist.home.views.laping;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class JinRiLaPingItemModel extends BaseViewModel {
    public static final int STABILITY_FLAG = 8;

    /**
     * Another model this item points to; getTarget returns it as a BaseViewModel, so callers must
     * check or cast its concrete type themselves.
     */
    @Nullable
    public BaseViewModel target;
    @Nullable
    public String avatar;
    @Nullable
    public String title;
    @Nullable
    public String content;
    @Nullable
    public String link;
    @Nullable
    public String id;
    @Nullable
    public String source;
    @Nullable
    public String time;
    /** The commenter's user id (the avatar opens that user's home page). */
    public String userId;
    /**
     * A boxed Integer, so setStyle(null) is accepted, and any caller that unboxes it to int would
     * then throw NullPointerException.
     */
    @Nullable
    public Integer style;
    @Nullable
    public Integer type;

    /**
     * Only style and type get non-null defaults here; every other field keeps Java's null default
     * until a setter or a direct field write runs.
     */
    public JinRiLaPingItemModel() {
        type = 0;
        style = 1;
    }

    public final BaseViewModel getTarget() {
        return this.target;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLink() {
        return this.link;
    }
    public final String getAvatar() {
        return this.avatar;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getType() {
        return this.type;
    }

    @Nullable
    public final String getSource() {
        return this.source;
    }

    @Nullable
    public final String getTime() {
        return this.time;
    }

    @Nullable
    public final Integer getStyle() {
        return this.style;
    }

    public final void setTarget(BaseViewModel target) {
        this.target = target;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setStyle(@Nullable Integer style) {
        this.style = style;
    }

    public final void setType(@Nullable Integer type) {
        this.type = type;
    }

    public final void setSource(@Nullable String source) {
        this.source = source;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTime(@Nullable String time) {
        this.time = time;
    }
}
