/*
 * Holds the state of an AI service card. It keeps text fields that describe the card, paging and
 * loading state, and a list of item models, each with its own list of bubble models. The two lists
 * are final and created empty in the constructors, so callers fill them through the getters and
 * cannot replace them. Fields are public and also have getters and setters, so a write through
 * either path is seen by the other. The nested classes form a three-level tree: card, then items,
 * then bubbles.
 */
package com.evnedor.wxhn.newslist.home.views.aiservice;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class AiServiceViewModel extends BaseViewModel {
    /**
     * The cursor and pageIndex are stored as given and nothing here advances them, so the code
     * that loads further pages must update both.
     */
    @Nullable
    public final String getCursor() {
        return this.cursor;
    }
    
    public final void setCursor(@Nullable String cursor) {
        this.cursor = cursor;
    }
    
    public final int getPageIndex() {
        return this.pageIndex;
    }
    
    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    
    @Nullable
    public final String getContent() {
        return this.content;
    }
    
    public final void setContent(@Nullable String content) {
        this.content = content;
    }
    
    @Nullable
    public final String getId() {
        return this.id;
    }
    
    public final void setId(@Nullable String id) {
        this.id = id;
    }
    
    @Nullable
    public final String getTitle() {
        return this.title;
    }
    
    public final void setTitle(@Nullable String title) {
        this.title = title;
    }
    
    public final boolean getShowDetail() {
        return this.showDetail;
    }
    
    public final void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
    
    @Nullable
    public final String getAuthor() {
        return this.author;
    }
    
    public final void setAuthor(@Nullable String author) {
        this.author = author;
    }
    
    @Nullable
    public final String getSubtitle() {
        return this.subtitle;
    }
    
    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }
    
    /**
     * Returns the live list, not a copy, so adding to it changes this model's items directly.
     */
    @NotNull
    public final List<AiServiceViewModel.AiServiceItemViewModel> getItems() {
        return this.items;
    }
    
    public final boolean getHasImage() {
        return this.hasImage;
    }
    
    public final void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }
    
    public final boolean getLoading() {
        return this.loading;
    }
    
    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
    
    public final int getCount() {
        return this.count;
    }
    
    public final void setCount(int count) {
        this.count = count;
    }
    
    /**
     * Only items needs setting up here: the strings default to null, the booleans to false and the
     * ints to 0.
     */
    public AiServiceViewModel() {
        this.items = new ArrayList<>();
    }
    
    public static final int stability = 8;
    @Nullable
    public String content;
    @Nullable
    public String id;
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    @Nullable
    public String author;
    public boolean showDetail;
    public boolean loading;
    @Nullable
    public String cursor;
    @NotNull
    public final List<AiServiceViewModel.AiServiceItemViewModel> items;
    public boolean hasImage;
    public int pageIndex;
    public int count;
    /** Whether the cards' bubbles page on by themselves (the card reads it; off unless set). */
    public boolean autoScroll;
    
    /**
     * One entry on the card. Its name, description, icon and link strings may all be null, and it
     * has its own bubble list.
     */
    @StabilityInferred(parameters = 0)
    public static final class AiServiceItemViewModel extends BaseViewModel {
        @Nullable
        public final String getName() {
            return this.name;
        }
        
        public final void setName(@Nullable String name) {
            this.name = name;
        }
        
        @Nullable
        public final String getDesc() {
            return this.desc;
        }
        
        public final void setDesc(@Nullable String desc) {
            this.desc = desc;
        }
        
        @Nullable
        public final String getIcon() {
            return this.icon;
        }
        
        public final void setIcon(@Nullable String icon) {
            this.icon = icon;
        }
        
        @Nullable
        public final String getLink() {
            return this.link;
        }
        
        public final void setLink(@Nullable String link) {
            this.link = link;
        }
        
        /**
         * Returns the live bubble list created in the constructor, so callers add bubbles by
         * changing this list.
         */
        @NotNull
        public final List<AiServiceViewModel.AiServiceBubbleViewModel> getBubbles() {
            return this.bubbles;
        }

        @Nullable
        public String name;
        @Nullable
        public String desc;
        @Nullable
        public String icon;
        @Nullable
        public String link;
        
        @NotNull
        public final List<AiServiceViewModel.AiServiceBubbleViewModel> bubbles;
        /**
         * The bubble list starts empty for every item, so an item with no bubbles gives an empty
         * list and never null.
         */
        public AiServiceItemViewModel() {
            this.bubbles = new ArrayList<AiServiceViewModel.AiServiceBubbleViewModel>();
        }
        
        public static final int stability = 8;
    }
    
    /**
     * The leaf of the tree: a bubble holds only one text, which may be null.
     */
    @StabilityInferred(parameters = 0)
    public static final class AiServiceBubbleViewModel extends BaseViewModel {
        @Nullable
        public final String getText() {
            return this.text;
        }
        
        public final void setText(@Nullable String text) {
            this.text = text;
        }
        
        @Nullable
        public String text;
        
        public static final int stability = 8;
    }
}
