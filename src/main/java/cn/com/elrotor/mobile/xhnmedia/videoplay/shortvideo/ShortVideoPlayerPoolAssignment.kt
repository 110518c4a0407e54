/*
 * Holds two slot sources and records which slot, source and key are active.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay.shortvideo

data class ShortVideoPlayerPoolAssignment<T>(
    val firstSlotSource: T?,
    val secondSlotSource: T?,
    val activeSlot: Int,
    val activeSource: T?,
    val activeKey: String?
)
