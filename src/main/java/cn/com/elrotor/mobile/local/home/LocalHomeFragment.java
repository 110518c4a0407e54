/*
 * Shows the local news home screen: a top bar with the city name, a tab strip and a ViewPager of
 * channel pages, filled by the presenter through the INewsView callbacks. The view is inflated
 * through data binding in getDataBindingView, which also starts a loading tip whose retry asks the
 * presenter to reload channels; init then wires the click handlers and needs that binding.
 * showChannels creates the tab adapter on the first non-empty list and afterwards swaps new data
 * into it, trying to keep the selected page. The city picker is a shared popup whose dismiss
 * listener is set in onViewCreated and cleared in onDestroyView.
 */
package cn.com.elrotor.mobile.local.home;

import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.local.R;
import cn.com.elrotor.mobile.local.api.beans.LocalChannelsBean;
import cn.com.elrotor.mobile.local.citychanneledit.CityChannelEditActivity;
import cn.com.elrotor.mobile.local.databinding.FragmentLocalHomeBinding;
import cn.com.elrotor.mobile.local.home.adapter.LocalTabLayoutAdapter;
import cn.com.elrotor.mobile.local.localselection.LocalSelectionPopupWindow;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class LocalHomeFragment extends BaseMvpFragment<LocalHomePresenter> implements LocalHomePresenter.INewsView, View.OnClickListener, PopupWindow.OnDismissListener {
    FragmentLocalHomeBinding binding;
    private LocalTabLayoutAdapter tabAdapter;
    private DefaultTipsHelper tipsHelper;
    /**
     * Class id of the first channel from the latest non-empty showChannels call, empty before
     * that; the next refresh uses it to decide whether the old page index may be kept.
     */
    private String currentClassId="";

    @Override
    protected LocalHomePresenter createPresenter() {
        return new LocalHomePresenter();
    }

    @Override
    protected int setContentView() {
        // Returns 0 because isUserDataBinding returns true and the layout comes from
        // getDataBindingView instead.
        return 0;
    }


    @Override
    public boolean isUserDataBinding() {
        return true;
    }

    @Override
    public View getDataBindingView(ViewGroup container) {
        LayoutInflater inflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_local_home, container, false);
        // Tips are laid over the view pager; retry calls refreshChannels, whose reload reaches
        // showChannels again through the presenter's observer.
        tipsHelper = new DefaultTipsHelper(getContext(), binding.viewPager, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                presenter.refreshChannels();
            }
        });
        // The loading tip stays until showChannels receives a non-empty list.
        tipsHelper.showLoading(true);
        return binding.getRoot();
    }

    @Override
    public void init() {
        // Uses the binding created in getDataBindingView, so init must run after it.
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), binding.topBar);
        binding.tabLayout.setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title);
        binding.tabLayout.setChangeTitleStyleEnable(true);
        binding.citySelection.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        binding.dingyueIcon.setOnClickListener(this);
        binding.dingyueIconTwo.setOnClickListener(this);
    }

    @Override
    public void jumpToTab(String classId) {
        // Delayed by 100 ms so that an adapter created or refreshed by a showChannels call just
        // before is in place; an unknown class id gives -1 and leaves the page unchanged.
        binding.viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != tabAdapter) {
                    int position = tabAdapter.getPositionByClassId(classId);
                    if (position != -1) {
                        binding.viewPager.setCurrentItem(position);
                    }
                }

            }
        }, 100);

    }

    /**
     * 设置城市名
     */
    @Override
    public void setCityName(String cityName) {
        binding.cityName.setText(cityName);
    }

    @Override
    public void showChannels(List<LocalChannelsBean.Channel> channels) {
        if (null != channels) {
            //仅一个频道时，隐藏频道布局
            if (channels.size() == 1) {
                binding.tabLinearLayout.setVisibility(View.GONE);
            } else {
                if (channels.size() <= 3) {
                    binding.tabLinearLayout.setVisibility(View.VISIBLE);
                    binding.tabLayout.setDistributeEvenly(true);
                } else {
                    binding.tabLayout.setDistributeEvenly(false);
                    binding.tabLinearLayout.setVisibility(View.VISIBLE);
                }
            }
            // The second subscribe icon is shown only with exactly two channels, the first icon in
            // every other case.
            if (channels.size() == 2) {
                binding.dingyueIconTwo.setVisibility(View.VISIBLE);
                binding.dingyueIcon.setVisibility(View.GONE);
            } else {
                binding.dingyueIconTwo.setVisibility(View.GONE);
                binding.dingyueIcon.setVisibility(View.VISIBLE);
            }
        }
        if (null != tabAdapter && null != channels) {
            // Read before setData so that the page index from before the refresh survives.
            int currentItem = binding.viewPager.getCurrentItem();
            tabAdapter.setData(channels);
            tabAdapter.notifyDataSetChanged();
            // getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds every page
            // and the tab layout is rebound to pick up the new titles.
            binding.tabLayout.setViewPager(binding.viewPager);

            //确保currentClassId对应的页面是选中默认选中状态
            boolean isExist = false;
            // currentClassId still holds the first channel of the previous list; if it exists in
            // the new list the old index is kept, else page 0 is selected. Example: old list
            // [A,B,C] showing index 2, new list [A,C]; A exists but 2 is not below 2, so no page
            // is set.
            for (LocalChannelsBean.Channel channel : channels) {
                if (channel.classid.equals(currentClassId)){
                    isExist = true;
                }
            }
            if (!isExist) {
                binding.viewPager.setCurrentItem(0);
            } else {
                if (isExist && currentItem < channels.size()) {
                    binding.viewPager.setCurrentItem(currentItem);
                    binding.tabLayout.updateTabTitle(currentItem);
                }
            }

        } else {
            if (null != channels && channels.size() > 0) {
                // The first non-empty list creates the adapter; null or empty lists before that
                // leave it null, so later lists come through this branch again.
                tabAdapter = new LocalTabLayoutAdapter(getChildFragmentManager(), channels);
                binding.viewPager.setAdapter(tabAdapter);
                binding.tabLayout.setViewPager(binding.viewPager);
            }
        }

        if (null != channels && channels.size() > 0) {
            currentClassId = channels.get(0).classid;
        }
        // A null or empty list shows the error tip with retry; otherwise both tips are hidden.
        if (channels == null || channels.size() == 0) {
            tipsHelper.showError(true);
        }else {
            tipsHelper.hideLoading();
            tipsHelper.hideError();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.city_selection) {
            // The popup and the channel editor open only once channels are loaded.
            if (presenter.getChannelCount() > 0) {
                LocalSelectionPopupWindow.getInstance(getContext()).showAsDropDown(binding.topBar);
                binding.localArrow.setImageResource(R.drawable.ic_local_arrow_up);
                // Content is hidden while the drop-down shows and restored in onDismiss.
                binding.contentLayout.setVisibility(View.INVISIBLE);
            }

        } else if (view.getId() == R.id.search) {
            ARouter.getInstance().build("/xhnsearch/search").navigation();
        } else if (view.getId() == R.id.iv_dingyue || view.getId() == R.id.iv_dingyue_for_2) {
            if (presenter.getChannelCount() > 0) {
                Intent intent = new Intent(getContext(), CityChannelEditActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDismiss() {
        binding.localArrow.setImageResource(R.drawable.arrow_down);
        // Content comes back 500 ms after the popup closes.
        binding.contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.contentLayout.setVisibility(View.VISIBLE);
            }
        }, 500);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes hide and show on to the current page fragment; getPage returns null once its weak
        // reference is cleared, so both lookups are checked first.
        if (tabAdapter != null && tabAdapter.getItem(binding.viewPager.getCurrentItem()) != null
                && tabAdapter.getPage(binding.viewPager.getCurrentItem()) != null) {
            tabAdapter.getPage(binding.viewPager.getCurrentItem()).setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The popup is a shared instance, so the listener set here is removed in onDestroyView to
        // stop callbacks into this fragment after its view is gone.
        LocalSelectionPopupWindow.getInstance(getContext()).setOnDismissListener(this);
    }

    @Override
    public void onDestroyView() {
        LocalSelectionPopupWindow.getInstance(getContext()).setOnDismissListener(null);
        super.onDestroyView();
    }

}
