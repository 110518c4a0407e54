/*
 * Holds two int slot constants: SLOT_PRIMARY is 0 and SLOT_SECONDARY is 1.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo;

public final class ShortVideoPlayerPoolCoordinatorKt {
    public static final int SLOT_PRIMARY = 0;
    public static final int SLOT_SECONDARY = 1;
}
