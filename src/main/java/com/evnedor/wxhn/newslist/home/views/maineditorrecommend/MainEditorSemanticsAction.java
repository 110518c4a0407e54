/*
 * A semantics callback that casts its argument to SemanticsPropertyReceiver and returns the result
 * of MainEditorRecommendComposableKt.clearSemantics on it. Neither constructor stores state, and
 * the second ignores its int argument.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

public final class MainEditorSemanticsAction implements Function1 {
    public MainEditorSemanticsAction() {
    }

    public MainEditorSemanticsAction(int type) {

    }

    public final Object invoke(Object p0) {
        return MainEditorRecommendComposableKt.clearSemantics((SemanticsPropertyReceiver) p0);
    }
}
