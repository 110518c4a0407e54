/*
 * Zero-argument function object that returns the result of JiaoYuHaoSearchActivity.onSearchClick;
 * its int constructor ignores its argument.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.home;

import kotlin.jvm.functions.Function0;

public final class JiaoYuHaoSearchFunction implements Function0 {
    public JiaoYuHaoSearchFunction() {}

    @Override
    public final Object invoke() {
        return JiaoYuHaoSearchActivity.onSearchClick();
    }

    public JiaoYuHaoSearchFunction(int i) {}
}
