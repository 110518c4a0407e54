/*
 * Factory behind LocalMediaInfo: each call goes through getDefaultMediaInfo to
 * createDefaultMediaInfo and returns a newly built MediaInfoContext.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose;

import kotlin.jvm.functions.Function0;

public final class DefaultMediaInfoProvider implements Function0 {
    public DefaultMediaInfoProvider() {}

    @Override
    public final Object invoke() {
        return NewsDetailCompositionLocalsKt.getDefaultMediaInfo();
    }

    public DefaultMediaInfoProvider(int i) {}
}
