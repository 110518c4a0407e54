/*
 * Plain data holders for a broadcast strip. The outer model owns a title and a list of Broadcast
 * entries, and each entry holds string fields plus two AnnotatedString fields for styled text.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.broadcastview;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.text.AnnotatedString;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.ArrayList;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class BroadcastViewModel extends BaseViewModel {
    public static final int FIXED_SIZE = 8;
    @NotNull
    @JvmField
    public ArrayList<Broadcast> broadcasts = new ArrayList<Broadcast>();
    @Nullable
    @JvmField
    public String title;
    /** The strip's icon. */
    @Nullable
    @JvmField
    public String bg;

    @StabilityInferred(parameters = 0)
    public static final class Broadcast extends BaseViewModel {
        public static final int FIXED_SIZE = 8;
        @JvmField
        @Nullable
        public String link;
        /**
         * title is the only field with a getter and setter; both read and write this same public
         * field.
         */
        @Nullable
        public String title;

        @Nullable
        @JvmField
        public String author;
        @Nullable
        @JvmField
        public String date;
        @Nullable
        @JvmField
        public String cover;
        @NotNull
        @JvmField
        public AnnotatedString summary = new AnnotatedString("", java.util.Collections.emptyList());
        @Nullable
        @JvmField
        public String id;
        @Nullable
        @JvmField
        public String type;
        @NotNull
        @JvmField
        public AnnotatedString annotatedTitle = new AnnotatedString("", java.util.Collections.emptyList());

        /** The detail page's address, which the strip keeps as link. */
        @Nullable
        public final String getMoreUrl() {
            return this.link;
        }

        @Nullable
        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(@Nullable String title) {
            this.title = title;
        }
    }
}
