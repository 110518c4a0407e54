/*
 * One-argument function that casts its argument to a Compose LazyListScope and passes it to
 * JiaoYuHaoSearchActivity.searchListContent, so any other argument type throws ClassCastException.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

public final class LazyListScopeFunction implements Function1 {
    public LazyListScopeFunction() {}

    @Override
    public final Object invoke(Object obj) {
        return JiaoYuHaoSearchActivity.searchListContent((LazyListScope) obj);
    }

    public LazyListScopeFunction(int i) {}
}
