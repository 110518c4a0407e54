/*
 * Turns horizontal swipes on a stack of cards into card motions. A loop waits for one gesture at a
 * time and follows the first pointer down until every pointer is lifted. During a horizontal drag
 * it writes a clamped offset and a sign-based rotation into shared Compose state, freezes the card
 * and calls finishCardMotion. On release it chooses whether to advance and in which direction,
 * calls startCardMotion, then clears the frozen flag and offset and increments the motion counter.
 * The finally block resets the dragging, frozen and offset state if the pointer coroutine ends.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker

import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class CardStackPointerInputHandler(
    private val cards: List<EditorBannerItemViewModel>,
    private val dragging: MutableState<Boolean>,
    private val activeMotion: MutableState<ActiveCardMotion?>,
    private val motionJob: MutableState<Job?>,
    private val deckState: MutableState<CardDeckState>,
    private val cardFrozen: MutableState<Boolean>,
    private val cardWidth: MutableFloatState,
    private val dragOffset: MutableFloatState,
    private val rotation: MutableFloatState,
    private val motionAnimatable: Animatable<Float, AnimationVector1D>,
    private val motionScope: CoroutineScope,
    private val selectedIndex: MutableIntState,
    private val motionCounter: MutableIntState,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // With fewer than two cards the handler returns at once, so no events are observed or
        // consumed.
        if (cards.size < 2) return

        try {
            while (true) {
                val result = awaitCardGesture()

                if (result != null) {
                    // Velocity is in pixels per second. With a 400 px card, advancing needs a 72
                    // px drag or a 500 px/s fling.
                    val shouldAdvance = abs(result.dragX) >= cardWidth.floatValue * 0.18f ||
                        abs(result.velocityX) >= cardWidth.floatValue * 1.25f
                    val direction = when {
                        // A fast fling with a short drag takes the fling's sign. With a 400 px
                        // card, dragX 30 and velocity -600 give direction -1.
                        shouldAdvance && abs(result.dragX) < cardWidth.floatValue * 0.18f -> sign(result.velocityX)
                        abs(result.dragX) > 1f -> sign(result.dragX)
                        abs(result.velocityX) > 1f -> sign(result.velocityX)
                        else -> rotation.floatValue
                    }
                    val releaseTravel = cardWidth.floatValue * 1.02f
                    // Maps the offset onto 0 to 0.42 of the release travel, capped just below 0.4.
                    // With a 400 px card (408 px travel), a 204 px offset gives 0.21.
                    val progress = if (releaseTravel > 0f) {
                        (abs(dragOffset.floatValue) / releaseTravel * 0.42f).coerceIn(0f, 0.39999998f)
                    } else {
                        // A zero width avoids division by zero.
                        0f
                    }

                    startCardMotion(
                        motionAnimatable = motionAnimatable,
                        motionScope = motionScope,
                        rotation = rotation,
                        selectedIndex = selectedIndex,
                        activeMotion = activeMotion,
                        cards = cards,
                        deckState = deckState,
                        motionJob = motionJob,
                        request = CardMotionRequest(
                            direction = direction,
                            initialProgress = progress,
                            shouldAdvance = shouldAdvance,
                        ),
                    )
                    setCardFrozen(cardFrozen, false)
                    dragOffset.floatValue = 0f
                    motionCounter.intValue += 1
                } else if (isCardFrozen(cardFrozen)) {
                    setCardFrozen(cardFrozen, false)
                    dragOffset.floatValue = 0f
                }

                setBooleanState(dragging, false)
            }
        } finally {
            // This also runs when the coroutine is cancelled, so no stale drag state is left
            // behind.
            setBooleanState(dragging, false)
            setCardFrozen(cardFrozen, false)
            dragOffset.floatValue = 0f
        }
    }

    private suspend fun PointerInputScope.awaitCardGesture(): CardGestureResult? {
        return awaitPointerEventScope {
            // The Initial pass with requireUnconsumed false sees the down before child handlers,
            // even if it is already consumed.
            val firstDown = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            val pointerId = firstDown.id
            val velocityTracker = VelocityTracker()
            velocityTracker.addPosition(firstDown.uptimeMillis, firstDown.position)
            setBooleanState(dragging, true)
            var passedSlop = false
            var released = false
            var horizontal = false
            var accumulatedDragX = 0f
            var accumulatedDragY = 0f

            // Keep tracking until every pointer has been lifted
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                // Only the first pointer moves the card. Other pointers only decide when the loop
                // ends.
                val dragChange = event.changes.firstOrNull { it.id == pointerId }
                // After the first pointer lifts, its later changes are ignored.
                if (dragChange != null && !released) {
                    val delta = dragChange.position - dragChange.previousPosition
                    accumulatedDragX += delta.x
                    accumulatedDragY += delta.y
                    velocityTracker.addPosition(dragChange.uptimeMillis, dragChange.position)

                    if (!passedSlop) {
                        val slop = max(abs(accumulatedDragX), abs(accumulatedDragY))
                        if (slop > viewConfiguration.touchSlop) {
                            // The axis is fixed once, when the larger axis first exceeds the touch
                            // slop. A vertical drag is never consumed.
                            horizontal = abs(accumulatedDragX) > abs(accumulatedDragY)
                            if (horizontal) {
                                // The running motion is finished and the card frozen before the
                                // offset starts driving it.
                                finishCardMotion(activeMotion, motionJob, cards, deckState)
                                setCardFrozen(cardFrozen, true)
                            }
                            passedSlop = true
                        }
                    }

                    if (!dragChange.pressed) {
                        released = true
                    }
                }

                if (horizontal) {
                    // Consuming every change in the Initial pass keeps other handlers from also
                    // acting on a horizontal drag.
                    event.changes.forEach { it.consume() }
                    // Only the displayed offset is clamped to ±1.02 card widths. The unclamped
                    // accumulatedDragX feeds the result.
                    dragOffset.floatValue = accumulatedDragX.coerceIn(
                        -cardWidth.floatValue * 1.02f,
                        cardWidth.floatValue * 1.02f,
                    )
                    // Small offsets keep the previous rotation sign, so jitter near zero cannot
                    // flip it.
                    if (abs(dragOffset.floatValue) > 1f) {
                        rotation.floatValue = sign(dragOffset.floatValue)
                    }
                }

                if (event.changes.none { it.pressed }) {
                    break
                }
            }

            // A result is returned only for a horizontal drag whose first pointer was lifted.
            // Otherwise the result is null.
            if (horizontal && released) {
                CardGestureResult(
                    dragX = accumulatedDragX,
                    velocityX = velocityTracker.calculateVelocity().x,
                )
            } else {
                null
            }
        }
    }
}
