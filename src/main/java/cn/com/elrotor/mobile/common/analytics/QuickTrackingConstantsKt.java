/*
 * Holds one non-null static string constant used as a content-type label.
 */
package cn.com.elrotor.mobile.common.analytics;

import org.jetbrains.annotations.NotNull;

public final class QuickTrackingConstantsKt {
    @NotNull
    public static final String CONTENT_TYPE_LABEL = "新闻稿件";
}
