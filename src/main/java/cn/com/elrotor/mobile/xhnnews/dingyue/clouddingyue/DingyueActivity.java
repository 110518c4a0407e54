/*
 * Screen for editing the user's column subscriptions. The top DragGrid shows subscribed columns
 * and the bottom grid shows recommended columns whose type matches the first stored column type;
 * both lists come from DingyueListModel. At start it draws the stored lists at once and also asks
 * the server for a refresh, whose callback redraws them. Tapping a bottom item subscribes it, and
 * tapping a top item in edit mode moves it down. Each move animates a snapshot of the cell across
 * an overlay layer before the adapters drop the marked item. Leaving through the done button, the
 * back key, closing edit mode or opening a column saves the order and posts a DingyueChangeEvent
 * on RxBus.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.DingyueChangeEvent;
import cn.com.elrotor.mobile.base.rxbus.event.DisNewColumnEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpColumnEvent;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;
import cn.com.elrotor.mobile.xhnnews.dingyue.DragAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.DragGrid;
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.more.DingyueMoreActivity;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherGridView;

import java.util.List;

/**
 * 云订阅
 */
public class DingyueActivity extends BaseSlideBackActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Set when a move animation starts and cleared when it ends; onItemClick ignores taps while it
     * is true.
     */
    boolean isAnimating = false; // 标记是否正在执行动画
    /**
     * Set by every item move in onItemClick and never cleared here, so once true each later
     * saveAndNotify call saves and posts again.
     */
    boolean hasChanged = false; // 标记是否有栏目移动或者栏目变化
    /**
     * Set after a successful server refresh, so closing the screen posts a change event even if
     * the user moved nothing.
     */
    boolean pendingChange = false; // 标记内容有变化， 需要在DingyueActivity结束的时候通知观察者
    /**
     * Toggled by the edit button; it decides whether a tap on the top grid moves the column or
     * opens it.
     */
    private boolean isModifying = false; // 标记是否点击了“编辑”进入了编辑状态
    private TextView dragHintText; // 拖动排序提示文本
    private TextView moreButton; // 更多按钮的引用
    private TextView modifyButton; // “编辑”的按钮引用
    private ImageView okImage; // 完成按钮的引用
    private ImageView moreNewBadge; // 更多的小红点
    private DragGrid dragGrid; // 顶部订阅的栏目
    private OtherGridView recommendGrid; // 底部推荐的栏目
    DragAdapter dragAdapter; // 顶部栏目的适配器
    OtherAdapter otherAdapter; // 底部推荐栏目适配器

    List<Dingyue_list> subscribedList; // 用户订阅的栏目(上面显示)
    List<Dingyue_list> recommendList; // 推荐的栏目（下面显示）

    /**
     * Only the first element is used: it selects the recommended list and is the type that
     * findAdapterFor and findGridFor match against.
     */
    private String[] columnTypes; // 推荐栏目的类型数组

    DingyueListModel model = new DingyueListModel();
    private TipsHelper tipsHelper; // 辅助显示加载中、加载失败等提示框

    private BroadcastReceiver receiver = null;

    /**
     * 栏目列表请求的回调
     */
    private NoRefreshCallbackInterface<BaseBean> callback = new NoRefreshCallbackInterface<BaseBean>() {

        // The empty tip is shown only for a non-null, empty list; a null or non-empty list redraws
        // both grids and marks pendingChange.
        @Override
        public void onSuccess(BaseBean bean) {
            tipsHelper.hideLoading();
            if (bean instanceof DingyueListBean) {
                List<DingyueListBean.ChannelCategory> data = ((DingyueListBean) bean).data;
                if (data != null && data.size() <= 0) {
                    tipsHelper.showEmpty();
                    return;
                }
                initData();
                pendingChange = true;
            }
        }

        // Passes true to showError when four or fewer columns are subscribed and false when there
        // are five or more.
        @Override
        public void onFailure(BaseBean bean) {
            tipsHelper.hideLoading();
            String errorMsg = bean.message;
            MyToast.show(DingyueActivity.this, errorMsg);
            if (subscribedList.size() <= 4) {
                tipsHelper.showError(true, bean.message);
            } else {
                tipsHelper.showError(false, bean.message);
            }
        }

        // Redraws without setting pendingChange, so a request that did not refresh posts no change
        // event on exit.
        @Override
        public void onNoRefresh() {
            tipsHelper.hideLoading();
            initData();
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * 向服务器请求栏目列表数据
     */
    private void requestData() {
        // The outcome arrives in callback: onSuccess, onFailure or onNoRefresh.
        tipsHelper.showLoading(true);
        model.refreshColumns(this, callback);
    }

    /**
     * Adds a full-size LinearLayout on top of the decor view to carry the flying item image;
     * onAnimationEnd removes it again.
     */
    private ViewGroup addOverlayLayout() {
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout overLayout = new LinearLayout(this);
        overLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(overLayout);
        return overLayout;
    }

    /**
     * 加载内部推荐栏目类型
     */
    private void loadColumnType() {
        columnTypes = SharedPreferencesTools.getColumnType(this);
    }

    /**
     * 保存用户当前的订阅栏目，并通知观察者
     */
    private void saveAndNotify() {
        // The order is saved from subscribedList and the adapter's channel list; pendingChange is
        // left set on this path.
        if (hasChanged || dragAdapter.isListChanged) { //需要保存数据
            DingyueListModel.saveColumnOrder(this, subscribedList, dragAdapter.getChannelList());
            RxBus.getDefault().post(new DingyueChangeEvent());
        } else if (pendingChange) {
            RxBus.getDefault().post(new DingyueChangeEvent());
            pendingChange = false;
        }
    }

    /**
     * Builds new adapters from DingyueListModel on every call (onCreate, the request callback and
     * onDingyueChanged), replacing the ones shown before.
     */
    private void initData() {

        try {
            subscribedList = DingyueListModel.loadSubscribedColumns(this);
            dragAdapter = new DragAdapter(this, subscribedList);
            dragGrid.setAdapter(dragAdapter);
            dragGrid.setOnItemClickListener(this);
            tipsHelper.hideLoading();
            // The more button stays disabled from initView until the lists have loaded here.
            moreButton.setEnabled(true);

            // With no stored column types the bottom grid gets no adapter, and otherAdapter keeps
            // its previous value, which can be null.
            if (columnTypes != null && columnTypes.length > 0) {
                recommendList = DingyueListModel.loadColumnsByType(this, columnTypes[0]);
                otherAdapter = new OtherAdapter(this, recommendList);
                recommendGrid.setAdapter(otherAdapter);
                recommendGrid.setOnItemClickListener(this);
            }
            // 显示更多的小红点，
            if (DingyueListModel.hasNewOtherTypeColumns(this)) {
                moreNewBadge.setVisibility(View.VISIBLE);
            } else {
                moreNewBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while loading leaves the error tip in place of the grids.
            tipsHelper.showError(true, "加载失败！");
            e.printStackTrace();
        }
    }

    private void initView() {
        dragHintText = (TextView) findViewById(R.id.tv_darg_and_sort);
        moreNewBadge = (ImageView) findViewById(R.id.iv_more_new);
        moreButton = (TextView) findViewById(R.id.tv_more);
        moreButton.setOnClickListener(this);
        moreButton.setEnabled(false);
        okImage = (ImageView) findViewById(R.id.sub_top_ok);
        okImage.setOnClickListener(this);
        modifyButton = (TextView) findViewById(R.id.btn_modify);
        modifyButton.setOnClickListener(this);

        dragGrid = (DragGrid) findViewById(R.id.dingyueGridView);
        dragGrid.setNumColumns(4);
        recommendGrid = (OtherGridView) findViewById(R.id.tuijianGridView);
        recommendGrid.setNumColumns(4);
        // The tips helper's refresh action issues the server request again.
        tipsHelper = new DefaultTipsHelper(this, findViewById(R.id.activity_dingyue_scrollview), new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                requestData();
            }
        });
    }

    @Override
    public void finish() {
        // Runs on every exit path, so the new-column flags are cleared and the exit transition is
        // set however the screen closes.
        super.finish();
        DingyueListModel.clearNewFlags(this);
        overridePendingTransition(R.anim.scale_in, R.anim.exit_pop);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.sub_top_ok) {// 用户点击了完成按钮
            saveAndNotify();
            finish();
        } else if (id == R.id.btn_modify) {
            // Entering edit mode only shows the drag hint; leaving it also saves and notifies.
            if (isModifying == false) {
                isModifying = true;
                modifyButton.setText(R.string.dingyue_sub_down);
                dragHintText.setVisibility(View.VISIBLE);
            } else {
                isModifying = false;
                modifyButton.setText(R.string.dingyue_sub_begin);
                dragHintText.setVisibility(View.INVISIBLE);
                saveAndNotify();
            }
            // The adapter and the grid both get the new mode, so item taps and dragging follow it
            // together.
            dragAdapter.setEditMode(isModifying);
            dragGrid.setModify(isModifying);
        } else if (id == R.id.tv_more) {
            startActivity(new Intent(this, DingyueMoreActivity.class));
        }
        Tools.setEnableDelay(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cloud_dingyue);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true,
                false, findViewById(R.id.dingyue_main_layout));
        setSwipeBackEnable(false);
        initView();
        loadColumnType(); // 加载其它类型的栏目
        // The request runs in the background while initData draws the stored lists at once; the
        // callback then redraws them with the refreshed data.
        requestData();
        initData();
        bindRxBus();
        setUmPageTitle("订阅面板");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted each time the activity is destroyed, whether or not anything changed.
        RxBus.getDefault().post(new DisNewColumnEvent());
    }

    /**
     * 点击ITEM移动动画
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // Taps are ignored while a move animation is running.
        if (isAnimating) {
            return;
        }

        int viewId = parent.getId();
        if (viewId == R.id.dingyueGridView) {// 点击顶部已订栏目
            if (isModifying) {
                // Locked columns cannot be removed; tapping one in edit mode does nothing.
                if (!dragAdapter.isLocked(position)) {
                    // The count must exceed five so that five remain after removal: with 6 items
                    // the tap moves one down, leaving 5; with 5 items it shows the toast instead.
                    if (parent.getAdapter().getCount() > 5) {  // 至少保留五个栏目
                        final ImageView moveImageView = getViewImage(view);
                        if (moveImageView != null) {
                            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                            final int[] startLocation = new int[2];
                            newTextView.getLocationInWindow(startLocation);
                            final Dingyue_list channel = ((DragAdapter) parent.getAdapter()).getItem(position);
                            // setNoLogin is set to 0 when a column leaves the top grid and to 1
                            // when it is subscribed from the bottom grid.
                            channel.setNoLogin(0);
                            // Only a column whose type equals columnTypes[0] has a bottom adapter;
                            // any other column is removed from the top grid at once, with no
                            // animation.
                            final OtherAdapter otherAdapter = findAdapterFor(channel);
                            if (otherAdapter != null) {
                                // The target adapter is set invisible before the column is
                                // appended, and onAnimationEnd sets it visible again.
                                otherAdapter.setVisible(false);
                                // 添加到最后一个
                                otherAdapter.addItem(channel);
                                // The 50 ms delay gives the bottom grid time to lay out the
                                // appended item before its last visible child is measured as the
                                // end point.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            int[] endLocation;
                                            GridView otherGridView;
                                            otherGridView = findGridFor(channel);
                                            endLocation = new int[2];
                                            otherGridView.getChildAt(
                                                    otherGridView.getLastVisiblePosition())
                                                    .getLocationInWindow(endLocation);
                                            animateItemMove(moveImageView, startLocation, endLocation, channel,
                                                    dragGrid, otherAdapter);
                                            // The item is only marked here; removeMarked in
                                            // onAnimationEnd takes it out of the top grid. An
                                            // exception in this runnable is swallowed.
                                            dragAdapter.setRemovePosition(position);
                                        } catch (Exception localException) {
                                        }
                                    }
                                }, 50L);
                            } else {
                                dragAdapter.setRemovePosition(position);
                                dragAdapter.removeMarked();
                            }
                            // Set on both the animated and the immediate path.
                            hasChanged = true;
                        }
                    } else {
                        MyToast.show(this, "至少保留五个栏目");
                    }
                }
            } else {
                // Outside edit mode a tap opens the column: the order is saved, a JumpColumnEvent
                // with its classid is posted, and the screen closes.
                saveAndNotify();
                JumpColumnEvent event = new JumpColumnEvent();
                event.setClassId(dragAdapter.getItem(position).getClassid());
                RxBus.getDefault().post(event);
                finish();
            }
        } else if (viewId == R.id.tuijianGridView) {// 点击底部推荐栏目
            // This branch does not check isModifying, so bottom items can be subscribed in either
            // mode.
            final ImageView moveImageView = getViewImage(view);
            if (moveImageView != null) {
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final Dingyue_list channel = ((OtherAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                channel.setNoLogin(1);
                dragAdapter.setVisible(false);
                dragAdapter.addItem(channel);// 添加到最后一个

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        int[] endLocation;
                        OtherAdapter rObj;
                        OtherGridView grugObje;

                        try {
                            rObj = findAdapterFor(channel);
                            grugObje = findGridFor(channel);
                            endLocation = new int[2];
                            // The end point is the top grid's last visible child, which is the
                            // column just appended.
                            dragGrid.getChildAt(dragGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);
                            animateItemMove(moveImageView, startLocation, endLocation, channel, grugObje, rObj);
                            rObj.setRemovePosition(position);

                        } catch (Exception localException) {
                            // On failure the top grid is shown again and the column is removed
                            // from the bottom grid without animating.
                            localException.printStackTrace();
                            dragAdapter.setVisible(true);
                            dragAdapter.notifyDataSetChanged();
                            OtherAdapter fallbackAdapter = findAdapterFor(channel);
                            if (fallbackAdapter != null) {
                                fallbackAdapter.setRemovePosition(position);
                                fallbackAdapter.removeMarked();
                            }
                        }
                    }
                }, 50L);

                hasChanged = true;
            }
        }
    }

    private OtherGridView findGridFor(Dingyue_list channel) {
        try {
            // Returns recommendGrid only for a column of the first stored type. A null channel, a
            // different type, a null type or missing columnTypes all give null; the exceptions are
            // caught.
            if (channel != null && channel.getType().equals(columnTypes[0])) {
                return recommendGrid;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    /**
     * 执行动画
     *
     * @param moveImageView 移动的图像
     * @param startLocation 移动起点
     * @param endLocation   移动终点
     * @param moveChannel   移动的栏目
     * @param grug          起始栏目
     * @param otherAdapter  推荐栏目的适配器
     */
    private void animateItemMove(final View moveImageView, int[] startLocation, int[] endLocation,
                                 final Dingyue_list moveChannel, final GridView grug, final OtherAdapter otherAdapter) {

        // 把移动的图像放到覆盖层上
        int[] location = new int[2];
        // The image's own window location becomes its margins on the overlay. TranslateAnimation
        // deltas are relative to that laid-out position, so over 300 ms the image is drawn shifted
        // from startLocation to endLocation, for example from (40, 300) to (520, 120).
        moveImageView.getLocationInWindow(location);
        ViewGroup rootView = addOverlayLayout();
        final View frameView = placeViewAt(rootView, moveImageView, location);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1],
                endLocation[1]);
        translateAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimation);
        moveImageView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            public void onAnimationEnd(Animation animation) {
                // The image is removed from the overlay at once, and the overlay is removed from
                // the decor view in a later post.
                rootView.removeView(frameView);
                final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                    }
                });
                // grug is the grid the item left. A DragGrid means a move from top to bottom, so
                // the bottom adapter is shown and the top adapter drops its marked item; otherwise
                // the roles are reversed.
                if (grug instanceof DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    dragAdapter.removeMarked();
                } else {
                    dragAdapter.setVisible(true);
                    dragAdapter.notifyDataSetChanged();
                    otherAdapter.removeMarked();
                }
                // Cleared only after both adapters have been updated, so the next tap sees the
                // final lists.
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private OtherAdapter findAdapterFor(Dingyue_list channel) {
        try {
            // Same type rule as findGridFor; it returns null for unmatched types or on any caught
            // exception.
            if (channel != null && channel.getType().equals(columnTypes[0])) {
                return otherAdapter;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    /**
     * Snapshots the tapped cell's drawing cache into a new bitmap before the cache is disabled, so
     * the image still holds the pixels afterwards.
     */
    private ImageView getViewImage(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache;
        cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * The location is applied as left and top margins inside the overlay LinearLayout; the layout
     * params are set after the view is added.
     */
    private View placeViewAt(ViewGroup parentView, View view, int[] location) {
        int x = location[0];
        int y = location[1];
        parentView.addView(view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * 当栏目发生变化时得到通知，刷新界面数据
     */
    @Subscribe
    public void onDingyueChanged(DingyueChangeEvent event) {
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves and closes, like the done button, and consumes the key so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
            saveAndNotify();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
