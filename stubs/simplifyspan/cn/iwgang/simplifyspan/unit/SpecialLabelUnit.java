// Stand-in for SimplifySpan (cn.iwgang:simplifyspan), not served here: only the members this app calls
package cn.iwgang.simplifyspan.unit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import cn.iwgang.simplifyspan.other.SpecialGravity;

/**
 * A label in a text: its own text (colour, size in px) on a coloured, optionally rounded
 * background, with inner spacing, placed at the top, centre or bottom of its line.
 */
public class SpecialLabelUnit {

    private final String text;
    private final int textColor;
    private final float textSize;
    private final int bgColor;
    private int padding;
    private int paddingLeft;
    private int paddingRight;
    private float labelBgRadius;
    private int gravity = SpecialGravity.BOTTOM;

    public SpecialLabelUnit(String text, int textColor, float textSize, int bgColor) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.bgColor = bgColor;
    }

    /** Space between the text and the top and bottom edges of the label. */
    public SpecialLabelUnit setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** Space between the left edge of the label and the text. */
    public SpecialLabelUnit setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public SpecialLabelUnit setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public SpecialLabelUnit setLabelBgRadius(float labelBgRadius) {
        this.labelBgRadius = labelBgRadius;
        return this;
    }

    /** One of SpecialGravity's TOP, CENTER, BOTTOM. */
    public SpecialLabelUnit setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public String getText() {
        return text;
    }

    /** The span that draws this label in place of its text. */
    public ReplacementSpan createSpan() {
        return new LabelSpan();
    }

    private class LabelSpan extends ReplacementSpan {

        private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LabelSpan() {
            labelPaint.setTextSize(textSize);
        }

        @Override
        public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paddingLeft + labelPaint.measureText(text) + paddingRight);
        }

        @Override
        public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint.FontMetrics metrics = labelPaint.getFontMetrics();
            float height = metrics.descent - metrics.ascent + 2 * padding;
            float labelTop;
            if (gravity == SpecialGravity.TOP) {
                labelTop = top;
            } else if (gravity == SpecialGravity.CENTER) {
                labelTop = top + (bottom - top - height) / 2f;
            } else {
                labelTop = bottom - height;
            }
            float width = getSize(paint, source, start, end, null);
            labelPaint.setColor(bgColor);
            canvas.drawRoundRect(new RectF(x, labelTop, x + width, labelTop + height), labelBgRadius, labelBgRadius, labelPaint);
            labelPaint.setColor(textColor);
            canvas.drawText(text, x + paddingLeft, labelTop + padding - metrics.ascent, labelPaint);
        }
    }
}
