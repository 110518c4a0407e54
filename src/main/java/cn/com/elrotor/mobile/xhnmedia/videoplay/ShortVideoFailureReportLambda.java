/*
 * A one-argument callback over boxed Byte values that returns formatByteHex's result for each
 * byte, for use where a Kotlin function from Byte is expected.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import kotlin.jvm.functions.Function1;

public final class ShortVideoFailureReportLambda implements Function1<Byte, Object> {

    public ShortVideoFailureReportLambda() {}

    public ShortVideoFailureReportLambda(int i) {}

    @Override
    public Object invoke(Byte theByte) {
        return ShortVideoPlaybackFailureReporterKt.formatByteHex(theByte);
    }
}
