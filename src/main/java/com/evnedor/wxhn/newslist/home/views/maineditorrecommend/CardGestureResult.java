/*
 * An immutable value holding a horizontal drag offset and a horizontal velocity, with equality,
 * hashing and text built from both floats. The instance copy takes two new values, while the
 * static copy keeps the source fields chosen by mask bits. getDragDistance and getSpeedX return
 * the same fields as getDragX and getVelocityX.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CardGestureResult {
    public final float dragX;
    public final float velocityX;

    public CardGestureResult(float dragX, float velocityX) {
        this.dragX = dragX;
        this.velocityX = velocityX;
    }

    /**
     * Mask bit 1 keeps dragX, bit 2 keeps velocityX; marker is ignored. A null source always throws,
     * even with mask 0.
     */
    public static CardGestureResult copy(CardGestureResult cardGestureResult, float dragX, float velocityX, int mask, Object marker) {
        dragX = (mask & 1) != 0 ? cardGestureResult.dragX : dragX;
        velocityX = (mask & 2) != 0 ? cardGestureResult.velocityX : velocityX;
        cardGestureResult.getClass();
        return new CardGestureResult(dragX, velocityX);
    }

    public final float getDragX() {
        return this.dragX;
    }

    public final float getVelocityX() {
        return this.velocityX;
    }

    @NotNull
    public final CardGestureResult copy(float dragX, float velocityX) {
        return new CardGestureResult(dragX, velocityX);
    }

    public final float getDragDistance() {
        return this.dragX;
    }

    public final float getSpeedX() {
        return this.velocityX;
    }

    public int hashCode() {
        // floatToIntBits maps every NaN to one bit pattern and keeps 0.0f and -0.0f apart. That
        // matches Float.compare in equals, so objects that compare equal always hash equal.
        int floatToIntBits = Float.floatToIntBits(this.dragX) * 31;
        return Float.floatToIntBits(this.velocityX) + floatToIntBits;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardGestureResult)) {
            return false;
        }
        CardGestureResult cardGestureResult = (CardGestureResult) obj;
        // Float.compare instead of == makes two NaN values equal and treats 0.0f and -0.0f as
        // different, unlike primitive comparison.
        if (Float.compare(this.dragX, cardGestureResult.dragX) != 0) {
            return false;
        }
        return Float.compare(this.velocityX, cardGestureResult.velocityX) == 0;
    }

    @NotNull
    public String toString() {
        return "CardGestureResult(dragX=" + this.dragX + ", velocityX=" + this.velocityX + ")";
    }
}
