/*
 * Shows a screen with a back button, a "精彩视频" title and a ViewPager that holds one VideoFragment.
 * onCreate sets the layout, styles the status bar against the top bar, fills videoItems with nine
 * placeholder entries and then calls initView. The fragment receives its title through a "title"
 * argument, which VideoFragment later reads to label its tabs. videoAdapter, ViewHolder and
 * video_item form a list adapter over video_item titles, and FragAdapter pages through a fixed
 * list of already-built fragments.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.videos;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.R2;
import cn.com.elrotor.mobile.xhnmedia.main.MediaPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 视频
 */

public class VideoActivity extends BaseMvpActivity {
    /**
     * These view fields are assigned by VideoActivity_ViewBinding from the IDs named here, and its
     * unbind sets them back to null.
     */
    @BindView(R2.id.common_left)
    ImageButton btn_left;
    @BindView(R2.id.common_center)
    FontTextView tvCenter;

    @BindView(R2.id.fragment_media_viewpager)
    ViewPager mViewPage;

    @BindView(R2.id.ll_video_content)
    LinearLayout contentLayout;


    private FragmentPagerItems pagerItems;

    private MediaPagerAdapter mediaPagerAdapter;

    /**
     * loadVideoItems appends to this list and never clears it, so each extra call adds nine more
     * entries.
     */
    List<video_item> videoItems = new ArrayList<>();


    /**
     * Adds nine entries that all carry the same title text.
     */
    private void loadVideoItems() {
        for(int i = 0 ; i < 9 ; i++){
            video_item item = new video_item();
            item.title = "视频标题";
            videoItems.add(item);
        }
    }

    /**
     * Must run after setContentView and view binding, because it dereferences btn_left, tvCenter
     * and mViewPage.
     */
    private void initView() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCenter.setText("精彩视频");
        List<VideoFragment> fragments = new ArrayList<>();
        Fragment fragment;
        fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        // VideoFragment.initData calls getArguments().getString("title"), so the fragment needs
        // this bundle set before it is attached, or getArguments() would be null there.
        bundle.putString("title","精彩视频");
        fragment.setArguments(bundle);
        fragments.add((VideoFragment) fragment);
        // With one fragment in the list, the pager has exactly one page and nothing to swipe to.
        mViewPage.setAdapter(new FragAdapter(getSupportFragmentManager(),fragments));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because findViewById(R.id.top_bar) on the next line and
        // the lookups in initView search it.
        setContentView(R.layout.video_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.top_bar));
        loadVideoItems();
        initView();
    }

    /**
     * BaseAdapter over a list of video_item; the constructor replaces the default empty list with
     * the caller's list reference, so later changes to that list show up in getCount and getView.
     */
    public class videoAdapter extends BaseAdapter{
        List<video_item> items = new ArrayList<>();

        public videoAdapter(List<video_item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for an empty list; any other out-of-range position still throws
            // from List.get.
            if(items.isEmpty()){
               return null;
            }else {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern: a fresh view is inflated once and its title TextView is cached
         * in the tag, while a recycled convertView reuses the cached holder instead of searching
         * its children again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.videoact_list_item,null);
                holder.title = view.findViewById(R.id.title);
                view.setTag(holder);

            }else {
                view = convertView;
                holder =  (ViewHolder) view.getTag();
            }
            // Guards an empty list so the title is only set when an item exists.
            if(!items.isEmpty()){
                holder.title.setText(items.get(position).title);
            }
            return view;
        }

        public class ViewHolder{
            public TextView title;

        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing VideoActivity, as in
     * loadVideoItems.
     */
    public class video_item{
        public String title;
    }


    /**
     * Pager adapter over a fixed list, returning the same pre-built fragment instances by position
     * instead of creating new ones in getItem.
     */
    public class FragAdapter extends FragmentPagerAdapter {

        private List<VideoFragment> fragments;


        public FragAdapter(FragmentManager fm, List<VideoFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }
    }

}
