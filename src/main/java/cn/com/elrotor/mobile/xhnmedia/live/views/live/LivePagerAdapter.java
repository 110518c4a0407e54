/*
 * Feeds a ViewPager with one page per LiveListViewModel, each page an inflated cover image.
 * instantiateItem adds the page to the container and returns the view itself as the page key,
 * which isViewFromObject and destroyItem depend on. Tapping a page opens the item's player URL
 * through the live service, then records the click.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnmedia.R;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LivePagerAdapter extends PagerAdapter {
    public List<LiveListViewModel> items;
    public Context context;
    public LayoutInflater inflater;

    public LivePagerAdapter(Context context, List<LiveListViewModel> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /***
     * 返回要滑动的VIew的个数
     */
    @Override
    public int getCount() {

        return items.size();
    }

    /***
     *
     * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view.equals(o);
    }

    /***
     * 初始化要显示的页面，将页面视图加入到ViewGroup中，然后作为返回值返回即可
     */

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // attachToRoot is false so the view is attached once, by the explicit addView below.
        View rootView = inflater.inflate(R.layout.item_live_pager_view, container, false);
        ImageView cover = rootView.findViewById(R.id.live_cover);
        CommonTools.loadImage(context, items.get(position).getCover(),
                cover, R.drawable.default_pic, R.drawable.default_pic);

        // The listener keeps only the position, so the item and its URL are read from items at tap
        // time.
        rootView.setOnClickListener(v ->
                openPlayerPage(position, v)
        );

        container.addView(rootView);
        return rootView;
    }

    @QtDataInstrumented
    public final void openPlayerPage(int position, View v) {
        // Uses the application context rather than the adapter's context, then passes the tapped
        // view to the click tracker.
        SPIInstance.liveService.openPlayer(ComposeBaseApplication.appContext, items.get(position).getPlayerPageUrl());
        ClickTracker.trackViewOnClick(v);
    }

    /***
     * 页面被销毁时，将其视图从ViewGroup中移除
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<LiveListViewModel> liveList) {
        // Edits the list passed to the constructor in place, so the caller's list changes too.
        // Passing that same list here leaves it empty, because it is cleared before the copy.
        // Pages change only after notifyDataSetChanged.
        items.clear();
        items.addAll(liveList);
    }

    /**
     * 此方法仅返回 POSITION_NONE，使 notifyDataSetChanged() 时页面重新创建
     */
    @Override
    public int getItemPosition(@NotNull Object object) {
        return POSITION_NONE;
    }
}
