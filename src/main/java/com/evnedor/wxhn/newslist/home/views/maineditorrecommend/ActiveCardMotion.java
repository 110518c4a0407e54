/*
 * An immutable value pairing a card id with a flag telling whether its motion advances the deck.
 * equals, hashCode and toString all use both fields. The instance copy takes both new values; the
 * static copy keeps source fields chosen by mask bits. getId and getCardId return the same field,
 * as do getAdvancesDeck and isAdvancesDeck.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ActiveCardMotion {
    public final int cardId;
    public final boolean advancesDeck;

    public ActiveCardMotion(int cardId, boolean advancesDeck) {
        this.cardId = cardId;
        this.advancesDeck = advancesDeck;
    }

    /**
     * Default-argument copy: mask bit 1 keeps cardId, bit 2 keeps advancesDeck; marker is ignored.
     * Example: mask 3 returns an equal copy. A null source always throws, even with mask 0.
     */
    public static ActiveCardMotion copy(ActiveCardMotion activeCardMotion, int cardId, boolean advancesDeck, int mask, Object marker) {
        cardId = (mask & 1) != 0 ? activeCardMotion.cardId : cardId;
        boolean keptAdvancesDeck = (mask & 2) != 0 ? activeCardMotion.advancesDeck : advancesDeck;
        activeCardMotion.getClass();
        return new ActiveCardMotion(cardId, keptAdvancesDeck);
    }

    public final int getCardId() {
        return this.cardId;
    }

    public final boolean getAdvancesDeck() {
        return this.advancesDeck;
    }

    @NotNull
    public final ActiveCardMotion copy(int cardId, boolean advancesDeck) {
        return new ActiveCardMotion(cardId, advancesDeck);
    }

    public final boolean isAdvancesDeck() {
        return this.advancesDeck;
    }

    public final int getId() {
        return this.cardId;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveCardMotion)) {
            return false;
        }
        ActiveCardMotion activeCardMotion = (ActiveCardMotion) obj;
        if (this.cardId != activeCardMotion.cardId) {
            return false;
        }
        return this.advancesDeck == activeCardMotion.advancesDeck;
    }

    /**
     * Example: cardId 2 with advancesDeck true gives 2 * 31 + Boolean.hashCode(true) = 62 + 1231 =
     * 1293; false would add 1237 instead. Equal objects hash alike because both methods use the
     * same two fields.
     */
    public int hashCode() {
        int hashCode = this.cardId * 31;
        return Boolean.hashCode(this.advancesDeck) + hashCode;
    }

    @NotNull
    public String toString() {
        // The output labels the id as "id", not "cardId", so log searches must use that key.
        return "ActiveCardMotion(id=" + this.cardId + ", advancesDeck=" + this.advancesDeck + ")";
    }
}
