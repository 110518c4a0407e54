/*
 * Feeds a ViewPager with one ImageView per list item and can present the list as an endless loop.
 * In loop mode getCount reports Integer.MAX_VALUE pages and getPosition folds each pager position
 * back into a list index with a modulo, so getView and the click listener both work with real list
 * indexes. Subclasses fill each view through setViewPagerItem and handle taps through
 * viewPagerItemClick. notifyData swaps in a new list and makes the pager refresh.
 */
package cn.com.elrotor.mobile.base.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.R;

import java.util.List;

public abstract class AutoScrollBaseAdapter<T> extends RecyclingPagerAdapter {

    protected List<T> autoScrollList;
    protected Context context;

    private int size = -1;

    private boolean isInfiniteLoop;

    public AutoScrollBaseAdapter(Context context, List<T> autoScrollList) {
        this.autoScrollList = autoScrollList;
        this.context = context;
        isInfiniteLoop = false;
    }

    private int getPosition(int position) {
        // Example: with 5 items and the loop on, pager position 12 maps to item 2; with the loop
        // off the position is used unchanged.
        return isInfiniteLoop ? position % autoScrollList.size() : position;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages in either mode, so the pager never asks getView for a
        // view and getPosition never divides by a zero size.
        return (autoScrollList != null && autoScrollList.size() > 0)
                ? (isInfiniteLoop ? Integer.MAX_VALUE : autoScrollList.size()) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        AutoScrollBaseAdapter.ViewHolder holder = null;
        // A new ImageView is built only when the pager offers no recycled view. Its holder is
        // stored under a resource-id tag, so the branch below can read it back from a recycled
        // view.
        if (convertView == null) {
            holder = new AutoScrollBaseAdapter.ViewHolder();
            convertView = new ImageView(context);
            holder.imageView = (ImageView) convertView;
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Placeholder picture shown until the subclass sets the real image in
            // setViewPagerItem.
            holder.imageView.setImageResource(R.mipmap.default_pic_bigimg);
            convertView.setTag(R.string.holder_view_pager_key, holder);
        } else {
            holder = (AutoScrollBaseAdapter.ViewHolder) convertView.getTag(R.string.holder_view_pager_key);
        }
        setViewPagerItem(position, convertView, holder.imageView, autoScrollList.get(getPosition(position)));
        // The listener is replaced on every bind, so a tap reports the list index of the item
        // shown now, not of the item the recycled view was first built for.
        holder.imageView.setOnClickListener(new ItemClick(holder.imageView, getPosition(position)));
        return convertView;
    }

    private class ItemClick implements View.OnClickListener {

        private ImageView iv;
        private int pos;

        @Override
        public void onClick(View v) {
            viewPagerItemClick(autoScrollList, pos, iv);
        }

        private ItemClick(ImageView iv, int pos) {
            this.iv = iv;
            this.pos = pos;
        }
    }

    protected abstract void setViewPagerItem(int position, View view, ImageView imageView, T item);

    protected abstract void viewPagerItemClick(List<T> list, int position, ImageView iv);

    public AutoScrollBaseAdapter<T> setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public static class ViewHolder {
        ImageView imageView;
    }

    /**
     * Only the list reference is replaced; notifyDataSetChanged makes the pager ask getCount and
     * getView again.
     */
    public void notifyData(List<T> autoScrollList) {
        this.autoScrollList = autoScrollList;
        notifyDataSetChanged();
    }

}
