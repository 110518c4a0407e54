/*
 * Tracks where the sheet content sits so that a packed pointer position can be tested against it.
 * Callers store layout coordinates and integer x/y offsets through the setters, and
 * containsPosition reads them back. Until coordinates are set, the test falls back to a vertical
 * threshold only.
 */
package cn.com.elrotor.composebase.composables.vocbottomsheet;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the layout coordinates and the x/y offsets of the sheet content.
 */
final class SheetContentLayoutState {
    @Nullable
    public LayoutCoordinates layoutCoordinates;
    public int xOffset;
    public int yOffset;

    public SheetContentLayoutState() {}

    public final int getXOffset() {
        return xOffset;
    }

    public final void setXOffset(int value) {
        xOffset = value;
    }

    public final int getYOffset() {
        return yOffset;
    }

    public final void setYOffset(int i) {
        this.yOffset = i;
    }

    @Nullable
    public final LayoutCoordinates getLayoutCoordinates() {
        return layoutCoordinates;
    }

    public final void setLayoutCoordinates(@Nullable LayoutCoordinates layoutCoordinates) {
        this.layoutCoordinates = layoutCoordinates;
    }

    /**
     * Determines whether the packed position lies within the content bounds.
     * Without layout coordinates only the vertical offset is checked.
     */
    public final boolean containsPosition(long position) {
        LayoutCoordinates lcs = this.layoutCoordinates;
        boolean containsPosition = false;

        if (lcs == null) {
            // The low 32 bits of the packed value hold y as raw float bits. With yOffset 50, y 60
            // is accepted and y 40 is rejected.
            float y = Float.intBitsToFloat((int) (position & 4294967295L));
            return y >= this.yOffset;
        } else {
            long cords = lcs.C0(Offset.c);
            // The high half of the packed value is x and the low half is y, each read as float
            // bits; cords is split the same way.
            float x = Float.intBitsToFloat((int) (position >> 32));
            float y = Float.intBitsToFloat((int) (position & 4294967295L));

            // Bounds are inclusive at both edges. The left edge is cords x plus xOffset, and the
            // right edge adds the high half of lcs.b(), read as a plain int rather than as float
            // bits.
            if (x >= Float.intBitsToFloat((int) (cords >> 32)) + this.xOffset && x <= Float.intBitsToFloat((int) (cords >> 32)) + this.xOffset + ((int) (lcs.b() >> 32))) {
                // With cords y 100, yOffset 10 and a low half of 50 from lcs.b(), y values from
                // 110 through 160 count as inside.
                if (y >= Float.intBitsToFloat((int) (cords & 4294967295L)) + this.yOffset && y <= Float.intBitsToFloat((int) (cords & 4294967295L)) + this.yOffset + ((int) (lcs.b() & 4294967295L))) {
                    containsPosition = true;
                }
            }
            return containsPosition;
        }
    }

    public SheetContentLayoutState(int i) {}
}
