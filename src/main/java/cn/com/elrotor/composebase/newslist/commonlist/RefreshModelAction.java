/*
 * Wraps a model as a no-argument Kotlin function that calls the model's refresh method each time
 * it is invoked.
 */
package cn.com.elrotor.composebase.newslist.commonlist;

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshModelAction implements Function0<Unit> {
    public final MvvmBaseComposableModel model;

    public RefreshModelAction(MvvmBaseComposableModel model) {
        this.model = model;
    }

    @Override
    public final Unit invoke() {
        this.model.refresh();
        // Function0<Unit> needs a non-null result, so the Unit singleton is returned.
        return Unit.INSTANCE;
    }
}
