/*
 * Describes a card's transform as an immutable set of translation, depth, scale, alpha and
 * rotation values, and blends two such poses into a new one.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import androidx.compose.ui.util.lerp

data class CardPose(
    val translationX: Float = 0f,
    val translationY: Float = 0f,
    val depth: Float = 0f,
    val scale: Float = 1f,
    val alpha: Float = 1f,
    val rotationY: Float = 0f,
    val rotationZ: Float = 0f,
) {
    // Interpolates every property from this pose towards the target pose
    fun lerp(target: CardPose, progress: Float): CardPose {
        // Compose's lerp is unclamped, so progress 0 gives this pose, 1 gives target, scale 1 to
        // 0.8 at 0.5 gives 0.9, and progress outside 0..1 extrapolates.
        return CardPose(
            translationX = lerp(translationX, target.translationX, progress),
            translationY = lerp(translationY, target.translationY, progress),
            depth = lerp(depth, target.depth, progress),
            scale = lerp(scale, target.scale, progress),
            alpha = lerp(alpha, target.alpha, progress),
            rotationY = lerp(rotationY, target.rotationY, progress),
            rotationZ = lerp(rotationZ, target.rotationZ, progress),
        )
    }
}
