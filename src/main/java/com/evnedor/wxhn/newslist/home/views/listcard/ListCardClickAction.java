/*
 * A zero-argument action that opens one list entry. It passes the captured Context, the owning
 * ListcardViewModel and the chosen ListcardItemViewModel to ListCardComposableKt.openListItem,
 * then returns Unit.INSTANCE. Both models are fixed at construction, so each instance always opens
 * the same item.
 */
package com.evnedor.wxhn.newslist.home.views.listcard;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListCardClickAction implements Function0 {
    public final Context context;
    public final ListcardViewModel listViewModel;
    public final ListcardItemViewModel itemViewModel;

    public ListCardClickAction(Context context, ListcardViewModel listcardViewModel, ListcardItemViewModel listcardItemViewModel) {
        this.context = context;
        this.listViewModel = listcardViewModel;
        this.itemViewModel = listcardItemViewModel;
    }

    public final Object invoke() {
        ListCardComposableKt.openListItem(this.context, this.listViewModel, this.itemViewModel);
        return Unit.INSTANCE;
    }
}
