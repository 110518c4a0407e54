/*
 * Hosts a ViewPager that shows one VideoFragment: onCreate sets the layout, then initView gives
 * the pager a FragAdapter over a single-element fragment list. It also declares videoAdapter and
 * video_item for a list of titled rows, and fillVideoItems seeds nine rows that share one title.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.elrotor.mobile.base.activity.BaseMvpActivity;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.main.MediaPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseMvpActivity {
    /**
     * Package-private so VideoActivity_ViewBinding can assign it. It must be set before initView
     * runs, or setAdapter throws.
     */
    @BindView(R.id.fragment_media_viewpager)
    ViewPager mViewPage;

    @BindView(R.id.ll_video_content)
    LinearLayout contentLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView uses mViewPage from it.
        setContentView(R.layout.video_activity);
        initView();
    }

    private FragmentPagerItems fragmentPagerItems;

    List<video_item> videoItems = new ArrayList<>();
    private MediaPagerAdapter mediaPagerAdapter;


    private void fillVideoItems() {
        // Appends nine rows on each call, so calling it twice leaves eighteen.
        for (int i = 0; i < 9; i++) {
            video_item video_item = new video_item();
            video_item.title = "视频标题";
            videoItems.add(video_item);
        }
    }

    private void initView() {
        List<VideoFragment> fragments = new ArrayList<>();
        fragments.add(new VideoFragment());
        mViewPage.setAdapter(new FragAdapter(getSupportFragmentManager(), fragments));

    }

    public class FragAdapter extends FragmentPagerAdapter {
        private List<VideoFragment> fragments;

        public FragAdapter(FragmentManager fm, List<VideoFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount()-1. With the single fragment from initView, only 0
            // is asked for.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    public class videoAdapter extends BaseAdapter {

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
            // Returns null for an empty list. A non-empty list still throws for an out-of-range
            // position.
            if (items.isEmpty()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids change when items shift.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            videoAdapter.ViewHolder holder;
            View view;
            // A recycled row reuses the ViewHolder in its tag and skips inflation. A new row is
            // inflated with a null parent and tagged with its holder.
            if (convertView == null) {
                holder = new videoAdapter.ViewHolder();
                view = getLayoutInflater().inflate(R.layout.videoact_list_item, null);
                holder.title = view.findViewById(R.id.title);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (videoAdapter.ViewHolder) convertView.getTag();
            }
            // Skipped on an empty list, so the row keeps its layout text.
            if (!items.isEmpty()) {
                holder.title.setText(items.get(position).title);
            }

            return view;
        }

        public class ViewHolder {
            public TextView title;
        }
    }

    public class video_item {
        public String title;
    }
}
