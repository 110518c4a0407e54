/*
 * Implements a column-editing screen with two grids: the top DragGrid shows the user's subscribed
 * columns and the bottom OtherGridView shows the other columns loaded for the first stored id. In
 * edit mode, tapping a grid item moves it to the other grid: the adapters change at once, and a
 * snapshot image of the cell slides across a full-window overlay for 300 ms before the source
 * adapter drops its pending item. Outside edit mode, tapping a subscribed column saves, posts a
 * JumpColumnEvent and closes. The shared animating flag blocks new taps while a move runs.
 * columnsChanged and dragAdapter.isListChanged decide whether saveColumn writes the list and posts
 * a DingyueChangeEvent.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue;

import android.content.BroadcastReceiver;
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

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent;
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.DragAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.DragGrid;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherGridView;
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.List;

/**
 * 栏目编辑页面
 */
public class CloudDingyueActivity extends BaseSlideBackActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Set true just before the 50 ms delayed start, not only in onAnimationStart, so a second tap
     * in that gap is also ignored by onItemClick.
     */
    public boolean animating = false; // 当前是否有移动动画在运行
    public TextView modifyButton;              //编辑按钮
    public TextView dragSortTitle;             //“按住拖动排序”提示
    public DragGrid dragGrid;                  //上面的-拖动的页面
    public OtherGridView otherGridView;        //下面的-点击的页面
    public DragAdapter<Dingyue_list_xhn> dragAdapter;           //拖动的适配器
    public OtherAdapter<Dingyue_list_xhn> otherAdapter;         //点击的适配器
    public List<Dingyue_list_xhn> otherColumns;                 // 其它栏目列表
    public List<Dingyue_list_xhn> subscribedColumns;            // 用户已订阅的栏目
    public boolean isModifying = false;            //是否在编辑状态
    /**
     * Set by each move between the grids; saveColumn also saves when only the drag adapter's order
     * changed.
     */
    public boolean columnsChanged = false;         // 用户是否修改过任何栏目操作
    /**
     * When true and nothing else changed, saveColumn still posts one DingyueChangeEvent and then
     * clears it, so each setting yields at most one event.
     */
    public boolean notifyColumnChanged = false;    // 退出时是否需要通知栏目变化
    public ImageView confirmBtn;               //确认排序按钮
    public TipsHelper tipsHelper;
    /**
     * Only element 0 is used: it picks the other-column list to load and is matched against an
     * item's type to find its adapter and grid.
     */
    public String[] itemIds;
    public BroadcastReceiver receiver = null;


    /**
     * 读取栏目id
     */
    private void initData() {
        // Must run before loadColumnsData, which reads itemIds; a null or empty array leaves the
        // lower grid without an adapter.
        itemIds = SharedPreferencesTools.getDingyueIds(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        dragSortTitle = (TextView) findViewById(R.id.tv_darg_and_sort);

        confirmBtn = (ImageView) findViewById(R.id.sub_top_ok);
        confirmBtn.setOnClickListener(this);
        modifyButton = (TextView) findViewById(R.id.btn_modify);
        modifyButton.setOnClickListener(this);

        dragGrid = (DragGrid) findViewById(R.id.dingyueGridView);
        // Both grids lay out four cells per row.
        dragGrid.setNumColumns(4);

        otherGridView = (OtherGridView) findViewById(R.id.tuijianGridView);
        otherGridView.setNumColumns(4);

        // Loading and error tips are shown over the scroll view; loadColumnsData hides or replaces
        // them.
        tipsHelper = new DefaultTipsHelper(this, findViewById(R.id.activity_dingyue_scrollview), null);
    }

    /**
     * 加载栏目相关数据
     */
    private void loadColumnsData(){
        try {
            NewsSubscribeModel.Companion companion = NewsSubscribeModel.Companion;
            //我的栏目
            subscribedColumns = companion.getSubscribedList();
            dragAdapter = new DragAdapter<Dingyue_list_xhn>(this, subscribedColumns,false);
            dragGrid.setAdapter(dragAdapter);
            dragGrid.setOnItemClickListener(this);
            // Loading is hidden once the subscribed list is bound, before the other list is
            // fetched.
            tipsHelper.hideLoading();
            // Without a stored id, otherColumns and otherAdapter stay as they were, null on first
            // load, and the lower grid gets no adapter.
            if (null != itemIds && itemIds.length > 0) {
                //其他栏目
                otherColumns = companion.getOtherList(itemIds[0]);
                otherAdapter = new OtherAdapter<Dingyue_list_xhn>(this,otherColumns,false);
                otherGridView.setAdapter(otherAdapter);
                otherGridView.setOnItemClickListener(this);
            }
        }catch (Exception e){
            // Any exception, including one from getOtherList, shows the error tip, even though the
            // subscribed grid may already be bound.
            tipsHelper.showError(true,"加载失败！");
            e.printStackTrace();
        }
    }

    /**
     * 保存栏目信息
     */
    private void saveColumn(){
        // Writes when either a move happened or the drag adapter reports a reorder, passing the
        // original list and the adapter's current order.
        if (columnsChanged || dragAdapter.isListChanged) {
            // 更新并保存栏目
            NewsSubscribeModel.saveSubscribedList(subscribedColumns,dragAdapter.getItemList());
            // This activity also subscribes to DingyueChangeEvent in onDingyueChanged, so a post
            // while it is registered can rebuild both adapters through loadColumnsData.
            RxBus.getDefault().post(new DingyueChangeEvent(0));
        } else{
            if (notifyColumnChanged) {
                RxBus.getDefault().post(new DingyueChangeEvent(0));
                notifyColumnChanged = false;
            }
        }
    }

    /**
     * 从Item项的绘制缓存生成ImageView
     *
     * @param sourceView
     * @return ImageView
     */
    private ImageView getView(View sourceView) {
        ImageView iv;
        // Clears any stale cache so the snapshot shows the cell as drawn now; the bitmap is copied
        // before the cache is disabled, since disabling it discards the cached bitmap.
        sourceView.destroyDrawingCache();
        sourceView.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(sourceView.getDrawingCache());
        sourceView.setDrawingCacheEnabled(false);
        iv = new ImageView(CloudDingyueActivity.this);
        iv.setImageBitmap(cache);

        return iv;
    }


    /**
     * 移动动画效果。
     *
     * @param moveView 要移动的View
     * @param startPos 移动的起始位置
     * @param endPos   移动的结束位置
     * @param item
     * @param fragment
     */
    public final void moveItemAnimated(final View moveView, int[] startPos, final int[] endPos, final Dingyue_list_xhn item, final GridView fragment, final OtherAdapter adapter) {
        // Window position of moveView, used as its margins inside the overlay; the visible motion
        // comes from the translation between startPos and endPos.
        int[] initPos = new int[2];
        moveView.getLocationInWindow(initPos);
        final ViewGroup moveLinearLayout = createAnimLayout();
        final View mAnimItem = addViewToAnimLayout(moveLinearLayout, moveView, initPos);
        // Offsets are absolute pixels relative to the copy's layout position, e.g. start (40, 300)
        // and end (200, 900) slide it 160 px right and 600 px down.
        TranslateAnimation moveAnimation = new TranslateAnimation(startPos[0], endPos[0], startPos[1], endPos[1]);
        moveAnimation.setDuration(300L);
        AnimationSet moveAnimationSet = new AnimationSet(true);
        // The copy is not held at its end point; it is removed from the overlay in onAnimationEnd
        // anyway.
        moveAnimationSet.setFillAfter(false);
        moveAnimationSet.addAnimation(moveAnimation);
        mAnimItem.startAnimation(moveAnimationSet);
        // Attached right after startAnimation; the animation only begins on the next draw, so
        // onAnimationStart is still delivered.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the copy and then the overlay itself from the decor view, so each move
                // leaves no extra layout behind.
                moveLinearLayout.removeView(mAnimItem);
                ((ViewGroup) getWindow().getDecorView()).removeView(moveLinearLayout);
                // fragment is the source grid: from the DragGrid, the target slot in the lower
                // adapter is revealed and the drag adapter drops its pending item; otherwise the
                // reverse.
                if (fragment instanceof DragGrid) {
                    adapter.setShowLastTitle(true);
                    adapter.notifyDataSetChanged();
                    dragAdapter.removePendingItem();
                } else {
                    dragAdapter.setShowLastItem(true);
                    dragAdapter.notifyDataSetChanged();
                    adapter.removePendingItem();
                }
                // Cleared only here or in the failure paths of onItemClick, so taps stay blocked
                // for the whole move.
                animating = false;
            }
        });
    }

    /**
     * 把要移动的Item添加到真正移动的Layout上
     *
     * @param vg       动画所在的Layout
     * @param view     要移动的View
     * @param location View的初始位置
     */
    private View addViewToAnimLayout(ViewGroup vg, View view, int[] location) {
        // The location becomes left and top margins in the full-window LinearLayout, placing the
        // copy where the cell was.
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);

        return view;
    }

    /**
     * 在DecorView上创建一个铺满窗口的动画Layout
     */
    private ViewGroup createAnimLayout() {
        // The overlay goes on the decor view so the copy can travel across both grids and draw
        // above the content.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(CloudDingyueActivity.this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }


    /**
     * 查找根据栏目项，对应的adapter
     * @param lastItem
     * @return
     */
    public final OtherAdapter<Dingyue_list_xhn> findOtherAdapter(Dingyue_list_xhn lastItem) {
        try {
            // A null itemIds, an empty array or a null type throws, is caught and yields null, the
            // same as a type that does not match itemIds[0].
            if(lastItem != null && lastItem.getType().equals(itemIds[0])){
                return otherAdapter;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same matching rule as findOtherAdapter, returning the lower grid instead of its adapter.
     */
    public final OtherGridView findOtherGridView(Dingyue_list_xhn lastItem) {
        try {
            if(lastItem != null && lastItem.getType().equals(itemIds[0])){
                return otherGridView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Subscribe
    public void onDingyueChanged(DingyueChangeEvent event){
        // Rebuilds both adapters from the model, replacing any unsaved state held in them.
        loadColumnsData();
    }

    @Override
    public void finish() {
        super.finish();
        // The model is notified after the activity has begun finishing.
        NewsSubscribeModel.onManageFinish();
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Confirm saves first, because finish alone does not call saveColumn.
        if (id == R.id.sub_top_ok) {
            saveColumn();
            finish();
        }else if (id == R.id.btn_modify) {
            // Toggles edit mode; leaving it saves right away, so changes persist even without
            // confirm.
            if (!isModifying) {
                isModifying = true;
                modifyButton.setText(R.string.dingyue_sub_down);
                dragSortTitle.setVisibility(View.VISIBLE);//显示编辑提示
            }else{
                isModifying = false;
                modifyButton.setText(R.string.dingyue_sub_begin);
                dragSortTitle.setVisibility(View.INVISIBLE);
                saveColumn();
            }
            // Adapter and grid both receive the new mode so cell display and drag handling agree.
            dragAdapter.setModify(isModifying);
            dragGrid.setModify(isModifying);
        }
        // Runs for every click, including ids that match neither branch.
        CommonTools.handleClick(v);
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_dingyue);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,false,findViewById(R.id.dingyue_main_layout));
        // initView must come first, since loadColumnsData binds adapters to the grids it finds.
        initView();
        initData();
        loadColumnsData();
        bindRxBus();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DisNewColumnEvent is posted whenever the activity is destroyed, whichever path closed
        // it.
        RxBus.getDefault().post(new DisNewColumnEvent(0));
    }


    @Override
    @QtDataInstrumented
    public void onItemClick(final AdapterView<?> parent,final View view,final int position,long id) {
        if(animating){
            // Ignored taps are still tracked before returning.
            ClickTracker.trackListView(parent, view, position);
            return;
        }
        // Insertion index in the lower adapter.
        int pos = 0;
        if (parent.getId() == R.id.dingyueGridView) {
            if (isModifying) {
                //被点格子是用户不可以删除的，不处理
                if (!dragAdapter.isFixed(position)) {
                    // More than 5 means at least 6, so at least 5 remain after removal; with
                    // exactly 5 the toast is shown.
                    if (parent.getAdapter().getCount() > 5) {      //只有栏目大于5条时
                        final ImageView imageView = getView(view);
                        if (imageView != null) {
                            //动画开始坐标
                            TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                            final int[] startLocation = new int[2];
                            // The start point is taken from the cell's text view, not from the
                            // whole cell.
                            newTextView.getLocationInWindow(startLocation);

                            //从我的栏目移到其他栏目
                            final Dingyue_list_xhn item = ((DragAdapter<Dingyue_list_xhn>) parent.getAdapter()).getItem(position);
                            // Marked unsubscribed before moving, so the saved list reflects the
                            // new state.
                            item.setSubscribed(0);

                            final OtherAdapter<Dingyue_list_xhn> finalOtherAdapter = findOtherAdapter(item);
                            if (finalOtherAdapter != null) {
                                // Hides the newly inserted cell until onAnimationEnd sets this
                                // back to true.
                                finalOtherAdapter.setShowLastTitle(false);
                                // 找到第一个顺序不小于该栏目的位置
                                pos = finalOtherAdapter.getItems().size();
                                for (int i = 0; i < finalOtherAdapter.getItems().size(); i++) {
                                    if (finalOtherAdapter.getItems().get(i).getOrder() >= item.getOrder()) {
                                        pos = i;
                                        break;
                                    }
                                }
                                finalOtherAdapter.insertItem(pos, item);
                                final int finalPos = pos;
                                animating = true;
                                // The 50 ms delay lets the lower grid lay out the inserted cell so
                                // its child view has a position.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            int[] endLocation = new int[2];
                                            //获取终点坐标
                                            OtherGridView targetGridView = findOtherGridView(item);
                                            // If that child is not laid out or visible, the grid's
                                            // own screen position is used as the end point.
                                            if(targetGridView.getChildAt(finalPos)!=null) {
                                                targetGridView.getChildAt(finalPos).getLocationInWindow(endLocation);
                                            }else{
                                                targetGridView.getLocationOnScreen(endLocation);
                                            }
                                            //执行动画移动
                                            moveItemAnimated(imageView, startLocation, endLocation, item, dragGrid, finalOtherAdapter);
                                            //逻辑操作（移除item）
                                            dragAdapter.setPendingRemovePosition(position);
                                        } catch (Exception localException) {
                                            localException.printStackTrace();
                                            animating = false;
                                        }
                                    }
                                }, 50L);
                            } else {
                                // No matching lower adapter: the item is removed from the top grid
                                // at once, without animation.
                                dragAdapter.setPendingRemovePosition(position);
                                dragAdapter.removePendingItem();
                            }
                            // Marks a change even on the non-animated path so saveColumn writes
                            // it.
                            columnsChanged = true;
                        }
                    }else{
                        MyToast.INSTANCE.show(this,"至少保留五个栏目");
                    }
                }
            } else {
                // Outside edit mode a tap opens the column: save, post its classId for navigation,
                // then close.
                saveColumn();
                JumpColumnEvent jumpColumnEvent = new JumpColumnEvent(0);
                jumpColumnEvent.columnId = dragAdapter.getItem(position).getClassId();
                RxBus.getDefault().post(jumpColumnEvent);
                finish();
            }
        } else if (parent.getId() == R.id.tuijianGridView) {
            //从其他栏目移到我的栏目
            final ImageView imageView = getView(view);
            if (imageView != null) {
                TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final Dingyue_list_xhn item = ((OtherAdapter<Dingyue_list_xhn>) parent.getAdapter()).getItem(position);
                item.setSubscribed(1);
                // The appended cell stays hidden until onAnimationEnd shows it.
                dragAdapter.setShowLastItem(false);
                dragAdapter.addItem(item);     // 添加该item到订阅里
                animating = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            //获取终点坐标
                            OtherAdapter<Dingyue_list_xhn> otherAdapter = findOtherAdapter(item);
                            OtherGridView otherGridView = findOtherGridView(item);
                            // The end point is the last visible child of the drag grid, the
                            // appended cell when it is on screen.
                            dragGrid.getChildAt(dragGrid.getLastVisiblePosition()).getLocationInWindow(endLocation);


                            //逻辑操作（移除item）
                            otherAdapter.setPendingRemovePosition(position);
                            //执行动画移动
                            moveItemAnimated(imageView, startLocation, endLocation, item, otherGridView, otherAdapter);
                        } catch (Exception localException) {
                            localException.printStackTrace();
                            // On failure the added item is shown and removed from the lower list
                            // at once, so the move still completes without animation.
                            dragAdapter.setShowLastItem(true);
                            dragAdapter.notifyDataSetChanged();
                            OtherAdapter<Dingyue_list_xhn> fallbackAdapter = findOtherAdapter(item);
                            if (fallbackAdapter != null) {
                                fallbackAdapter.setPendingRemovePosition(position);
                                fallbackAdapter.removePendingItem();
                            }
                            animating = false;
                        }
                    }
                }, 50L);
                // Set as soon as the item is added, before the delayed animation runs.
                columnsChanged = true;
            }
        }
        ClickTracker.trackListView(parent, view, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back saves and closes, returning true so the default back handling does not also
            // run.
            saveColumn();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
