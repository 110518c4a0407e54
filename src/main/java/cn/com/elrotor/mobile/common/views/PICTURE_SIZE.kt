/*
 * Three tiers, BIG down to SMALL; vocAsyncImage passes MIDDLE unless told otherwise.
 */
package cn.com.elrotor.mobile.common.views

/** 图片位的大小档，决定居中占位图标的大小（VocAsyncImage） */
enum class PICTURE_SIZE {
    BIG,
    MIDDLE,
    SMALL,
}
