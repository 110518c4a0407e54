/*
 * Subscription management screen: a left list holds a "my channels" entry followed by one entry
 * per category title, and a scroll view on the right shows the subscribed channels in a draggable
 * grid above a RecyclerView with one channel grid per category. onCreate binds the views, applies
 * dark colours, loads data through NewsSubscribeModel and installs the scroll listener, in that
 * order. Tapping an item moves it between the subscribed grid and its category grid with a
 * snapshot animation, and mIsAnimationRunning blocks further taps until the move ends. The left
 * list and the scroll position are kept in step through setSelectedSection, with mIsScrollFlag
 * swallowing one scroll callback after a programmatic scroll. Changes are stored by
 * saveSubscriptionOrder and announced over RxBus when the screen finishes.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.recyclerview.SpaceItemDecoration;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent;
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent;
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.bean.DingyueParent;
import cn.com.elrotor.mobile.xhnnews.dingyue.search.DingyueSearchActivity;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherAdapter;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.OtherGridView;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.TitleGridView;
import cn.com.elrotor.mobile.xhnnews.dingyue.views.TitleGridViewModel;
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅管理页
 */
public class DingyueActivity extends BaseSlideBackActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener{
	//判断动画是否在执行
    public boolean mIsAnimationRunning = false;
	//判断是否改变
	public boolean mIsChanged = false;
    // 标识是否改变顺序
    public boolean mIsOrderChanged = false;
	//标识是否是编辑模式
	public boolean mIsEditMode = false;
	public BroadcastReceiver receiver = null;
    /**
     * Category titles read from preferences; their order fixes left list entries 1..n and the
     * RecyclerView rows 0..n-1.
     */
    public String[] mTitleNames;
    //所有订阅类目
    public List<Dingyue_list_xhn> mSubscribeList;
    //自定义频道
    public DragGrid mDragGrid;
    // 自定义频道title
    public LinearLayout mMyLayout;
    //自定义频道标题
    public TextView mMyText;
    //自定义频道适配器
    public DragAdapter<Dingyue_list_xhn> mDragAdapter;
    /**
     * Shows loading and error tips over the column scroll view; loadChannels hides loading or
     * shows the error.
     */
    public TipsHelper mTipsHelper;
	//可以点击回退的按钮
	public ImageView mOKButton;
    /**
     * Toggles edit mode in onClick; its text switches between begin and done strings.
     */
    public TextView mModifyButton;
    public TextView mSubDragAndSort ;

    /**
     * Left list of sections, fed from mParentList by setupParentAdapter.
     */
    public ListView mListView;
    //父类目适配器
    public DingyueParentAdapter mParentAdapter;
    /**
     * Highlighted section: 0 is "my channels", section n is category row n-1; setSelectedSection
     * ignores requests equal to this value.
     */
    public int mCurrentPosition = 0;

    /**
     * One TitleGridViewModel per title in mTitleNames order, so index i is RecyclerView row i and
     * mParentList entry i+1; findOtherAdapter and findOtherGridView search it by title.
     */
    public ArrayList<BaseViewModel> mMoreColumnList = new ArrayList<BaseViewModel>();
    //所有列表数据
    public RecyclerView mColumnList;
    /**
     * Holds both the subscribed grid and the category RecyclerView, so section offsets are
     * measured inside this view.
     */
    public NestedScrollView mColumnScorllview;
    //监听列表索引
    public int mIndex = -1;
    //标识，处理首次进入的滚动问题
    public boolean mHasEntered = false;
    /**
     * When true, the next scroll callback is skipped and the flag cleared, so a scroll made in
     * code does not reselect a section from the scroll position.
     */
    public boolean mIsScrollFlag=false;
    /**
     * Class id from the "scrollToClassId" extra; on first load the screen scrolls to that
     * channel's category.
     */
    public String pendingScrollClassId;
    // 列表选中
    public AppCompatImageView mRecommendCheckIcon;
    /**
     * Created with the activity, so posted work runs on the thread that built it;
     * scrollToSectionDelayed posts through it.
     */
    public Handler mHandler = new Handler();

	/**
	 * Entry 0 is "my channels", followed by one entry per title; the selected flag on each marks
	 * whether that section has an item with isNew equal to 1.
	 */
	public final List<DingyueParent> mParentList = new ArrayList<>();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue);
		// Read once here and again where adapters or error views need it.
		boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceSetting);
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,
				!isDarkMode, false,
				findViewById(R.id.dingyue_main_layout));
        // Must run before the dark colour block, which uses mOKButton, mListView,
        // mColumnScorllview and the text views assigned here.
        initView();

		if (isDarkMode) {
			int pageBg = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_background);
			int surface = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface);
			int titlePrimary = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary);
			int bodySecondary = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary);
			int separator = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider);
			int iconTint = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon);

			findViewById(R.id.dingyue_main_layout).setBackgroundColor(pageBg);
			findViewById(R.id.top_bar).setBackgroundColor(pageBg);
			((TextView) findViewById(R.id.dingyue_title)).setTextColor(titlePrimary);
			((ImageView) findViewById(R.id.search_id)).setColorFilter(iconTint);
			mOKButton.setColorFilter(iconTint);
			mListView.setBackgroundColor(pageBg);
			// setDivider replaces the height with the drawable's intrinsic height, which a
			// ColorDrawable lacks, so the previous height is saved and restored.
			int dividerHeight = mListView.getDividerHeight();
			mListView.setDivider(new ColorDrawable(separator));
			mListView.setDividerHeight(dividerHeight);
			mColumnScorllview.setBackgroundColor(surface);
			mMyText.setTextColor(titlePrimary);
			mSubDragAndSort.setTextColor(bodySecondary);
			mModifyButton.setBackgroundColor(separator);
		}

        // loadChannels goes first because the scroll listener reads mColumnList and
        // mMoreColumnList, which it fills.
        loadChannels();
        setupScrollListener();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	private void initView(){
		// Without the extra, pendingScrollClassId stays null and no initial scroll is scheduled.
		if(getIntent().hasExtra("scrollToClassId")){
		    pendingScrollClassId = getIntent().getStringExtra("scrollToClassId");
		}
        mSubDragAndSort = (TextView) findViewById(R.id.tv_darg_and_sort);
		mOKButton = (ImageView) findViewById(R.id.sub_top_ok);
		mOKButton.setOnClickListener(this);
        mModifyButton = (TextView) findViewById(R.id.btn_modify);
        mModifyButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.dingyue_parent_list);

		mDragGrid = (DragGrid) findViewById(R.id.dingyueGridView);
		mColumnScorllview = (NestedScrollView) findViewById(R.id.sv_column);

		mMyLayout = (LinearLayout) findViewById(R.id.ll_my);
		mMyText = (TextView) findViewById(R.id.tv_my);

        mTipsHelper = new DefaultTipsHelper(this, mColumnScorllview, null);

		findViewById(R.id.search_id).setOnClickListener(new View.OnClickListener() {
			@Override
			@QtDataInstrumented
			public void onClick(View v) {
				// Request code 65534 is matched in onActivityResult, which handles the channel
				// picked in search.
				startActivityForResult(new Intent(DingyueActivity.this,DingyueSearchActivity.class),65534);
				ClickTracker.trackViewOnClick(v);
			}
		});
		mRecommendCheckIcon = findViewById(R.id.my_channel_selected_id);
	}

	private void loadChannels() {

		//设置栏目框的头部
		try{
		    // Any exception from here to the end of the block leaves the screen showing the load
		    // error instead of the grids.
		    mTitleNames = SharedPreferencesTools.getDingyueParentTitles(this);

			final DingyueParent myCulumnParent = new DingyueParent();
			// Cleared first so entry 0 is always the fixed "my channels" section and titles follow
			// in order.
			mParentList.clear();
			myCulumnParent.title = "我的频道";
			mParentList.add(0, myCulumnParent);
			for(String parent : mTitleNames){
				final DingyueParent child = new DingyueParent();
				child.title = parent;
				mParentList.add(child);
			}

            mSubscribeList = NewsSubscribeModel.Companion.getSubscribedList();

			// Entry 0's flag is 1 if any subscribed channel is marked new.
			mParentList.get(0).setSelectedFlag(findSelectedFlag(mSubscribeList));

			mDragAdapter = new DragAdapter<Dingyue_list_xhn>(this, mSubscribeList, XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceSetting));
			mDragGrid.setAdapter(mDragAdapter);
			mDragGrid.setOnItemClickListener(this);

			//栏目多于4个时隐藏加载提示
			if (mSubscribeList.size() > 4) {
				mTipsHelper.hideLoading();
			}

			//设置更多频道的view的数据
            mMoreColumnList.clear();
            for (String titleName : mTitleNames) {
                TitleGridViewModel titleGridViewModel = new TitleGridViewModel<>();
                titleGridViewModel.title = titleName;
                titleGridViewModel.list = NewsSubscribeModel.Companion.getListByTitle(titleName);
                // Before the add, size()+1 is the parent entry for this title: with titles A and
                // B, A sets entry 1 and B sets entry 2.
                mParentList.get(mMoreColumnList.size() + 1).setSelectedFlag(findSelectedFlag(titleGridViewModel.list));
				mMoreColumnList.add(titleGridViewModel);
            }

            mColumnList = (RecyclerView) findViewById(R.id.title_grid_recycler_view_id);
            mColumnList.setLayoutManager(new LinearLayoutManager(this));
            // Each category row is spaced with a SpaceItemDecoration of 130.
            mColumnList.addItemDecoration(new SpaceItemDecoration(130));
            DingyueRecyclerViewAdapter recyclerViewAdapter = new DingyueRecyclerViewAdapter(mMoreColumnList, null, this);
            mColumnList.setAdapter(recyclerViewAdapter);
            // Runs only on the first load; setting mIsScrollFlag drops the first scroll callback
            // so the initial layout does not reselect a section.
            if(!mHasEntered){
                mIsScrollFlag = true;
                mHasEntered = true;
                if(pendingScrollClassId != null){
		            // Looks up the target channel to learn its parent title; the matching title
		            // index i becomes mIndex.
		            Dingyue_list_xhn targetItem = (Dingyue_list_xhn)NewsDBHelper.getDingyueByClassId(pendingScrollClassId);
		            for(int i=0; i < mTitleNames.length; i++){
		                if(mTitleNames[i].equalsIgnoreCase(targetItem.getParentTitle())){
                            mIndex = i;
                            // Delayed 200 ms so the rows have been laid out; section is i+1
                            // because section 0 is "my channels".
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToSectionDelayed(mIndex + 1);
                                }
                            }, 200);
                            break;
                        }
                    }
                }
            }
            // Runs after mParentList flags are set so the left list shows them.
            setupParentAdapter();
		}catch (Exception e){
			mTipsHelper.showError(true, "加载失败！");
			// In dark mode the reload button and the no-network banner get the surface colour;
			// mutate() keeps the change off other views sharing that drawable.
			if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceSetting)) {
				int surfaceContainer = getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface);
				for (int id : new int[]{cn.com.elrotor.mobile.common.R.id.btn_reload, cn.com.elrotor.mobile.common.R.id.iv_top_no_network}) {
					((GradientDrawable) findViewById(id).getBackground().mutate()).setColor(surfaceContainer);
				}
				((TextView) findViewById(cn.com.elrotor.mobile.common.R.id.iv_top_no_network))
						.setTextColor(getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary));
			}
			e.printStackTrace();
		}
	}

    /**
     * Returns 1 as soon as a non-null item has isNew equal to 1, otherwise 0; a null or empty list
     * gives 0.
     */
    public int findSelectedFlag(List<? extends Dingyue_list_xhn> list){
        if(list != null){
            for (Dingyue_list_xhn l:list){
                if(l != null && l.getIsNew() == 1){
                    return 1;
                }
            }
        }
        return 0;
    }

	@Override
	@QtDataInstrumented
	public void onItemClick(final AdapterView<?> parent, final View view,  final int position, long id) {
		// While a move animation runs, taps are only tracked so the adapters are not changed
		// mid-move.
		if(mIsAnimationRunning){
			ClickTracker.trackListView(parent, view, position);
			return;
		}
		//我的频道
		if(parent.getId() == R.id.dingyueGridView){
			if(mIsEditMode){
				// Fixed channels cannot be removed, and removal needs more than five items: with
				// six the tap removes one and leaves five, with five a toast is shown instead.
				if(!mDragAdapter.isFixed(position)){
					//这里操作的是需要移除的position位置
					if(parent.getAdapter().getCount() > 5){
						//动画需要的view
						final ImageView moveImageView = createViewSnapshot(view);
						TextView newTextView = (TextView) view.findViewById(R.id.text_item);

						// Start point of the flight, taken from the item's text view in window
						// coordinates.
						final int[] startLocation = new int[2];
						newTextView.getLocationInWindow(startLocation);

						//原始的类目
						final Dingyue_list_xhn item = (Dingyue_list_xhn) ((DragAdapter)parent
								.getAdapter()).getItem(position);
						// Marked unsubscribed before it is inserted into its category grid and
						// saved.
						item.setSubscribed(0);

                        HashMap<String ,String> eventExtraMaps = new HashMap<>();
                        eventExtraMaps.put("channel_title ",item.getTitle());
                        eventExtraMaps.put("channel_id ",String.valueOf(item.getClassId()));
						SPIInstance.getMonitorService().trackEvent("channel_subscription_remove",eventExtraMaps);

						// Null when no category row matches the item's parent title or the row
						// view cannot be found; then the item is removed without animation.
						final OtherAdapter oAdapter = findOtherAdapter(item);
						//添加到一个占位Item到推荐频道的GridView显示
						int count = 0;
						if(oAdapter != null){
							// Turned back on in animateItemToTarget's end callback, where the
							// DragGrid source branch restores the title display.
							oAdapter.setShowLastTitle(false);
							count = oAdapter.getItems().size();
                            // Inserts before the first entry whose order is not lower than the
                            // removed item's. With orders 2, 5, 9 and an item of order 6, count
                            // becomes 2. If every order is lower, count stays at the size and the
                            // item goes to the end.
                            for(int i = 0; i < oAdapter.getItems().size(); i++){
                                Dingyue_list_xhn existing = (Dingyue_list_xhn) oAdapter.getItems().get(i);
                                if(existing.getOrder() >= item.getOrder()){
                                    count = i;
                                    break;
                                }
                            }
							// The item is inserted first so the category grid can lay out a child
							// at count, whose position becomes the animation target.
							oAdapter.insertItem(count, item);
							mIsAnimationRunning = true;
							final int lastIndex = count;
							// Waits 50 ms for the inserted child to be laid out before reading its
							// location; the item leaves the subscribed grid only after the
							// animation starts.
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										int[] endLocation = new int[2];
										OtherGridView oGridView = findOtherGridView(item);
										oGridView.getChildAt(lastIndex).getLocationInWindow(endLocation);

										animateItemToTarget(moveImageView, startLocation, endLocation, item, mDragGrid, oAdapter);

										//移除原位置的栏目
										mDragAdapter.remove(position);
									} catch (Exception localException) {
										localException.printStackTrace();
										// The end callback never runs when this throws, so the
										// flag is cleared here.
										mIsAnimationRunning = false;
									}
								}
							}, 50L);
						}else{
							mDragAdapter.remove(position);
							mDragAdapter.refresh();
						}
						mIsChanged = true;
						// Saved at once, not only when edit mode ends.
						saveSubscriptionOrder();
					}else {
						MyToast.INSTANCE.show(this, "至少保留五个栏目");
					}
				}
			}else {
				// Outside edit mode a tap opens that channel: the screen finishes, then a
				// JumpColumnEvent carries its class id.
				JumpColumnEvent event = new JumpColumnEvent(0);
				event.classId = mDragAdapter.getItem(position).getClassId();
				finishWithJumpEvent(event);
			}
		}else{
			// Adding from a category grid needs no edit mode and has no count limit.
			final ImageView moveImageView = createViewSnapshot(view);
			TextView newTextView = (TextView) view.findViewById(R.id.text_item);

			final int[] startLocation = new int[2];
			newTextView.getLocationInWindow(startLocation);

			//将点击View的放在	mDragGrid列表的最后一个添加
            final Dingyue_list_xhn item = (Dingyue_list_xhn) ((OtherAdapter) parent
					.getAdapter()).getItem(position);
            item.setSubscribed(1);
            //我的频道添加一个占位的item
			mDragAdapter.setShowLastItem(false);
			mDragAdapter.addItem(item);
			mIsAnimationRunning = true;

			// After 50 ms the appended item is laid out, and the last visible child of the
			// subscribed grid gives the end point.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						int[] endLocation = new int[2];
						OtherAdapter oAdapter = findOtherAdapter(item);
						OtherGridView oGridView = findOtherGridView(item);
                        //进行位置的移动
						mDragGrid.getChildAt(mDragGrid.getLastVisiblePosition())
                                .getLocationInWindow(endLocation);
                        animateItemToTarget(moveImageView, startLocation, endLocation, item, oGridView, oAdapter);
						// The source item is removed only after the animation has started.
						oAdapter.removeItem(position);
					} catch (Exception localException) {
						localException.printStackTrace();
						mDragAdapter.setShowLastItem(true);
						mDragAdapter.notifyDataSetChanged();
						// On failure the subscribed grid is shown in full and the tapped position
						// is removed from its category grid through the pending-removal path.
						OtherAdapter fallbackAdapter = findOtherAdapter(item);
						if (fallbackAdapter != null) {
							fallbackAdapter.setPendingRemovePosition(position);
							fallbackAdapter.removePendingItem();
						}
						mIsAnimationRunning = false;
					}
				}
			}, 50L);
			mIsChanged = true;
			saveSubscriptionOrder();

			// Records the new subscription with class id, title and source "dingyue".
			MonitorService monitor = SPIInstance.getMonitorService();
			MonitorParams params = MonitorParams.create();
			params.put("class_id", item.getClassId());
			params.put("title",item.getTitle());
			params.put("from", "dingyue");
			monitor.trackEvent("news_dingyue", params);
		}

		ClickTracker.trackListView(parent, view, position);
	}


	/**
	 * 移动动画
	 *
	 * @param moveView
	 * @param startLocation
	 * @param endLocation
	 */
	public final void animateItemToTarget(final View moveView, int[] startLocation, int[] endLocation,
									 final Dingyue_list_xhn item, final GridView clickGridView,
									 final OtherAdapter clickGridViewAdapter) {
		// The overlay margins use this location, while the translation runs from startLocation to
		// endLocation.
		int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);
		final ViewGroup moveViewGroup = createOverlayLayout();
		final View mMoveView = addViewAtPosition(moveViewGroup, moveView, initLocation);
		// 创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0],
				startLocation[1], endLocation[1]);
		// 300 ms flight; the snapshot is removed at the end, so not keeping the final state leaves
		// nothing behind.
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false); // 动画执行完后是否停留在执行完的状态
		moveAnimationSet.addAnimation(moveAnimation);

		mMoveView.startAnimation(moveAnimationSet);
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
			//开始动画
			@Override
			public void onAnimationStart(Animation animation) {
				mIsAnimationRunning = true;
			}
			//动画重复
			@Override
			public void onAnimationRepeat(Animation animation) {}
			//动画结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// The overlay added by createOverlayLayout is taken off the decor view here, so
				// each animation adds and removes exactly one overlay.
				moveViewGroup.removeView(mMoveView);
				((ViewGroup) getWindow().getDecorView()).removeView(moveViewGroup);
				// Source is the subscribed grid when clickGridView is a DragGrid (item moved to a
				// category), otherwise a category grid (item moved into the subscribed grid).
				if (clickGridView instanceof DragGrid) {
					clickGridViewAdapter.setShowLastTitle(true);
					clickGridViewAdapter.notifyDataSetChanged();
					mDragAdapter.refresh();
				} else {
					mDragAdapter.setShowLastItem(true);
					mDragAdapter.notifyDataSetChanged();
					clickGridViewAdapter.removePendingItem();
				}
				// Also cleared in the delayed runnables' catch blocks when they throw before the
				// animation starts.
				mIsAnimationRunning = false;
			}
		});
	}

	/**
	 * 重新构造一个里面包含动画效果View的ViewGroup
	 *
	 * @return
	 */
	public final ViewGroup createOverlayLayout() {
		// The layout fills the whole decor view so a child can be placed anywhere in window
		// coordinates by margins; the caller must remove it.
		final ViewGroup vg = (ViewGroup) getWindow().getDecorView();
		LinearLayout overlayLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		overlayLayout.setLayoutParams(lps);
		vg.addView(overlayLayout);
		return overlayLayout;
	}

	/**
	 * 把一个View添加在重构布局指定位置下成一个组合ViewGroup
	 *
	 * @param moveViewGroup
	 * @param view
	 * @param location
	 * @return
	 */
	public final View addViewAtPosition(ViewGroup moveViewGroup, View view, int[] location) {
		// Position is set by left and top margins inside the overlay, e.g. location (120, 640)
		// gives margins 120 and 640.
		final int x = location[0];
		final int y = location[1];
		moveViewGroup.addView(view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * 获得所点击item的对应GridView的适配器
	 * @param item
	 * @return
	 */
	public final OtherAdapter findOtherAdapter(Dingyue_list_xhn item){
		// Relies on RecyclerView child i being row i; a null title or missing row throws, is
		// caught and gives null.
		try {
		    if(item == null)return null;
			String title = item.getParentTitle();
			for(int i = 0; i < mMoreColumnList.size(); i++){
				if (title.equals(((TitleGridViewModel) mMoreColumnList.get(i)).title)) {
                    return ((TitleGridView)mColumnList.getChildAt(i)).getAdapter();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Same title lookup as findOtherAdapter, but returns the row's grid view; failures also give
     * null.
     */
    public final OtherGridView findOtherGridView(Dingyue_list_xhn item){
	    try {
	        if(item == null)return null;
            String title = item.getParentTitle();
            for(int i = 0; i < mMoreColumnList.size(); i++){
                if (title.equals(((TitleGridViewModel) mMoreColumnList.get(i)).title)) {
                    return ((TitleGridView)mColumnList.getChildAt(i)).getGridView();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


	/**
	 * 创建移动的item view
	 *
	 * @param v
	 * @return
	 */
	public final ImageView createViewSnapshot(View v) {
		// The old cache is dropped so the bitmap shows the view as it is at the time of the tap.
		v.destroyDrawingCache();
		v.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);

		ImageView iv = new ImageView(this);
		iv.setImageBitmap(bitmap);
		return iv;
	}

	@SuppressLint("SetTextI18n")
	public final void setupParentAdapter() {
        // Does nothing when titles were never loaded.
        if (mTitleNames != null){
            try {
                mParentAdapter = new DingyueParentAdapter(this, mParentList);
                mParentAdapter.currentPosition = mCurrentPosition;
                mListView.setAdapter(mParentAdapter);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Set before scrolling so the resulting scroll callback does not override
                        // the tapped section.
                        mIsScrollFlag = true;
                        scrollToSectionDelayed(position);
                        ClickTracker.trackListView(parent, view, position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Section 0 scrolls to the top of the "my channels" header; section n scrolls to row n-1's top
     * plus the subscribed grid's bottom, e.g. 400 + 900 = 1300; a row that is not a child leaves
     * the position as it is.
     */
    public final void scrollToSectionDelayed(final int section) {
        // 使用Handler来保证代码在主线程中执行
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setSelectedSection(section);
                if(section == 0){
                    mColumnScorllview.scrollTo(0, mMyLayout.getTop());
                }else if(mColumnList.getChildAt(section - 1) != null
				         && mDragGrid != null){
                    mColumnScorllview.scrollTo(0, mColumnList.getChildAt(section - 1).getTop() +
                            mDragGrid.getBottom());
                }
            }
        });
    }

	/* 根据滚动位置同步左侧选中的类目 */
	public final void setupScrollListener() {
		NestedScrollView scrollView = mColumnScorllview;
		scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// One callback is swallowed after a scroll made in code; later callbacks select
				// again.
				if(mIsScrollFlag){
					mIsScrollFlag=false;
					return;
				}
				// Walks from the last section down and picks the first whose offset is at or above
				// scrollY; with offsets 900, 1300 and 1700 and scrollY 1400, section 2 is chosen.
				// At index 0 the lookup of child -1 gives null and section 0 is chosen.
				for (int index = mMoreColumnList.size(); index >= 0; index--) {
					if(mColumnList.getChildAt(index - 1) != null){
						int offset = mColumnList.getChildAt(index - 1).getTop() + mDragGrid.getBottom();
						if(scrollY >= offset) {
							setSelectedSection(index);
							break;
						}
					}
					if (index == 0) {
						setSelectedSection(0);
					}
				}
			}
		});
	}

	/**
	 * Needs mParentAdapter, so setupParentAdapter must have run before any scroll or tap reaches
	 * here.
	 */
	public final void setSelectedSection(int section){
		if (mCurrentPosition == section) {
			return;
		}

		updateSectionIndicators(section);

		mCurrentPosition = section;
		mParentAdapter.setSelectedPosition(section);
		mListView.smoothScrollToPosition(section);
		mParentAdapter.notifyDataSetChanged();
	}

	public final void updateSectionIndicators(int section) {
		// The check icon shows only for section 0; category model index-1 is flagged, so section 2
		// selects model 1.
		mRecommendCheckIcon.setVisibility(section == 0 ? View.VISIBLE : View.GONE);
		for (int index = 0; index < mMoreColumnList.size(); index++) {
			((TitleGridViewModel) mMoreColumnList.get(index)).isSelected.set(section - 1 == index);
		}
	}

	public final void saveSubscriptionOrder() {
		// isListChanged on the adapter covers drag reordering, mIsChanged covers adds and
		// removals.
		if (mIsChanged || mDragAdapter.isListChanged) {
			NewsSubscribeModel.saveSubscribeList(mSubscribeList, mDragAdapter.getList());
		}
	}

	public final void finishWithJumpEvent(JumpColumnEvent event) {
		// finish posts its own events first, so they arrive before the jump event.
		finish();
		RxBus.getInstance().post(event);
	}
	/**
	 * 结束&关闭按钮
	 */
	@Override
	public void finish(){
		super.finish();

		//更新订阅数据
		NewsSubscribeModel.updateSubscribeData();
		RxBus.getInstance().post(new DisNewColumnEvent(0));
		//统一回调将执行结果通知主页面
		if(mIsChanged || mDragAdapter.isListChanged || mIsOrderChanged){
			//保存修改后的栏目
			if(mIsEditMode) {
				saveSubscriptionOrder();
			}
			RxBus.getInstance().post(new DingyueChangeEvent(0));
		}
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 65534 && resultCode == RESULT_OK){
			// Class id comes from the "clicked_class_id" extra of the search result.
			Dingyue_list_xhn newsClassAdapterBean = (Dingyue_list_xhn) NewsDBHelper.getDingyueByClassId(data.getStringExtra("clicked_class_id"));

			// An unsubscribed pick is subscribed and announced; either way the screen jumps to it
			// and closes.
			if(newsClassAdapterBean.getSubscribed() == 0){
				newsClassAdapterBean.setSubscribed(1);
				NewsSubscribeModel.Companion.updateDingyue(newsClassAdapterBean, false);
				RxBus.getInstance().post(new DingyueChangeEvent(0));
			}
			JumpColumnEvent event = new JumpColumnEvent(0);
			event.classId = newsClassAdapterBean.getClassId();
			RxBus.getInstance().post(event);
			finish();
		}
	}

	@Override
	@QtDataInstrumented
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.sub_top_ok) {
			SPIInstance.getMonitorService().onEvent("channel_close");
			finish();
		} else if (viewId == R.id.btn_modify) {
            // Entering edit mode shows the drag hint; leaving it hides the hint and saves the
            // list.
            if(!mIsEditMode){//正常模式
                mIsEditMode = true;
                mModifyButton.setText(R.string.dingyue_sub_down);
                mSubDragAndSort.setVisibility(View.VISIBLE);
            }else{//编辑模式
                mIsEditMode = false;
                mModifyButton.setText(R.string.dingyue_sub_begin);
                mSubDragAndSort.setVisibility(View.INVISIBLE);
                saveSubscriptionOrder();
                SPIInstance.getMonitorService().onEvent("channel_sort_and_delete_done");
            }
            // Adapter and grid follow the new mode; the sort event is tracked on every toggle.
            mDragAdapter.setEditMode(mIsEditMode);
            mDragGrid.setModify(mIsEditMode);
            SPIInstance.getMonitorService().onEvent("channel_sort_and_delete");
		}

		ClickTracker.trackViewOnClick(v);
	}

    /**
     * 点击返回按钮
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through finish, so its save and RxBus events also run on
		// back.
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
