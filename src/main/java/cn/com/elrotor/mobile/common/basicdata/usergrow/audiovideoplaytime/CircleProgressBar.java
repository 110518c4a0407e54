/*
 * Draws a round progress indicator inside the view's bounds: a filled circle, a background ring, a
 * progress arc that grows clockwise from the top, and an optional centered bitmap. Callers push
 * values through setProgress, which clamps them to 0–100 and redraws. Each call at 100 or more
 * also starts loadAnimation, which uses Glide to load a circle-cropped animated drawable into the
 * ImageView passed to setViews. After 3000 ms that image is hidden and playPointsResultText is
 * shown in the TextView, and after another 1000 ms the text is hidden. The listener receives
 * onStart, canShowPoints and onComplete along that path, so setViews and
 * setOnProgressCompleteListener must be called before progress reaches 100.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.audiovideoplaytime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.common.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class CircleProgressBar extends View {
    public Paint bgPaint; // 背景圆环的画笔
    public Paint progressPaint; // 进度圆环的画笔
    public Paint solidPaint; // 实心圆的画笔
    /**
     * Shared by both rings, and also used by onDraw to inset the oval by half its value.
     */
    public float strokeWidth; // 圆环的宽度
    public int backgroundColor; // 背景圆环的颜色
    public int progressColor; // 进度圆环的颜色
    public int solidColor; // 实心圆的颜色
    public float progress; // 进度值（0-100）
    public Bitmap bitmap; // 要显示的图片
    public int bitmapWidth; // 图片的宽度
    public int bitmapHeight;// 图片的高度
    /**
     * Allocated once in initPaints and refilled on every draw, so onDraw does not allocate.
     */
    public RectF bounds; // 圆弧的边界
    public TextView textView;
    public ImageView imageView;
    /**
     * Empty unless setPlayPointsResultText received a positive value; loadAnimation shows it after
     * the image phase.
     */
    public String playPointsResultText = "";
    public OnProgressCompleteListener progressCompleteListener;

    /**
     * All three constructors set the same defaults: stroke width from R.dimen.x2, progress 0 and
     * no bitmap size. initPaints must run last because it copies these fields into the paints.
     */
    public CircleProgressBar(Context context) {
        super(context);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.x2);
        backgroundColor = 0;
        progressColor = 0xFFFFBD00;
        solidColor = 0x69000000;
        progress = 0;
        bitmapWidth = 0;
        bitmapHeight = 0;
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.x2);
        backgroundColor = 0;
        progressColor = 0xFFFFBD00;
        solidColor = 0x69000000;
        progress = 0;
        bitmapWidth = 0;
        bitmapHeight = 0;
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.x2);
        backgroundColor = 0;
        progressColor = 0xFFFFBD00;
        solidColor = 0x69000000;
        progress = 0;
        bitmapWidth = 0;
        bitmapHeight = 0;
        initPaints();
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing or destroyed and both
     * companion views are set. When it returns early, the ring still shows full but no listener
     * callback fires.
     */
    public void loadAnimation(final int resId) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if(null==imageView||null==textView ||activity.isDestroyed()||activity.isFinishing()){
                return;
            }
            CircleCrop circleCrop = new CircleCrop();
            RequestBuilder requestBuilder = Glide.with(getContext()).load(resId);
            // CircleCrop is applied to static images here and, through WebpDrawableTransformation
            // below, to every frame of animated WebP drawables.
            RequestBuilder requestBuilder2 = (RequestBuilder) requestBuilder.optionalTransform(circleCrop);
            RequestBuilder requestBuilder3 = requestBuilder2.transition(DrawableTransitionOptions.withCrossFade());
            RequestBuilder requestBuilder4 = (RequestBuilder) requestBuilder3.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(circleCrop));
            // This custom target runs the sequence: image visible, then the points text after 3000
            // ms, then the text hidden 1000 ms later.
            requestBuilder4.into(new ImageViewTarget<Drawable>(imageView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    // Fires once the drawable is ready and before the image becomes visible, so
                    // the listener must already be set.
                    progressCompleteListener.onStart();
                    imageView.setVisibility(View.VISIBLE);
                    // The delay is posted on the progress bar itself, not on imageView.
                    postDelayed(() -> {
                        showPointsResult();
                    }, 3000);
                }

                @Override
                public void setResource(@Nullable Drawable placeholder) {
                    // ImageViewTarget requires this override; it puts any drawable Glide delivers,
                    // placeholders included, straight into imageView.
                    imageView.setImageDrawable(placeholder);
                }

                public final void showPointsResult() {
                    imageView.setVisibility(View.GONE);
                    if (null != progressCompleteListener) {
                        // Text is replaced only when a listener exists; without one, the textView
                        // keeps whatever text it held before.
                        textView.setText(playPointsResultText);
                    }
                    textView.setVisibility(View.VISIBLE);
                    // The boolean returned by canShowPoints is not used.
                    progressCompleteListener.canShowPoints();
                    postDelayed(() -> {
                        finishPointsResult();
                    }, 1000);
                }

                public final void finishPointsResult() {
                    // INVISIBLE keeps the text's layout space, unlike the GONE used for the image.
                    textView.setVisibility(View.INVISIBLE);
                    progressCompleteListener.onComplete();
                }
            });
        }


    }

    /**
     * Builds the three paints from the current color and width fields. The setters below update
     * the paints directly, so this only needs to run from the constructors.
     */
    public final void initPaints() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        solidPaint.setColor(solidColor);
        solidPaint.setStyle(Paint.Style.FILL);

        bounds = new RectF();
    }

    // 设置要显示的图片
    public void setBitmapResource(int resId, int targetWidth, int targetHeight) {
        // The target size is stored so onDraw can center the bitmap. The full resource is decoded
        // first and then scaled to that size.
        bitmapWidth = targetWidth;
        bitmapHeight = targetHeight;
        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), resId);
        bitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Works like setBitmapResource, but scales a bitmap the caller provides.
     */
    public void setBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        this.bitmapWidth = targetWidth;
        this.bitmapHeight = targetHeight;
        this.bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        invalidate();
    }

    /**
     * Without these views, loadAnimation returns immediately when progress reaches 100.
     */
    public void setViews(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A stroke is centered on its path, so insetting by half the width keeps the ring inside
        // the view. For example, width 4 on a 100 px view gives bounds from 2 to 98.
        float halfStrokeWidth = strokeWidth / 2;
        bounds.set(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth);

        // 绘制实心圆
        canvas.drawOval(bounds, solidPaint);
        // 绘制背景圆环
        canvas.drawOval(bounds, bgPaint);
        // 绘制进度圆环
        float angle = progress / 100f * 360f;
        // -90° is the top of the circle. Progress 25 gives a 90° sweep, one quarter of the ring.
        canvas.drawArc(bounds, -90, angle, false, progressPaint);

        // 绘制图片
        if (bitmap != null) {
            // The halving is done in int arithmetic before the float conversion. For example, a
            // 101 px view with an 80 px bitmap gives left 10.
            float left = (getWidth() - bitmapWidth) / 2;
            float top = (getHeight() - bitmapHeight) / 2;
            canvas.drawBitmap(bitmap, left, top, null);
        }
    }

    /**
     * Overrides View's method but only recolors the ring paint; the view's own background is left
     * alone.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        bgPaint.setColor(color);
        invalidate();
    }

    public void setOnProgressCompleteListener(OnProgressCompleteListener listener) {
        this.progressCompleteListener = listener;
    }

    /**
     * 5 gives "+5". Zero or negative values give an empty string, and the textView is still shown
     * for one second with that empty text.
     */
    public void setPlayPointsResultText(int points) {
        if (points > 0) {
            playPointsResultText = "+" + points;
        } else {
            playPointsResultText = "";
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0; // 进度值保持在0-100范围内
        } else if (this.progress >= 100) {
            this.progress = 100;
            // 播放动画
            loadAnimation(R.drawable.jinbi_anim);
        }
        invalidate(); // 触发重绘
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSolidColor(int color) {
        this.solidColor = color;
        solidPaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        // Negative widths become 0; onDraw picks up the new inset on the next frame.
        if (width < 0) {
            width = 0;
        }
        this.strokeWidth = width;
        bgPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Called in the order onStart, canShowPoints, onComplete during the completion animation.
     */
    public interface OnProgressCompleteListener {
        void onComplete();

        void onStart();

        boolean canShowPoints();
    }
}
