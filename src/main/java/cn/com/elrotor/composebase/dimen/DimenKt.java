/*
 * Converts design sizes into text units and pixels, using screen dimensions read once at class
 * load. The static block fills screenWidth and screenHeight from the application's screen bounds,
 * falling back to 1080 by 1872 when no instance exists. It derives the width and height densities
 * against a 320 by 480 reference. The composable sp overloads choose between width-based scaling
 * through oldWidthSp and a flat 1.17 factor, depending on ComposeExtKt.useWidthScaling(); several
 * pixel helpers follow the same switch. Sizes and densities are public mutable statics, so any
 * write changes every later conversion.
 */
package cn.com.elrotor.composebase.dimen;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.FontScaling;
import androidx.compose.ui.unit.TextUnitKt;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.composables.ComposeExtKt;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class DimenKt {
    /**
     * Used whenever width scaling is off, and always by toScaledSpUnit and scaleFontFloat; a size
     * of 10 becomes 11.7.
     */
    public static final float fontScaleFactor = 1.17f;
    /**
     * Set by the static block; the setters change these values but never recompute the two
     * densities.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Screen width divided by a 320 reference; the 1080 fallback gives 3.375.
     */
    public static float widthDensity;
    /**
     * Screen height divided by a 480 reference; the 1872 fallback gives 3.9.
     */
    @JvmField
    public static float heightDensity;

    @Composable
    public static final long sp(double size, int offset, @Nullable Composer $composer, int $changed) {
        $composer.u0(-2070039645);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2070039645, $changed, -1, "cn.com.elrotor.composebase.dimen.sp (Dimen.kt:49)");
        }
        // In the width branch, only size is scaled by widthDensity and the converted offset is
        // added afterwards. In the flat branch, the converted offset is added first, so it is also
        // multiplied by 1.17.
        long sp = ComposeExtKt.useWidthScaling() ? oldWidthSp((float) size, offset, $composer, $changed & 112, 0) : toScaledSpUnit(((float) size) + DimensionUtilsKt.toDp(Integer.valueOf(offset)));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    @Composable
    public static final long sp(double size, @Nullable Composer $composer, int $changed) {
        $composer.u0(379561036);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(379561036, $changed, -1, "cn.com.elrotor.composebase.dimen.sp (Dimen.kt:45)");
        }
        // Passing 2 as $default makes oldWidthSp ignore its offset argument and use 0; the flat
        // branch scales size alone.
        long sp = ComposeExtKt.useWidthScaling() ? oldWidthSp((float) size, 0, $composer, 0, 2) : toScaledSpUnit((float) size);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    @Composable
    public static final long sp(float size, int offset, @Nullable Composer $composer, int $changed) {
        $composer.u0(969527636);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(969527636, $changed, -1, "cn.com.elrotor.composebase.dimen.sp (Dimen.kt:56)");
        }
        long sp = ComposeExtKt.useWidthScaling() ? oldWidthSp(size, offset, $composer, $changed & 126, 0) : toScaledSpUnit(size + DimensionUtilsKt.toDp(Integer.valueOf(offset)));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    @Composable
    public static final long sp(float size, @Nullable Composer $composer, int $changed) {
        $composer.u0(-642069445);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-642069445, $changed, -1, "cn.com.elrotor.composebase.dimen.sp (Dimen.kt:52)");
        }
        long sp = ComposeExtKt.useWidthScaling() ? oldWidthSp(size, 0, $composer, $changed & 14, 2) : toScaledSpUnit(size);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    @Composable
    public static final long sp(int size, int offset, @Nullable Composer $composer, int $changed) {
        $composer.u0(557254881);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(557254881, $changed, -1, "cn.com.elrotor.composebase.dimen.sp (Dimen.kt:42)");
        }
        // The int size is widened to float; the rules otherwise match the double overload with
        // offset.
        long sp = ComposeExtKt.useWidthScaling() ? oldWidthSp((float) size, offset, $composer, $changed & 112, 0) : toScaledSpUnit(((float) size) + DimensionUtilsKt.toDp(Integer.valueOf(offset)));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    @Composable
    public static final long sp(int size, @Nullable Composer $composer, int $changed) {
        $composer.u0(-1607301170);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1607301170, $changed, -1, "cn.com.elrotor.composebase.dimen.sp (Dimen.kt:38)");
        }
        long sp = ComposeExtKt.useWidthScaling() ? oldWidthSp((float) size, 0, $composer, 0, 2) : toScaledSpUnit((float) size);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    static {
        // ComposeBaseApplication.instance is read at class load. If this class is first used
        // before that instance is set, the 1080 and 1872 fallbacks stay in effect.
        ComposeBaseApplication app = ComposeBaseApplication.instance;
        int x = app != null ? DimensionUtilsKt.getScreenBounds(app).width() : 1080;
        ComposeBaseApplication application = ComposeBaseApplication.instance;
        screenWidth = x;
        int y = application != null ? DimensionUtilsKt.getScreenBounds(application).height() : 1872;
        screenHeight = y;
        // Float division keeps the fraction, so 1080 / 320 gives 3.375 rather than 3.
        widthDensity = ((float) screenWidth) / ((float) 320);
        heightDensity = ((float) y) / ((float) 480);
    }

    @Composable
    public static final float dpToPx(float dp, @Nullable Composer $composer, int $changed) {
        $composer.u0(451728882);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(451728882, $changed, -1, "cn.com.elrotor.composebase.dimen.dpToPx (Dimen.kt:81)");
        }
        // The density comes from LocalDensity at this point in the composition, so a subtree that
        // overrides it gets its own value.
        float px = ((Density) $composer.consume(CompositionLocalsKt.getLocalDensity())).j2(dp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return px;
    }

    public static final float widthDensity() {
        return widthDensity;
    }

    /**
     * Replaces the load-time value; every later width conversion and every width-scaled sp uses
     * the new factor.
     */
    public static final void setWidthDensity(float f) {
        widthDensity = f;
    }

    public static final int screenWidth() {
        return screenWidth;
    }

    /**
     * Updates only the stored width; widthDensity keeps its old value.
     */
    public static final void setScreenWidth(int i) {
        screenWidth = i;
    }

    public static final int screenHeight() {
        return screenHeight;
    }

    public static final void setScreenHeight(int i) {
        screenHeight = i;
    }

    /**
     * The product is truncated to an int before toDp, so fractions are lost: with heightDensity
     * 3.9, dp 5 gives 19.5, which becomes 19.
     */
    public static final float heightDpToPxFloat(float dp) {
        return DimensionUtilsKt.toDp(Integer.valueOf((int) (heightDensity * dp)));
    }

    public static final int heightDpToPxInt(float dp) {
        return (int) (heightDensity * dp);
    }

    public static final float heightDpDoubleToPx(double dp) {
        // Uses density scaling when useWidthScaling() is true; otherwise it returns 1.17 times dp
        // directly, without the toDp step.
        return ComposeExtKt.useWidthScaling() ? heightDpToPxFloat((float) dp) : fontScaleFactor * ((float) dp);
    }

    public static final float heightDpIntToPx(int dp) {
        return ComposeExtKt.useWidthScaling() ? heightDpToPxFloat((float) dp) : fontScaleFactor * ((float) dp);
    }

    /**
     * Unlike the float variants, this always uses heightDensity, whatever useWidthScaling()
     * returns, and truncates toward zero.
     */
    public static final int heightDpDoubleToPxInt(double dp) {
        return (int) (heightDensity * ((float) dp));
    }

    public static final int heightDpIntToPxInt(int dp) {
        return (int) (heightDensity * ((float) dp));
    }

    /**
     * Same truncation as the height variant: with widthDensity 3.375, dp 10 gives 33.75, which is
     * passed to toDp as 33.
     */
    public static final float widthDpToPxFloat(float dp) {
        return DimensionUtilsKt.toDp(Integer.valueOf((int) (widthDensity * dp)));
    }

    public static final int widthDpToPxInt(float dp) {
        return (int) (widthDensity * dp);
    }

    public static final float widthDpDoubleToPx(double dp) {
        return ComposeExtKt.useWidthScaling() ? widthDpToPxFloat((float) dp) : fontScaleFactor * ((float) dp);
    }

    public static final float widthDpIntToPx(int dp) {
        return ComposeExtKt.useWidthScaling() ? widthDpToPxFloat((float) dp) : fontScaleFactor * ((float) dp);
    }

    /**
     * Always scales by widthDensity regardless of useWidthScaling(), truncating toward zero.
     */
    public static final int widthDpDoubleToPxInt(double dp) {
        return (int) (widthDensity * ((float) dp));
    }

    public static final int widthDpIntToPxInt(int dp) {
        return (int) (widthDensity * ((float) dp));
    }

    @Composable
    public static final float get1PxDp(@Nullable Composer $composer, int $changed) {
        $composer.u0(-1872840576);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1872840576, $changed, -1, "cn.com.elrotor.composebase.dimen.get1PxDp (Dimen.kt:75)");
        }
        // The reciprocal of dpToPx(1f): if that returns 2.75, the result is about 0.364, and a
        // return of 0 gives Infinity under float division.
        float onePx = 1.0f / dpToPx(1.0f, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return onePx;
    }

    /**
     * 12 gives 14.04; no rounding is applied.
     */
    public static final float scaleFontFloat(float baseSize) {
        return baseSize * fontScaleFactor;
    }

    public static final long toScaledSpUnit(float fontScale) {
        // Multiplies by fontScaleFactor before passing the value to TextUnitKt.v, so 12 becomes
        // 14.04.
        return TextUnitKt.v(4294967296L, fontScaleFactor * fontScale);
    }

    /**
     * Scales the size by the screen width density, adds the offset and converts the result to sp.
     * Bit 2 of $default marks the offset as not given, so it falls back to 0.
     */
    @Composable
    public static final long oldWidthSp(float size, int offset, Composer $composer, int $changed, int $default) {
        $composer.u0(-667822415);
        if (($default & 2) != 0) {
            offset = 0;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-667822415, $changed, -1, "cn.com.elrotor.composebase.dimen.oldWidthSp (Dimen.kt:33)");
        }
        FontScaling density = (Density) $composer.consume(CompositionLocalsKt.getLocalDensity());
        // size passes through widthDpToPxFloat and is truncated, then the unscaled converted
        // offset is added. With widthDensity 3.375, size 12 and offset 0, this passes toDp(40) to
        // density.h.
        float scaledSize = widthDpToPxFloat(size);
        long sp = density.h(DimensionUtilsKt.toDp(Integer.valueOf(offset)) + scaledSize);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return sp;
    }

    @Composable
    public static final float pxToDp(int sdpSize, @Nullable Composer $composer, int $changed) {
        $composer.u0(-666328319);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-666328319, $changed, -1, "cn.com.elrotor.composebase.dimen.pxToDp (Dimen.kt:84)");
        }
        // Reads the density from LocalDensity at this point in the composition, like dpToPx.
        float dp = ((Density) $composer.consume(CompositionLocalsKt.getLocalDensity())).b0(sdpSize);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.n0();
        return dp;
    }
}
