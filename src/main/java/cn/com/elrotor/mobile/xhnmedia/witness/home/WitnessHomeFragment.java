/*
 * Hosts the witness home screen: a tab strip and a view pager of channels supplied by
 * WitnessHomePresenter, plus order, personal-center and search buttons. init creates an empty
 * adapter, passes the pager and the tab layout to ViewPager1Delegate, wires the click listeners
 * and the tips retry, then asks the presenter to load channels. When the presenter calls
 * onChannelsLoaded, the tabs and a fresh adapter are both built from the presenter's tag list. All
 * views are reached through binding, which getDataBindingView sets, so init and the callbacks need
 * it to have run first. Submit progress is shown or hidden from WitnessSubmitStateEvent bus
 * events.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.common.rxbusevent.WitnessSubmitStateEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentWitnessHomeBinding;
import cn.com.elrotor.mobile.xhnmedia.witness.search.WitnessSearchActivity;

import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;

public class WitnessHomeFragment extends BaseMvpFragment<WitnessHomePresenter> implements WitnessHomePresenter.IWitnessHomeView, View.OnClickListener {

    /**
     * Replaced on every non-empty channel load; init creates an empty one first, so showLoadError
     * can read its count before any load has succeeded.
     */
    public WitnessChannelAdapter channelAdapter;
    /**
     * Set in getDataBindingView; every other method dereferences it, so none of them may run
     * before the view is inflated.
     */
    public FragmentWitnessHomeBinding binding;

    @Override
    public WitnessHomePresenter createPresenter() {
        return new WitnessHomePresenter();
    }

    @Subscribe
    public void onWitnessSubmitStateEvent(WitnessSubmitStateEvent witnessSubmitStateEvent) {
        // State 0 hides the progress indicator, and any other value, such as 1 or -1, shows it.
        if (witnessSubmitStateEvent.state == 0) {
            binding.submitProgress.hide();
        } else {
            binding.submitProgress.show();
        }
    }


    @Override
    public boolean isUserDataBinding() {
        return true;
    }


    /**
     * An empty tagList leaves the existing tabs untouched. Otherwise every tab is removed, and one
     * TextView per tag is inflated, given the tag's title and appended in list order.
     */
    public final void addTagTabs(ArrayList<WitnessHomePresenter.Tag> tagList) {
        if (tagList.size() > 0) {
            binding.tabBar.tabLayout.removeAllViews();
            for (int i = 0; i < tagList.size(); i++) {
                WitnessHomePresenter.Tag tag = tagList.get(i);
                TextView textView = (TextView) View.inflate(mContext, R.layout.item_media_video_tablayout_view, null);
                textView.setText(tag.title);
                binding.tabBar.tabLayout.addView(textView);

                // Only the first tab gets a left margin of R.dimen.x13, and only the last tab gets
                // a right margin. With a single tag, i == 0 matches first, so that one tab gets
                // only the left margin.
                if (i == 0) {
                    // The layout params are read after addView, because a view inflated with a
                    // null root has none until it is added; the cast requires the tab layout to
                    // give its children FrameLayout.LayoutParams.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
                    params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.x13), 0, 0, 0);
                    textView.setLayoutParams(params);
                } else if (i == tagList.size() - 1) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
                    params.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.x13), 0);
                    textView.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Does nothing when the presenter has no tags, which keeps the earlier tabs and adapter.
     * Otherwise the tabs and the pager adapter are rebuilt from the same tag list, and the pager
     * goes back to page 0.
     */
    @Override
    public void onChannelsLoaded() {
        if (presenter.getTags().size() > 0) {
            addTagTabs(presenter.getTags());
            channelAdapter = new WitnessChannelAdapter(getChildFragmentManager(), presenter.getTags());
            binding.viewPager.setAdapter(channelAdapter);
            binding.viewPager.setCurrentItem(0);
        }
    }

    /**
     * The error tip appears only when the adapter has no pages, so a failed refresh leaves
     * channels that were already loaded on screen; errorMessage is not used.
     */
    @Override
    public void showLoadError(String errorMessage) {
        if (channelAdapter.getCount() <= 0) {
            getTips().showError(true);
        }
    }

    /**
     * No layout id is given here; the layout is inflated in getDataBindingView instead.
     */
    @Override
    public int setContentView() {
        return 0;
    }

    @Override
    public View getDataBindingView(ViewGroup container) {
        // Inflates fragment_witness_home through the system LayoutInflater without attaching it to
        // container, and keeps the binding for all later access to views.
        binding = (FragmentWitnessHomeBinding) DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.fragment_witness_home, container, false);
        return binding.getRoot();
    }


    @Override
    public void init() {
        // Created before loadChannels, so a failure reported through showLoadError finds an
        // adapter with a count of 0 instead of a null field.
        channelAdapter = new WitnessChannelAdapter(getChildFragmentManager(), new ArrayList<>());

        // Keeps up to 3 pages on each side of the current page alive.
        binding.viewPager.setOffscreenPageLimit(3);
        ViewPager1Delegate.d.a(binding.viewPager, binding.tabBar.tabLayout, null);

        // A retry from the tips layout calls refreshChannels, which runs the same load as
        // loadChannels.
        initTips(binding.tipsLayout, () -> presenter.refreshChannels());

        binding.orderId.setOnClickListener(this);
        binding.personalCenter.setOnClickListener(this);
        binding.searchBar.setOnClickListener(this);

        presenter.loadChannels();
        bindRxBus();
    }

    @Override
    public void showOrderLabel(int resId) {
        binding.orderText.setText(resId);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // The order button flips the presenter's sort order, then calls
        // CommonTools.preventRepeatClick on the view with 2000 ms.
        if (v.getId() == R.id.order_id) {
            presenter.toggleOrder();
            CommonTools.preventRepeatClick(v, 2000);
        } else if (v.getId() == R.id.personal_center) {
            // Opens personal works through the user service with the title 个人作品集 and the flag
            // true.
            SPIInstance.userService.openPersonalWorks("个人作品集", true, null, null);
        } else if (v.getId() == R.id.search_bar) {
            startActivity(new Intent(getActivity(), WitnessSearchActivity.class));
        }
        // Runs for every click, whichever branch matched, including ids not handled above.
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the presenter to resume every WitnessVideoViewModel it holds.
        presenter.resumeVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's bus binding when the view is torn down.
        presenter.unregisterRxBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
