/*
 * An immutable value describing a requested card animation: a direction, a starting progress and
 * whether the move advances the deck. Equality compares the two floats with Float.compare and the
 * flag directly. hashCode folds all three in order. The Value, Flag and Get accessors are
 * duplicate views of the same three fields.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend;

import androidx.compose.animation.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CardMotionRequest {
    public final float direction;
    public final float startProgress;
    public final boolean advancesDeck;

    /**
     * Positional mapping: f is direction, f2 is startProgress and z is advancesDeck.
     */
    public CardMotionRequest(float f, float f2, boolean z) {
        this.direction = f;
        this.startProgress = f2;
        this.advancesDeck = z;
    }

    /**
     * Mask bit 1 keeps the source direction, bit 2 its startProgress and bit 4 its advancesDeck,
     * and obj is ignored. Example: mask 5 keeps direction and advancesDeck from the source and
     * takes f2 as the new startProgress. A null source throws at getClass even when the mask is 0.
     */
    public static CardMotionRequest copy(CardMotionRequest cardMotionRequest, float f, float f2, boolean z, int i, Object obj) {
        f = (i & 1) != 0 ? cardMotionRequest.direction : f;
        f2 = (i & 2) != 0 ? cardMotionRequest.startProgress : f2;
        z = (i & 4) != 0 ? cardMotionRequest.advancesDeck : z;
        cardMotionRequest.getClass();
        return new CardMotionRequest(f, f2, z);
    }

    public final float getDirection() {
        return this.direction;
    }

    public final float getStartProgress() {
        return this.startProgress;
    }

    public final boolean getAdvancesDeck() {
        return this.advancesDeck;
    }

    @NotNull
    public final CardMotionRequest copy(float f, float f2, boolean z) {
        return new CardMotionRequest(f, f2, z);
    }

    public final boolean isAdvancesDeckFlag() {
        return this.advancesDeck;
    }

    public final float getDirectionValue() {
        return this.direction;
    }

    public final float getStartProgressValue() {
        return this.startProgress;
    }

    public int hashCode() {
        int floatToIntBits = Float.floatToIntBits(this.direction) * 31;
        // Passes startProgress, the running hash and 31 to i_2.a; its result becomes the base to
        // which the boolean's hash is added.
        int a = i_2.a(this.startProgress, floatToIntBits, 31);
        return Boolean.hashCode(this.advancesDeck) + a;
    }

    @NotNull
    public String toString() {
        return "CardMotionRequest(direction=" + this.direction + ", startProgress=" + this.startProgress + ", advancesDeck=" + this.advancesDeck + ")";
    }

    /**
     * Fields are compared in declaration order. Float.compare makes NaN equal to NaN and keeps
     * 0.0f apart from -0.0f, which keeps equals consistent with the bit-based hashCode.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardMotionRequest)) {
            return false;
        }
        CardMotionRequest cardMotionRequest = (CardMotionRequest) obj;
        if (Float.compare(this.direction, cardMotionRequest.direction) != 0) {
            return false;
        }
        if (Float.compare(this.startProgress, cardMotionRequest.startProgress) != 0) {
            return false;
        }
        return this.advancesDeck == cardMotionRequest.advancesDeck;
    }
}
