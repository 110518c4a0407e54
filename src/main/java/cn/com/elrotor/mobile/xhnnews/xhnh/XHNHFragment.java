/*
 * Shows a paged news list in a pull-to-refresh RecyclerView with a header of two entry rows, and
 * raises a popup when the clipboard holds a new link. onCreateView inflates the layout once, runs
 * initView to wire the refresh layout, tips helper, adapter, header and scroll listener, then
 * starts a first load with isXiala true. loadData passes page 0 or pageId to model.b with a
 * wrapper from modeCallback, and that wrapper hands the result to the shared callback, which
 * replaces or appends rows in newsList. The scroll helpers and RecyclerViewListener share
 * targetPosition and pendingScroll to finish a scroll whose target was off screen. Visibility
 * changes and resumes run the clipboard check, and bus events force a refresh.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.FoundDingyueChangeEvent;
import cn.com.elrotor.mobile.base.rxbus.event.FoundGetUrlEvent;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircularAnim;
import cn.com.elrotor.mobile.base.util.ClipboardTools;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.HtmlTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.views.NewsGoTopView;
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.XhnhBean;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.ZMT_news_;
import cn.com.elrotor.mobile.xhnnews.xhnh.model.XhnhModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class XHNHFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FoundReadRvAdapter adapter;
    /**
     * The same list object is given to the adapter at construction and in setNewData, so clear and
     * addAll here change the adapter's rows; click positions also index into it.
     */
    private List<ZMT_news_> newsList = new ArrayList<>();
    private boolean showGoTop;
    private NewsGoTopView.GoTopInterface goTopInterface;
    public LinearLayoutManager layoutManager;//Recycler布局
    /**
     * Read by RecyclerViewListener when pendingScroll is set, so callers of the scroll helpers
     * must assign it before scrolling; scrollToTop sets it to 0.
     */
    private int targetPosition = 0;
    private boolean pendingScroll = false;
    /**
     * Updated by RecyclerViewListener; onScrolled only changes the go-top button while this is not
     * idle.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;//当前的滑动状态
    private boolean isVisibleToUser;//是否可见;
    private TipsHelper tipsHelper;
    private View headView;
    private ZmtCopyPop copyPop;
    /**
     * Last clipboard link seen; it is also stored in preferences so the same link does not raise
     * the popup twice, and it is passed to the recommend screen from the header.
     */
    private String copyUrl = "";
    private LinearLayout tuijianLayout;
    private XhnhModel model=new XhnhModel();

    /**
     * Without a context nothing is requested. A refresh asks for page 0 and shows the loading tip
     * only while the list is still empty; a load-more asks for pageId, which onLoadMoreRequested
     * has already incremented.
     */
    private void loadData() {
        if (mContext == null) {
            return;
        }
        if (isXiala) {
            if (newsList.size() == 0) {//第一次刷新显示loading状态
                tipsHelper.showLoading(true);
            }

            model.b(0,modeCallback(true));
        } else {
            model.b(pageId,modeCallback(false));
        }


    }
    /**
     * Shared result handler; it branches on isXiala as restored by the modeCallback wrapper. A
     * non-empty refresh replaces all rows, resets pageId to 0 and re-enables load-more; a
     * non-empty load-more appends rows.
     */
    BaseCallbackInterface callback =new BaseCallbackInterface<XhnhBean>() {
        @Override
        public void onSuccess(XhnhBean result) {
            List<ZMT_news_> timeLineIndices = result.getData().getValue();
            if (timeLineIndices.size() > 0) {
                if (isXiala) {
                    newsList.clear();
                    newsList.addAll(timeLineIndices);
                    pageId = 0;
                    adapter.setNewData(newsList);
                    adapter.setEnableLoadMore(true);

                } else {
                    adapter.addData(timeLineIndices);
                    // A short page is taken as the last one: a load-more returning 7 rows appends
                    // them, shows the toast and turns load-more off, while 10 rows leaves it on.
                    if (timeLineIndices.size() < 10) {
                        MyToast.show(mContext, "没有更多了！");
                        adapter.setEnableLoadMore(false);
                    }
                }
            } else {
                if (isXiala) {
                    MyToast.show(mContext, "没有数据！");
                } else {
                    MyToast.show(mContext, "没有更多了！");
                }
                // An empty result turns load-more off for refresh and load-more alike.
                adapter.setEnableLoadMore(false);

            }
        }

        @Override
        public void onFailure(XhnhBean info) {
            // A failed load-more undoes the pageId++ from onLoadMoreRequested so the next attempt
            // asks for the same page; a failed refresh shows the error tip instead.
            if (!isXiala) {
                pageId--;
            }
            else {
                tipsHelper.showError(true);
            }
            // Rows carried in a failure result are shown only if nothing is displayed yet, so
            // existing rows are never replaced on failure.
            if (newsList.size() == 0) {
                if (info.getData() != null) {
                    if (info.getData().getValue().size() > 0) {
                        newsList.clear();
                        newsList.addAll(info.getData().getValue());
                        adapter.setNewData(newsList);
                    }
                }
            }

            MyToast.show(mContext, info.message);
            adapter.loadMoreFail();
        }

        @Override
        public void onFinish() {
            // Resetting to false makes any later request that does not set the flag count as a
            // load-more; whichever indicator is running, refresh or load-more, is then stopped.
            isXiala = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
            tipsHelper.hideLoading();
        }
    };

    /**
     * isXiala is one field, so a refresh and a load-more in flight together would overwrite each
     * other's mode; each wrapper writes back the mode captured when its request started before
     * delegating, so the shared callback takes the right branch.
     */
    private BaseCallbackInterface modeCallback(final boolean xiala) {
        return new BaseCallbackInterface<XhnhBean>() {
            @Override
            public void onSuccess(XhnhBean result) {
                isXiala = xiala;
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(XhnhBean info) {
                isXiala = xiala;
                callback.onFailure(info);
            }

            @Override
            public void onFinish() {
                isXiala = xiala;
                callback.onFinish();
            }
        };
    }
    /**
     * Must run after initAdapter because the header is added to the adapter; tuijianLayout is also
     * kept as the anchor for the clipboard popup.
     */
    private void initHeader() {
        headView = View.inflate(mContext, R.layout.xhnh_head_layout, null);
        headView.findViewById(R.id.to_xhnh_ll).setOnClickListener(this);
        tuijianLayout = headView.findViewById(R.id.to_tuijian_ll);
        tuijianLayout.setOnClickListener(this);
        adapter.addHeaderView(headView);

    }

    private void initAdapter() {
        // Paging comes from the adapter's load-more listener on recyclerView, so the refresh
        // layout's own load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isXiala = true;
                loadData();
            }
        });
        adapter = new FoundReadRvAdapter(R.layout.fragment_found_read_adapter_item, newsList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading; onFailure decrements it again when the request
                // fails.
                pageId++;
                isXiala = false;
                loadData();
            }
        }, recyclerView);

        adapter.openLoadAnimation(1);
        recyclerView.setHasFixedSize(true);
        // initScrollListener reads this manager back into the layoutManager field, so it must be
        // set before that call.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter ad, View view, int position) {
                Intent intent = null;
                int viewId = view.getId();
                // The target screen is chosen by the tapped child view's id; any other id leaves
                // intent null and nothing opens.
                if (viewId == R.id.fragment_found_read_adapter_item_dyh) {//阅读圈
                        intent = new Intent(getActivity(), FoundMyActivity.class);
                        intent.putExtra("id", newsList.get(position).ID);
                        Monitor.instance().onEvent(" xhnh_reading_circle_one_more");
                } else if (viewId == R.id.fragment_found_read_adapter_item_info) {//文章
                        intent = new Intent(getActivity(), WebPageActivity.class);
                        intent.putExtra("url", newsList.get(position).url);
                        intent.putExtra("title", newsList.get(position).title);
                        intent.putExtra("id", newsList.get(position).ID);
                        intent.putExtra("img", newsList.get(position).picurl);

                }
                if (intent != null) {
                    final Intent animIntent = intent;
                    // The activity is started only after the 400 ms circular reveal ends, and the
                    // window transition is set to none so the reveal is the only animation.
                    CircularAnim.fullActivity(getActivity(), view)
                            .duration(400)
                            .colorOrImageRes(R.color.white)
                            .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    getActivity().startActivity(animIntent);
                                    getActivity().overridePendingTransition(0, 0);
                                }
                            });
                }
                CommonTools.setEnableDelay(view);
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initScrollListener() {
        // layoutManager is assigned only here and only when showGoTop is true; scrollToTop returns
        // early without it, and updateGoTopButton checks for null.
        if (showGoTop) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.a(new RecyclerViewListener());
        }
    }

    /**
     * Both callbacks finish a pending scroll once: the target's child index is targetPosition
     * minus the first visible position, so target 0 with first visible 0 uses child 0 and shifts
     * the list by that child's top. Clearing pendingScroll first keeps later scroll events from
     * repeating the shift.
     */
    public class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingScroll = false;
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int index = targetPosition - firstVisibleItem;
                if ( index >= 0 && index < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(index).getTop();
                    recyclerView.j(0, top);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                pendingScroll = false;
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int index = targetPosition - firstVisibleItem;
                if (index >= 0 && index < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(index).getTop();
                    recyclerView.scrollBy(0, top);
                }
            }
            // Runs only during scrolling and with a button host; a first visible position of 7 or
            // more calls onGoTopHidden, anything lower calls onGoTopShown.
            if(goTopInterface != null && scrollState != RecyclerView.SCROLL_STATE_IDLE){
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                if(firstItem >= 7){
                    goTopInterface.onGoTopHidden();
                }else{
                    goTopInterface.onGoTopShown();
                }
            }
        }
    }

    private void initView() {
        if (contentView != null) {
            refreshLayout = contentView.findViewById(R.id.found_read_smartLayout);
            recyclerView = contentView.findViewById(R.id.found_read_recyclerview);
            // The tips helper's retry does the same as a pull-down: it marks a refresh and
            // reloads.
            tipsHelper =new DefaultTipsHelper(mContext, refreshLayout, new DefaultTipsHelper.RefreshListener() {
                @Override
                public void callRefresh() {
                    isXiala = true;
                    loadData();
                }
            }, true);
            // Order matters: the adapter must exist before the header is added, and the layout
            // manager set in initAdapter is what initScrollListener reads.
            initAdapter();
            initHeader();
            initScrollListener();
        }
    }

    /**
     * 检测剪贴板中是否有链接
     */
    public void checkClipboardUrl() {
        // Runs 10 ms later and only while attached, online and visible. A link differing from the
        // stored one is saved and shown in a new popup under tuijianLayout; the same link does
        // nothing, and non-link text clears the stored value so that link can trigger again later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null && Tools.isNetworkConnected(getContext()) && getUserVisibleHint()) {
                    String text = ClipboardTools.getText();
                    if (!TextUtils.isEmpty(text) && HtmlTools.isUrl(text)) {
                        copyUrl = SharedPreferencesTools.get_zmt_copy_url(getContext());
                        if (!text.equals(copyUrl)) {
                            copyUrl = text;

                            SharedPreferencesTools.set_zmt_copy_url(getContext(), copyUrl);

                            copyPop = new ZmtCopyPop(getContext(), copyUrl);
                            copyPop.toggle(tuijianLayout);

                        }
                    } else {
                        copyUrl = "";
                        SharedPreferencesTools.set_zmt_copy_url(getContext(), copyUrl);
                    }
                }
            }
        }, 10);
    }


    //点击滚动到顶部
    public void scrollToTop() {
        // Requires showGoTop because layoutManager is set only then. A first visible position of
        // 30 or more goes through scrollToPositionTop; for example 45 takes that path, while 12
        // uses smoothScrollToPosition.
        if (!showGoTop) return;
        if (adapter.getItemCount() <= 0) return;
        targetPosition = 0;
        recyclerView.E();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem >= 30) {
            scrollToPositionTop(0);
        } else {
            smoothScrollToPosition(0);
        }
    }

    //设置顶部按钮的显示状态
    public void updateGoTopButton() {
        if(layoutManager != null){
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            // Uses the same threshold of 7 as RecyclerViewListener.onScrolled.
            if(firstItem >= 7){
                goTopInterface.onGoTopHidden();
            }else{
                goTopInterface.onGoTopShown();
            }
        }

    }

    /**
     * 向上滚动到position
     * position 目标位置
     */
    private void scrollToPositionTop(int position) {
        // Three cases: the target is at or above the first visible row; it is visible, so the list
        // shifts by its child's top, and position 5 with first visible 3 uses child 2; or it is
        // below the screen, so pendingScroll lets RecyclerViewListener align it after the list
        // moves.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            recyclerView.m(position);//直接滚动
        } else if (position <= lastVisibleItem) {
            int top = recyclerView.getChildAt(position - firstVisibleItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.m(position);
            pendingScroll = true;//这里是为了调用onScrolled方法
        }
        goTopInterface.onGoTopShown();
    }

    /**
     * 以平滑滚动方式到达列表对应项
     */
    private void smoothScrollToPosition(int position) {
        // Same three cases as scrollToPositionTop, but the go-top button is left unchanged.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItem) {
            recyclerView.n(position);//直接滚动
        } else if (position <= lastVisibleItem) {
            int top = recyclerView.getChildAt(position - firstVisibleItem).getTop();
            recyclerView.j(0, top);
        } else {
            recyclerView.n(position);
            pendingScroll = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        showGoTop = getArguments().getBoolean("goTop", true);
        if (showGoTop) {
            goTopInterface = (NewsGoTopView.GoTopInterface) context;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.to_xhnh_ll) {
                startActivity(new Intent(mContext, XHNHActivity.class));
        } else if (viewId == R.id.to_tuijian_ll) {
                // copyUrl may be empty when the clipboard held no link at the last check.
                Intent intent = new Intent(mContext, FoundTuijianActivity.class);
                intent.putExtra("url",copyUrl);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_old_out_left);
                Monitor.instance().onEvent("toprightcorner_recommend");

        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and the first load are created only once; on later calls the cached view is
        // detached from its old parent, since a view with a parent cannot be added to another
        // container.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_found_read, container, false);

            initView();
            bindRxBus();
            isXiala = true;
            loadData();

        }

        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }


        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The clipboard is checked on resume only while the fragment is marked visible.
        if (isVisibleToUser) {
            checkClipboardUrl();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser) {
            checkClipboardUrl();
        } else {
            // Hiding the fragment closes the popup; exceptions from dismiss are ignored.
            if (copyPop != null) {
                try {
                    copyPop.dismiss();
                } catch (Exception e) {

                }
            }
        }

    }

    //=========================RXbus通讯=========================
    @Subscribe
    public void onDingyueChangeEvent(FoundDingyueChangeEvent event) {
        // autoRefresh runs the refresh listener set in initAdapter, which reloads page 0.
        refreshLayout.autoRefresh();
    }

    @Subscribe
    public void onGetUrlEvent(FoundGetUrlEvent event) {
        checkClipboardUrl();
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        refreshLayout.autoRefresh();
    }
}
