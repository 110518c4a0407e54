package cn.com.elrotor.mobile.base.widget.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;

/**
 * A pager adapter whose pages are plain views handed out by {@link #getView}, like a list
 * adapter: a page that leaves the pager is kept and given back as convertView for the next one.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ArrayDeque<View> recycled = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt from the data when it changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
