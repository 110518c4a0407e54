/*
 * Holds static helpers used across screens. Image loading goes through request(), which builds a
 * Glide request and adds a placeholder or error drawable only for positive resource ids. Each
 * loadImage variant then adds its own transformations before into(). Click guards disable a view
 * and re-enable it from a posted runnable. Text helpers turn counts and seconds into display
 * strings, and the rest read permissions, status bar height, fields by reflection, files and the
 * Activity behind a Context.
 */
package cn.com.elrotor.mobile.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.com.elrotor.composebase.ComposeBaseApplication;

/**
 * Picture loading (Glide), click guards, counts and durations as shown, and small lookups.
 */
public class CommonTools {
    /**
     * One second, the re-enable delay used by setEnableDelay and its aliases.
     */
    private static final long CLICK_DELAY_MS = 1000;

    // ---------- pictures ----------

    private static RequestBuilder<android.graphics.drawable.Drawable> request(Context context, String url, int placeholder, int error) {
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(context).load(url);
        // A non-positive id means no placeholder, and the same rule holds for the error drawable.
        if (placeholder > 0) builder = builder.placeholder(placeholder);
        if (error > 0) builder = builder.error(error);
        return builder;
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        request(context, url, placeholder, error).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error, Transformation<Bitmap> transformation) {
        request(context, url, placeholder, error).transform(transformation).into(imageView);
    }

    /** With rounded corners of radius px. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped picture. A
        // radius below 1 is raised to 1 because Glide's RoundedCorners requires a positive radius.
        request(context, url, placeholder, error).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    /** centerCrop and circle as asked, rounded corners when radius is above 0. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error, boolean centerCrop, boolean circle, int radius) {
        RequestBuilder<android.graphics.drawable.Drawable> builder = request(context, url, placeholder, error);
        // Transformations apply in list order: crop, then circle, then corners. For example,
        // centerCrop true, circle false and radius 8 gives CenterCrop then RoundedCorners(8).
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (centerCrop) transforms.add(new CenterCrop());
        if (circle) transforms.add(new CircleCrop());
        if (radius > 0) transforms.add(new RoundedCorners(radius));
        // When every flag is off and radius is 0, no transform call is made at all.
        if (!transforms.isEmpty()) builder = builder.transform(transforms.toArray(new Transformation[0]));
        builder.into(imageView);
    }

    public static void loadImageCenterCrop(Context context, String url, ImageView imageView, int placeholder, int error) {
        request(context, url, placeholder, error).centerCrop().into(imageView);
    }

    public static void loadImageWithoutCenterCrop(Context context, String url, ImageView imageView, int placeholder, int error) {
        // dontTransform keeps Glide from adding a scale-type based transformation, so the picture
        // is not cropped.
        request(context, url, placeholder, error).dontTransform().into(imageView);
    }

    public static void loadImageWithoutCenterCrop(Context context, String url, ImageView imageView, RequestListener<BitmapDrawable> listener) {
        // Loads as BitmapDrawable so the listener receives that type. This overload sets no
        // placeholder or error drawable.
        Glide.with(context).as(BitmapDrawable.class).load(url).dontTransform().listener(listener).into(imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        // loadRoundImage and loadImageWithRound are aliases of the radius overload.
        loadImage(context, url, imageView, placeholder, error, radius);
    }

    public static void loadImageWithRound(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        loadImage(context, url, imageView, placeholder, error, radius);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        request(context, url, placeholder, error).circleCrop().into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadCircleImage(context, url, imageView, placeholder, error);
    }

    /** A circle on a border of borderColor (the view's background). */
    public static void loadCircleImageWithBorder(Context context, String url, ImageView imageView, int placeholder, int error, int borderColor) {
        // The coloured oval is set as the view background before the load starts; loadHeadImage
        // does the same.
        imageView.setBackground(circle(borderColor));
        loadCircleImage(context, url, imageView, placeholder, error);
    }

    /** A circle head on a solid background colour. */
    public static void loadHeadImage(Context context, String url, ImageView imageView, int placeholder, int error, int solidBgColor) {
        imageView.setBackground(circle(solidBgColor));
        loadCircleImage(context, url, imageView, placeholder, error);
    }

    private static android.graphics.drawable.Drawable circle(int color) {
        // A new GradientDrawable is made on each call, so views never share one mutable drawable.
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public static void preLoadImage(Context context, String url) {
        // Fetches into Glide's cache without a target, so a later load of the same url can be
        // served from the cache.
        Glide.with(context).load(url).preload();
    }

    // ---------- clicks ----------

    /** Disables the view for ms, against repeated clicks. */
    public static void preventRepeatClick(View view, long ms) {
        // A null view is ignored. Otherwise the view is disabled at once, and a runnable posted to
        // it re-enables it after ms.
        if (view == null) return;
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), ms);
    }

    /**
     * preventRepeatedClick and preventDoubleClick are aliases.
     */
    public static void preventRepeatedClick(View view, long ms) {
        preventRepeatClick(view, ms);
    }

    public static void preventDoubleClick(View view, long ms) {
        preventRepeatClick(view, ms);
    }

    /** After a click: the view takes clicks again a second later. */
    public static void setEnableDelay(View view) {
        preventRepeatClick(view, CLICK_DELAY_MS);
    }

    /**
     * afterClick, afterViewClick, handleClick and handleViewClick all forward to setEnableDelay.
     */
    public static void afterClick(View view) {
        setEnableDelay(view);
    }

    public static void afterViewClick(View view) {
        setEnableDelay(view);
    }

    public static void handleClick(View view) {
        setEnableDelay(view);
    }

    public static void handleViewClick(View view) {
        setEnableDelay(view);
    }

    /** False for a click that follows the last too quickly. */
    public static boolean isEnabled() {
        // Inverts Tools.isFastClick, and no view is disabled here.
        return !Tools.isFastClick();
    }

    // ---------- texts ----------

    public static String formatCount(int count) {
        return Tools.formatCount(count);
    }

    /** Like counts of comments: empty for none. */
    public static String getCommentZanString(int count) {
        // A count of 0 or below gives an empty string instead of a formatted count.
        return count > 0 ? Tools.formatCount(count) : "";
    }

    /** Seconds as "HH:mm:ss". */
    public static String makeTime(int seconds) {
        // For example, 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 5 seconds, so
        // "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String millis2Hms(long millis) {
        // Seconds are truncated: 59999 ms gives 59 s, shown as "00:59", and 3600000 ms gives 3600
        // s, shown as "01:00:00". Below an hour the minutes reach at most 59.
        long seconds = millis / 1000;
        return seconds >= 3600 ? makeTime((int) seconds) : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A video length in seconds as "mm:ss" ("HH:mm:ss" from one hour on). */
    public static String formatDuration(long seconds) {
        // Multiplies back to milliseconds only to reuse millis2Hms, so 65 gives "01:05".
        return millis2Hms(seconds * 1000);
    }

    // ---------- lookups ----------

    public static boolean hasPermission(String permission) {
        // Checks against the application context, so the answer is for the app as a whole.
        return ContextCompat.checkSelfPermission(ComposeBaseApplication.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getStatusBarHeight(Context context) {
        return Tools.getStatusBarHeight(context);
    }

    /** The text of the field of this name, "" when there is none. */
    public static String getValueForName(Object object, String name) {
        try {
            // object must be non-null. getDeclaredField sees only fields declared on the object's
            // own class, not inherited ones, and a missing field or access failure gives "".
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(object);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    public static byte[] fileToByte(File file) throws IOException {
        // Reads the whole file into memory, and I/O errors propagate to the caller.
        return Files.readAllBytes(file.toPath());
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A null Context, or one that is
        // not a wrapper, ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
