/*
 * Wraps a model as a no-argument Kotlin function that reads the model's state field on every call,
 * so callers always get its value at call time.
 */
package cn.com.elrotor.composebase.newslist.commonlist;

import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel;

import kotlin.jvm.functions.Function0;

public final class ModelFieldProvider implements Function0<Object> {
    public final MvvmBaseComposableModel model;

    public ModelFieldProvider(MvvmBaseComposableModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke() {
        return this.model.state;
    }
}
