/*
 * setUrlList copies the urls and creates one centre-cropped ImageView per shown url, loaded by
 * Glide, then requests layout. onMeasure and onLayout size every child to one square cell and
 * place the cells row by row, with gaps of spacing dp converted to pixels. A tap reports the
 * picture's index, its url and the whole list to the listener.
 */
package cn.com.elrotor.mobile.xhnnews.comment.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片九宫格：一张图占整行宽度的 2/3，四张图两列，其余三列；不显示全部时最多九张。
 */
public class CommentNineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private final List<String> urlList = new ArrayList<>();
    private boolean isShowAll = false;
    /**
     * Read in dp. gap() multiplies it by density and truncates, e.g. 3 at density 2.75 gives 8 px.
     */
    private float spacing = 3; // dp
    private OnItemPictureClickListener listener;

    public CommentNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next setUrlList, since the children are created there.
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        // Old children are dropped so that the children match the new list one for one.
        removeAllViews();
        int count = shownCount();
        for (int i = 0; i < count; i++) {
            // Each click listener keeps its own copy of the index and passes it for both index
            // arguments.
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemPictureClick(position, position, urlList.get(position), urlList, imageView);
                    }
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urlList.get(i)).into(imageView);
        }
        requestLayout();
    }

    private int shownCount() {
        return isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
    }

    private int columns() {
        int count = shownCount();
        // Two and four pictures use two columns; every other count above one uses three.
        return count == 1 ? 1 : (count == 4 || count == 2) ? 2 : 3;
    }

    private int gap() {
        return (int) (spacing * getResources().getDisplayMetrics().density);
    }

    private int cellSize(int width) {
        int count = shownCount();
        if (count == 1) {
            // Any count other than one uses a third of the width less two gaps. With 300 px and a
            // 6 px gap, four pictures get 96 px cells in two columns, and the third column's width
            // stays empty.
            return width * 2 / 3;
        }
        return (width - gap() * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = shownCount();
        // With no pictures the grid is zero high and takes no vertical space.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Two rows of 96 px cells with a 6 px gap give 198 px, plus the vertical padding.
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % columns and row i / columns, so the fourth picture in
            // three columns sits at column 0, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap());
            int top = getPaddingTop() + (i / columns) * (cell + gap());
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
