/*
 * Shows the 24-hour hot list in a pull-to-refresh RecyclerView. onViewCreated attaches the
 * adapter, turns off load-more, and sends both pull-to-refresh and the tips view's retry to
 * viewModel.refresh(). Results come back through onNetworkResponded. It stops both refresh
 * animations and, on success, posts BenReBangUpdateEvent so the hosting activity updates its date
 * label, then passes the items to the adapter.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.rxbusevent.BenReBangUpdateEvent;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentBenHot24LayoutBinding;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class BenHot24ListFragment extends MvvmFragment<FragmentBenHot24LayoutBinding, BenHot24ViewModel, BaseViewModel> {
    public BenHot24RecyclerViewAdapter adapter = new BenHot24RecyclerViewAdapter();

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public BenHot24ViewModel createViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same instance across
        // configuration changes, so a rotation does not start a new load.
        return new ViewModelProvider(this).get(BenHot24ViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ben_hot24_layout;
    }


    @Override
    public void onNetworkResponded(ArrayList<BaseViewModel> viewModels, boolean success) {
        // Both finish calls run on every response, so the spinner stops even when the request
        // failed.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore(0);
        // On failure, nothing is posted and the adapter keeps its previous items.
        if (success) {
            showSuccess();
            RxBus.getInstance().post(new BenReBangUpdateEvent());
            adapter.setItems(viewModels);
        }

    }

    @Override
    public void onViewCreated() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewDataBinding.recyclerView.setAdapter(adapter);

        // Only pull-to-refresh is enabled, so load-more never triggers here.
        viewDataBinding.refreshLayout.setEnableLoadMore(false);
        viewDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext(), null));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        // refreshData is the retry action handed to the tips view. It triggers the same refresh as
        // a pull.
        initTips(viewDataBinding.refreshLayout, this::refreshData, false);
    }

    private void refreshData() {
        viewModel.refresh();
    }
}
