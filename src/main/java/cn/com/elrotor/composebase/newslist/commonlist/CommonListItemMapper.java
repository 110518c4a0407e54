/*
 * Maps a list item model to its string key by passing it to CommonListComposableKt.getClassName,
 * in the form of a Kotlin one-argument function.
 */
package cn.com.elrotor.composebase.newslist.commonlist;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;

import kotlin.jvm.functions.Function1;

public final class CommonListItemMapper implements Function1<BaseComposableModel, String> {
    public CommonListItemMapper() {}

    @Override
    public final String invoke(BaseComposableModel baseComposableModel) {
        return CommonListComposableKt.getClassName(baseComposableModel);
    }

    /**
     * Ignores its int argument and builds the same stateless mapper as the no-argument
     * constructor.
     */
    public CommonListItemMapper(int i) {}
}
