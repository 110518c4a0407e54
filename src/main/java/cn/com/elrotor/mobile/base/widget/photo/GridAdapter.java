/*
 * Backs a grid of picked photo paths with cells built in code: a FrameLayout holding an ImageView
 * with a "+" TextView laid over it. The adapter copies the paths it gets, so changes to the
 * caller's list show only after setData or changeData. getView reuses any FrameLayout handed back.
 * For each position it either loads the picture with Glide or, for a null or empty path, clears
 * the image and shows or hides the "+".
 */
package cn.com.elrotor.mobile.base.widget.photo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of photos picked for a post: each path shows its picture in a square cell; an empty
 * path is the "add" cell (a "+"), drawn when [showAddCell].
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final boolean showAddCell;
    /**
     * Own copy of the paths. Each entry is one grid position, including add cells.
     */
    private final List<String> paths = new ArrayList<>();

    public GridAdapter(Context context, List<String> paths) {
        this(context, paths, true);
    }

    public GridAdapter(Context context, List<String> paths, boolean showAddCell) {
        this.context = context;
        this.showAddCell = showAddCell;
        if (paths != null) {
            this.paths.addAll(paths);
        }
    }

    public void changeData(List<String> newPaths) {
        setData(newPaths);
    }

    public void setData(List<String> newPaths) {
        paths.clear();
        if (newPaths != null) {
            paths.addAll(newPaths);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse relies on child 0 being the image and child 1 the "+", as newCell builds them.
        FrameLayout cell = convertView instanceof FrameLayout ? (FrameLayout) convertView : newCell(parent);
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView add = (TextView) cell.getChildAt(1);
        String path = paths.get(position);
        if (TextUtils.isEmpty(path)) {
            // Clears a picture left from the cell's earlier use.
            image.setImageDrawable(null);
            add.setVisibility(showAddCell ? View.VISIBLE : View.GONE);
        } else {
            add.setVisibility(View.GONE);
            Glide.with(context).load(path).centerCrop().into(image);
        }
        return cell;
    }

    private FrameLayout newCell(ViewGroup parent) {
        // A cell is a quarter of the grid's width; for example, 1080 px gives 270 px. Before the
        // grid is laid out its width is 0, and 80 dp is used instead, e.g. 240 px at density 3.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : (int) (80 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView add = new TextView(context);
        add.setText("+");
        // Without a unit, setTextSize takes sp.
        add.setTextSize(32);
        add.setTextColor(0xFF999999);
        add.setBackgroundColor(0xFFF2F2F2);
        add.setGravity(Gravity.CENTER);
        cell.addView(add, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return cell;
    }
}
