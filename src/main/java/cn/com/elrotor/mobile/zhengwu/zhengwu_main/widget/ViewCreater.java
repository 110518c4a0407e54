/*
 * Builds the header view of the main page: a banner inside the ad container, a flipper child
 * chosen by flag, and sections shown or hidden by boolean resources. One click listener is wired
 * to the fixed buttons. inflateHomeView and inflateMainView do the same work, except that
 * inflateMainView takes the flipper choice as a parameter and can hide the gongkai layout. Every
 * inflate replaces lboList, newsTopList, bannerView and the cached views, so the bind and refresh
 * methods must come after an inflate and act on the header inflated last.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuMainLbo;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.ZhengWuLboData;

import java.util.ArrayList;

/**
 * 
 * 创建轮播 新闻top 办事大厅 等相关view
 * 
 */
public class ViewCreater{
	private View rootView;
	private ViewFlipper wenzhengFlipper;
	private RelativeLayout openGovernmentLayout;
	private ImageView wytsImage;
	private ImageView tsrxImage;
	private RelativeLayout adLayout;
	private TextView moreButton;
	private LinearLayout newsTopLayout;
	
	/**
	 * Rebuilt by each inflate over that inflate's fresh lboList.
	 */
	private ZhengwuBannerView bannerView;
	private ArrayList<ZhengwuMainLbo> lboList=new ArrayList<>();
	private ArrayList<ZhengwuMainLbo> newsTopList=new ArrayList<>();
	private View listItemView;
	/**
	 * Built from the constructor context and used only by inflateListItem.
	 */
	LayoutInflater inflater;
	Context context;
	/**
	 * One listener gets clicks from all wired views, so it must tell them apart by the clicked
	 * view.
	 */
	View.OnClickListener clickListener;
	
	public ViewCreater(Context context, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
	}
	
	/**
	 * 加载顶部轮播+一些固定布局
	 * @param resource
	 * @param parent
	 */
	public View inflateHomeView(int resource,  ViewGroup parent){
		// attachToRoot is false, so the caller adds the returned view itself.
		rootView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
		lboList = new ArrayList<>();
		newsTopList = new ArrayList<>();
		bannerView=new ZhengwuBannerView(context, lboList);
		adLayout=(RelativeLayout)rootView.findViewById(R.id.ad_container_layout);
		adLayout.addView(bannerView.getRootView());
		wenzhengFlipper=(ViewFlipper) rootView.findViewById(R.id.wenzheng_vf);
		// The boolean resource picks flipper child 0 or 1.
		if (context.getResources().getBoolean(R.bool.isOnlyShowWenzhengZhengWu)) {//true：仅仅显示问政政务 false：同时显示政务、话题
			wenzhengFlipper.setDisplayedChild(0);
		} else {
			wenzhengFlipper.setDisplayedChild(1);
		}
		LinearLayout zhengwu_wenzheng_layout = (LinearLayout)rootView.findViewById(R.id.zhengwu_wenzheng_layout);
		if (context.getResources().getBoolean(R.bool.isShowWenzhengZhengWu)) {
			zhengwu_wenzheng_layout.setVisibility(View.VISIBLE);
		}else {
			zhengwu_wenzheng_layout.setVisibility(View.GONE);
		}
		wytsImage = (ImageView) rootView.findViewById(R.id.img_wyts);
		tsrxImage = (ImageView) rootView.findViewById(R.id.img_tsrx);
		// When this is off, the whole tousu_layout is hidden and the two images get no listener.
		if (context.getResources().getBoolean(R.bool.isShowWenzhengTousu)) {
			wytsImage.setOnClickListener(clickListener);
			tsrxImage.setOnClickListener(clickListener);
		}else {
			RelativeLayout tousu_layout = (RelativeLayout)rootView.findViewById(R.id.tousu_layout);
			tousu_layout.setVisibility(View.GONE);
		}

		moreButton=(TextView)rootView.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(clickListener);
		openGovernmentLayout=(RelativeLayout)rootView.findViewById(R.id.all_open_government_layout);
		openGovernmentLayout.setOnClickListener(clickListener);
		newsTopLayout = (LinearLayout)rootView.findViewById(R.id.news_top_layout);
		return rootView;	
	}

	/**
	 * Always passes true, so flipper child 0 shows and the gongkai layout is hidden.
	 * top_enter_layout is shown only if the layout has it.
	 */
	public View inflateTopEnterView(int resource, ViewGroup parent){
		rootView = inflateMainView(resource, true, parent);
		LinearLayout enter = (LinearLayout)rootView.findViewById(R.id.top_enter_layout);
		if(enter!=null)
			enter.setVisibility(View.VISIBLE);
		return rootView;
	}
	/**
	 * 绑定首页轮播数据
	 * @param data
	 */
	public void bindLboData(ZhengWuLboData data) {
		// Only lboList can change here; null data or null news keeps the previous banner items.
		// Both refreshes still run.
		if(data!=null){
			if (data.getNews() != null) {
				lboList.clear();
				lboList.addAll(data.getNews());
			}
		}
		refreshBanner();
		refreshNewsTop();
	}


	/**
	 * 加载顶部轮播+一些固定布局，isSinMart为true时隐藏政务公开
	 * @param resource
	 * @param isSinMart
	 * @param parent
	 */
	public View inflateMainView(int resource, boolean isSinMart,ViewGroup parent){
		rootView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
		lboList=new ArrayList<ZhengwuMainLbo>();
		newsTopList=new ArrayList<ZhengwuMainLbo>();
		bannerView=new ZhengwuBannerView(context, lboList);
		adLayout=(RelativeLayout)rootView.findViewById(R.id.ad_container_layout);
		adLayout.addView(bannerView.getRootView());
		wenzhengFlipper=(ViewFlipper) rootView.findViewById(R.id.wenzheng_vf);
		if (isSinMart) {//true：仅仅显示问政政务 false：同时显示政务、话题
			wenzhengFlipper.setDisplayedChild(0);
		} else {
			wenzhengFlipper.setDisplayedChild(1);
		}
		LinearLayout zhengwu_wenzheng_layout = (LinearLayout)rootView.findViewById(R.id.zhengwu_wenzheng_layout);
		if (context.getResources().getBoolean(R.bool.isShowWenzhengZhengWu)) {
			zhengwu_wenzheng_layout.setVisibility(View.VISIBLE);
		}else {
			zhengwu_wenzheng_layout.setVisibility(View.GONE);
		}
		wytsImage = (ImageView) rootView.findViewById(R.id.img_wyts);
		tsrxImage = (ImageView) rootView.findViewById(R.id.img_tsrx);
		if (context.getResources().getBoolean(R.bool.isShowWenzhengTousu)) {
			wytsImage.setOnClickListener(clickListener);
			tsrxImage.setOnClickListener(clickListener);
		}else {
			RelativeLayout tousu_layout = (RelativeLayout)rootView.findViewById(R.id.tousu_layout);
			tousu_layout.setVisibility(View.GONE);
		}

		moreButton=(TextView)rootView.findViewById(R.id.more_btn);
		moreButton.setOnClickListener(clickListener);
		openGovernmentLayout=(RelativeLayout)rootView.findViewById(R.id.all_open_government_layout);
		openGovernmentLayout.setOnClickListener(clickListener);
		newsTopLayout = (LinearLayout)rootView.findViewById(R.id.news_top_layout);
		LinearLayout mgongkaiLayout = (LinearLayout)rootView.findViewById(R.id.zhengwugongkai_layout);
		// The gongkai layout is hidden only when isSinMart is true; otherwise its layout state is
		// left as is.
		if(isSinMart){
			mgongkaiLayout.setVisibility(View.GONE);
		}
		return rootView;	
	}
	/**
	 * 绑定数据
	 * @param data
	 */
	public void bindData(ZhengWuLboData data) {
		// Each list is replaced only when its source is non-null, and an empty source clears it.
		if(data!=null){
			if (data.getNews() != null) {
				lboList.clear();
				lboList.addAll(data.getNews());
			}
			if (data.getNews_top() != null) {
				newsTopList.clear();
				newsTopList.addAll(data.getNews_top());
			}
		}
		refreshBanner();
		refreshNewsTop();
	}
	/**
	 * 刷新轮播
	 */
	public void refreshBanner(){
		// Passes the live list to the banner and then asks it to redraw.
		if (lboList != null){
			bannerView.setNewsList(lboList);
			bannerView.refresh();
		}
	}
	/**
	 * 刷新首页top
	 */
	public void refreshNewsTop(){
		// Clearing first keeps repeated refreshes from stacking rows; an empty list leaves the
		// area empty.
		newsTopLayout.removeAllViews();
		if(newsTopList!=null&&newsTopList.size()>0){
			for (final ZhengwuMainLbo item:newsTopList) {
				// Inflated with no parent, so the item root's layout attributes are not turned
				// into layout params.
				LinearLayout view=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.zhengwu_main_news_top_item, null);
				TextView titleTextView=(TextView)view.findViewById(R.id.tv_title);
				TextView typeTextView=(TextView)view.findViewById(R.id.tv_type );
				TextView timeTextView=(TextView)view.findViewById(R.id.tv_time );
				titleTextView.setText(item.getTitle());
				typeTextView.setText(item.getClassCn());
				timeTextView.setText(DateUtil.getTimeAgo(item.getPublishTime()));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// item is final per iteration, so each row opens its own router target.
						IntentUtil.startIntent(context,item.getRouter());
					}
				});
				newsTopLayout.addView(view);
			}
		} 
	}
	/**
	 * 加载listview 服务大厅 项
	 * @param resID
	 * @return
	 */
	public  View inflateListItem(int resID){
		// AbsListView.LayoutParams suit a ListView parent. listItemView is overwritten on each
		// call and keeps only the last view built.
		listItemView = inflater.inflate(resID, null);
		AbsListView.LayoutParams param=new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		listItemView.setLayoutParams(param);
		listItemView.setOnClickListener(clickListener);		
		return listItemView;
	}
}
