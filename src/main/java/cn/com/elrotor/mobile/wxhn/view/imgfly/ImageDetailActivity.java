/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, with
 * per-image captions, a page counter and actions to save, share, comment on and favourite the news
 * item the gallery belongs to. onCreate reads the intent into static and instance fields, builds
 * an ImageFetcher over a static adapter that serves imageUrls, and hands the page count to a
 * fragment pager. The pager's page-change listener keeps extraCurrentItem, the counter and the
 * caption in step. Network actions go through inherited helpers that reply via Messengers wrapping
 * the Handlers below; these switch on msg.arg1, where 1 takes the success branch, and update the
 * favourite flag, the comment popup and the toasts. Every touch event is also fed to a
 * GestureDetector, so a long rightward fling on the first image closes the activity.
 */
package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragmentActivity;
import cn.com.elrotor.mobile.wxhn.activity.comment.CommentActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.db.table.News_detail;
import cn.com.elrotor.mobile.wxhn.listener.ICommentCallback;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CommentPopupWindow;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class ImageDetailActivity extends BaseFragmentActivity implements View.OnClickListener,View.OnTouchListener,GestureDetector.OnGestureListener {

	public static final String IMAGE_CACHE_DIR = "images";//缓存文件夹名称
	// 要下载的文件目录
	private static final String PHOTOPATH = "/wxhn/photo";
	private static final int THUMB_SIZE = 150;
	
	private ViewPager mPager;
	
	/**
	 * title, imageUrls and imageTxt are static and are overwritten by each onCreate; imageUrls
	 * backs imageWorkerUrlsAdapter below.
	 */
	public static String title = "";
	public static String[] imageUrls;
	public static String[] imageTxt;
	private String imageTxt_txt = "";
	
	public static LinearLayout linear_txt;
	public static LinearLayout nar_ba;
	private RelativeLayout pinglun_item;
	private Button btn_shoucang,btn_pinglun_list;
	private ImageButton btn_download,btn_share;
	private TextView btn_pinglun;
	private ImageButton btn_back;
	private TextView txt_title,txt_index,txt_index_all,txt_content;
	/**
	 * Set in onCreate from the display metrics; MyViewPager reads screenWidth to decide whether a
	 * zoomed image still reaches both screen edges.
	 */
	public static int screenHeight;//屏幕高度
	public static int screenWidth;//屏幕宽度
	private LinearLayout llGuide;
	private boolean isShoucang = false;
	private boolean isShowGuide = false;//是否 第一次进入 显示提示

	
	private int all_count;
	/**
	 * Serves entries of the static imageUrls array by index at call time, so it reflects whatever
	 * array the latest onCreate stored; getSize would throw on a null array, which onCreate avoids
	 * by returning before using it.
	 */
	public static ImageWorker.ImageWorkerAdapter imageWorkerUrlsAdapter = new ImageWorker.ImageWorkerAdapter() {
		@Override
		public Object getItem(int num) {
			return imageUrls[num];
		}

		@Override
		public int getSize() {
			return imageUrls.length;
		}
	};
	
	private ImagePagerAdapter mAdapter;
	private int extraCurrentItem;//图集显示 初始位置
	private ImageResizer mImageWorker;
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		aq = new AQuery(this);
		Intent intent = this.getIntent();
		imageUrls = intent.getStringArrayExtra("imgs");
		imageTxt = intent.getStringArrayExtra("txts");
		title = intent.getStringExtra("title");
		ID = intent.getStringExtra("ID");
		other1 = intent.getStringExtra("other1");
		url = intent.getStringExtra("url");
		pic = intent.getStringExtra("pic");
		zt = getIntent().getIntExtra("zt",0);//newC 所属新闻中心
		// Without image URLs the method stops here, leaving only the inflated layout: no pager
		// adapter, listeners or gesture detector are set up.
		if (imageUrls==null) {
			return;
		}
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels;
		screenWidth = displaymetrics.widthPixels;

		// The fetcher is sized to the full screen and pulls URLs through the static adapter,
		// keeping decoded images in the cache found or created under IMAGE_CACHE_DIR.
		mImageWorker = new ImageFetcher(this,screenWidth,screenHeight);
		
		mImageWorker.setAdapter(imageWorkerUrlsAdapter);
		mImageWorker.setImageCache(ImageCache.findOrCreateCache(this, IMAGE_CACHE_DIR));
		mImageWorker.setImageFadeIn(false);
		
		// all_count is the URL array length read back through the adapter; it sizes the pager and
		// the "/N" total label.
		all_count = mImageWorker.getAdapter().getSize();
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), all_count);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//获取显示图片的position
		extraCurrentItem = getIntent().getIntExtra("point", 0);
		// An out-of-range start position falls back to the first image, e.g. point 7 with 5 images
		// opens image 0.
		if (extraCurrentItem < 0 || extraCurrentItem >= imageUrls.length) {
			extraCurrentItem = 0;
		}
		mPager.setCurrentItem(extraCurrentItem);
		
		nar_ba = (LinearLayout) this.findViewById(R.id.nar_ba);
		pinglun_item = (RelativeLayout) this.findViewById(R.id.pinglun_item);
		btn_download = (ImageButton) this.findViewById(R.id.btn_download);
		btn_shoucang = (Button) this.findViewById(R.id.btn_shoucang);
		btn_share = (ImageButton) this.findViewById(R.id.btn_share);
		btn_pinglun = (TextView) this.findViewById(R.id.btn_pinglun);
		btn_pinglun_list = (Button) this.findViewById(R.id.btn_pinglun_list);
		
		btn_download.setOnClickListener(this);
		btn_shoucang.setOnClickListener(this);
		//detail返回后显示
		btn_shoucang.setClickable(false);
		btn_share.setOnClickListener(this);
		btn_pinglun.setOnClickListener(this);
		btn_pinglun_list.setOnClickListener(this);
		
		linear_txt = (LinearLayout) this.findViewById(R.id.linear_txt);
		txt_title = (TextView) this.findViewById(R.id.txt_title);
		txt_content = (TextView) this.findViewById(R.id.txt_content);
		
		// Item actions need a non-empty ID or URL; with both absent, share, favourite and the
		// comment bar are hidden. The detail request's return value seeds the favourite state now,
		// and newsDetailHandler may replace it when the reply arrives.
		if ((ID!=null  && !"".equals(ID)) || (url!=null  && !"".equals(url))) {
			news_data_getshoucang = get_news_detail(this,ID,String.valueOf(zt),new Messenger(newsDetailHandler));
			isShoucang();
			pinglun_item.setVisibility(View.VISIBLE);
		}else {
			btn_share.setVisibility(View.GONE);
			btn_shoucang.setVisibility(View.GONE);
			pinglun_item.setVisibility(View.GONE);
		}
		btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		btn_back.setOnTouchListener(new ImageTouchTran(btn_back));
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		txt_index = (TextView) this.findViewById(R.id.txt_index);
		txt_index_all = (TextView) this.findViewById(R.id.txt_index_all);
		// The counter is 1-based, so position 0 shows "1".
		txt_index.setText(extraCurrentItem+1+"");
		txt_index_all.setText("/"+all_count);
		
		changeImgTxt(extraCurrentItem);
		txt_title.setText(title==null?"":title);
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    public void onPageScrollStateChanged(int state) {
		    }
		    
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		    }
		    
		    // extraCurrentItem tracks the visible page; the download action and the fling-to-exit
		    // check both read it.
		    public void onPageSelected(int position) {
		    	txt_index.setText(position+1+"");
		    	changeImgTxt(position);
		    	extraCurrentItem = position;
		    }
		});
		
		// Swipe-out thresholds scale with the screen: on a 1080×1920 display a fling must travel
		// more than 360 px to the right while drifting less than 384 px vertically.
		MIN_DISTANCE = screenWidth/3;
		OffSET_Y = screenHeight/5;
		
		initGesture();
		
		
		isShowGuide();
	}

	/**
	 * Shows the swipe-back hint overlay only when the stored "to_back" guide flag says so; tapping
	 * it hides the overlay and stores false for that key.
	 */
	private void isShowGuide() {
		llGuide = (LinearLayout)findViewById(R.id.to_back_guide);
		isShowGuide = Tools.isShowGuide(this, "to_back");
		if(isShowGuide){
			llGuide.setVisibility(View.VISIBLE);
		}else{
			llGuide.setVisibility(View.GONE);
		}
		llGuide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				llGuide.setVisibility(View.GONE);
				Tools.setGuide(ImageDetailActivity.this, "to_back", false);
			}
		});
	}

	@Override
	public void finish() {
		
		// The slide animations are set right after finish so the exit slides out to the right.
		super.finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// popupWindow exists only after a logged-in user opened the comment box.
		if (popupWindow!= null) {
			popupWindow.clearContent();
		}
	}
	
	public ImageWorker getImageWorker() {
		return mImageWorker;
	}

	
	private File getNextFileName() {
		// Each name carries the current time in milliseconds, so successive saves get separate
		// files.
		File file = new File(getDirectory(), "wxhn_bl_" + System.currentTimeMillis() + ".jpg");
		return  file;
	}

	
	/**
	 * Builds the save folder under external storage and creates it if needed, then removes "/mnt"
	 * from the returned path: a root of "/mnt/sdcard" gives "/mnt/sdcard//wxhn/photo", returned as
	 * "/sdcard//wxhn/photo". With no mounted storage the root is empty and the path begins
	 * "//wxhn/photo".
	 */
	private String getDirectory() {
		String dir = getSDPath() + "/" + PHOTOPATH;
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (dir.substring(0, 4).equals("/mnt")) {
			dir = dir.replace("/mnt", "");
		}
		return dir;
	}

	private AQuery aq;
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		//保存
		case R.id.btn_download:
			// Downloads the URL of the image now shown into a fresh file; a null file in the
			// callback means the download failed.
			aq.download(imageUrls[extraCurrentItem], getNextFileName(), new AjaxCallback<File>(){
				@Override
				public void callback(String url, File file, AjaxStatus status) {
					if (file!=null) {
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				        Uri uri = Uri.fromFile(file);
				        intent.setData(uri);
				        ImageDetailActivity.this.sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了，
				        MyToast.show(ImageDetailActivity.this, "图片保存成功");
					}else{
						MyToast.show(ImageDetailActivity.this, "保存失败");
					}
					super.callback(url, file, status);
				}
			});
			break;
		//评论
		case R.id.btn_pinglun: 
			// Logged-out users are sent to the login screen instead; for logged-in users an
			// already showing popup is kept rather than opening a second one.
			if (Global.isLoginSuccess) {
				if (popupWindow!= null && popupWindow.isShowing()) {//不重复创建
					return ;
				}
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
				return;
			}
			popupWindow = new CommentPopupWindow(this, mICommentCallback);
			popupWindow.showPopupWindow(findViewById(R.id.details_main));
			break;
		//分享	
		case R.id.btn_share:
			if (url!=null &&!"".equals(url)) {
				// With other1 null the share text is empty; otherwise the suffix is appended to
				// other1.
				showShare(title, other1==null?"":other1+" 分享自@无线湖南", url,pic);
			}else{
				MyToast.show(this, "无数据分享");
			}
			break;
		case R.id.imageView:
			//全屏显示
			int vis = mPager.getSystemUiVisibility();
			if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
				mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			} else {
				mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
			break;
		//收藏	
		case R.id.btn_shoucang:
			// ID must parse as an int here, or parseInt throws NumberFormatException.
			shouCang(Integer.parseInt(ID),Tools.getUserInfo(this, "oauth_token"),String.valueOf(zt));//新闻中心
			break;
			//评论列表
		case R.id.btn_pinglun_list:
			// Opens the comment list for this item, passing zt as a string and an empty classid.
			Intent pl_intent = new Intent(this,CommentActivity.class);
			pl_intent.putExtra("title", title);
			pl_intent.putExtra("rid", ID);
			pl_intent.putExtra("classid","");
			pl_intent.putExtra("zt", String.valueOf(zt));
			this.startActivity(pl_intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 对一条新闻评论的点击事件
	 */
	private CommentPopupWindow popupWindow;
	/**
	 * Checks the trimmed comment before posting: empty text and single-character text are rejected
	 * with a toast; otherwise a loading dialog is shown and the post goes out with the stored
	 * login token, replying to addCommentHandler.
	 */
	private ICommentCallback mICommentCallback = new ICommentCallback() {
		@Override
		public void addComment(String content) {
			String get_content = content.trim();
			if ("".equals(get_content) || get_content == null) {
				MyToast.show(ImageDetailActivity.this, getResources().getString(R.string.comm_empty));
				return;
			}
			if (get_content.length()<=1) {
				MyToast.show(ImageDetailActivity.this, getResources().getString(R.string.comm_short));
				return ;
			}
			showCustomDialog(R.string.loading_hint);
			add_pinglun(ImageDetailActivity.this, ID, get_content,Tools.getUserInfo(ImageDetailActivity.this, "oauth_token"), String.valueOf(zt), new Messenger(addCommentHandler));
		}
	};
	
	
	/**
	 * Closes the loading dialog for every reply and toasts msg.obj whatever the result, so msg.obj
	 * must be non-null; only arg1 of 1 also dismisses and clears the comment popup.
	 */
	@SuppressLint("HandlerLeak")
	private Handler addCommentHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				if (popupWindow!=null) {
					popupWindow.dismissPopupWindow();
					popupWindow.clearContent();
				}
				break;
			case -1:
			case -99:
				break;

			default:
				break;
			}
			MyToast.show(ImageDetailActivity.this, msg.obj.toString());
		}
	};
	
	
	
	/**
	 * Shows the caption for the given page and hides the text view when there are no captions or
	 * the entry is null; imageTxt is indexed directly, so it needs an entry for every position the
	 * pager can show.
	 */
	private void changeImgTxt(int position){
		if (imageTxt!=null) {
			imageTxt_txt = imageTxt[position];
			if(imageTxt_txt!=null){
				txt_content.setVisibility(View.VISIBLE);
				txt_content.setText(imageTxt_txt);
			}else {
				txt_content.setVisibility(View.GONE);
			}
		}else {
			txt_content.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Item identifiers read from the intent; zt defaults to 0 and is sent as a string with every
	 * request.
	 */
	private String ID;
	private String other1;
	private String url;
	private String pic;
	private int zt;
	private News_detail news_data_getshoucang;
	//图片适配器 
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(position);
		}
		
		/**
		 * Cancels the fragment's pending work before the state adapter removes it, then requests a
		 * garbage collection.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageDetailFragment fragment = (ImageDetailFragment)object;
			fragment.cancelWork();
			super.destroyItem(container, position, object);
			Logcat.I("ImageDetailFragment System.gc() = "+position);
			System.gc();
		}
		
	}
	
	/**
	 * Picks remove or add from the current isShoucang flag; the flag changes only when the
	 * matching handler gets arg1 of 1, so a failed request leaves it as it was.
	 */
	private void shouCang(int newsID,String oauth_token,String type){
	  if (isShoucang){
		  del_shoucang(this, oauth_token, String.valueOf(newsID), type, new Messenger(delShoucangHandler));
	  }else {
		  add_shoucang(this, oauth_token, String.valueOf(newsID), type, new Messenger(addShoucangHandler));
	  }
	  
	}
	/**
	 * 根据新闻详情设置收藏标识，news_data_getshoucang为空时不做处理
	 */
	private void isShoucang(){
		// isStore of 1 marks the item as favourited and shows the filled icon; any other value
		// shows the outline icon.
		if (news_data_getshoucang!=null) {
			btn_shoucang.setClickable(true);
			if (news_data_getshoucang.isStore==1) {
				btn_shoucang.setBackgroundResource(R.drawable.icon_fav_w_pre);
				isShoucang = true;
			}else {
				isShoucang = false;
				btn_shoucang.setBackgroundResource(R.drawable.icon_fav_w);
			}
		}
	}
	private Handler newsDetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				// "list" 的首项是新闻详情列表
				List<News_detail> news_detail_data = (List) msg.getData().getParcelableArrayList("list").get(0);
				news_data_getshoucang = news_detail_data.get(0);
				isShoucang();
				break;
			case -1:
				MyToast.show(ImageDetailActivity.this,(String)msg.obj);
				break;
			case -99:
				MyToast.show(ImageDetailActivity.this,(String)msg.obj);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Success marks the item favourited and switches to the filled icon; failures only toast the
	 * message from the reply.
	 */
	@SuppressLint("HandlerLeak")
	private Handler addShoucangHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				isShoucang = true;
				MyToast.show(ImageDetailActivity.this, (String)msg.obj);
				btn_shoucang.setBackgroundResource(R.drawable.icon_fav_w_pre);
				break;
			case -1:
			case -99:
				MyToast.show(ImageDetailActivity.this, (String)msg.obj);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Success clears the flag and restores the outline icon; failures show a fixed message instead
	 * of msg.obj.
	 */
	private Handler delShoucangHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				isShoucang = false;
				MyToast.show(ImageDetailActivity.this, (String)msg.obj);
				btn_shoucang.setBackgroundResource(R.drawable.icon_fav_w);
				break;
			case -1:
			case -99:
				MyToast.show(ImageDetailActivity.this, "操作失败");//删除失败
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 获取sd卡路径
	 * 
	 * @return sd卡路径
	 */
	public String getSDPath() {
		// Returns an empty string when external storage is not mounted, so callers then build
		// paths from the root.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir!=null?sdDir.toString():"";
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Page start and end, and resume and pause, are paired so the analytics library records
	    // how long this gallery is on screen.
	    MobclickAgent.onPageStart("新闻--图集"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("新闻--图集"); 
	    MobclickAgent.onPause(this);
	}
	
	
	private GestureDetector mGestureDetector;
	/**
	 * 右滑退出的最小水平距离与最大垂直偏移
	 */
	private int MIN_DISTANCE = 200;
	private int OffSET_Y = 80;
	/**
	 * The activity itself is the listener, so onFling below receives the flings the detector
	 * recognises.
	 */
	private void initGesture(){
		mGestureDetector = new GestureDetector(this);
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {

	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {

	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Exits only from the first image: the fling must move right by more than MIN_DISTANCE
		// while staying within OffSET_Y vertically. Returning false leaves the event to other
		// handlers.
		if (extraCurrentItem==0) {
			if(((e2.getX() - e1.getX()) > MIN_DISTANCE)&&Math.abs(e2.getY() - e1.getY())<OffSET_Y){
				//向右滑动 退出
				Logcat.I("向右滑动退出");
				finish();
			}
		}
		return false;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Views that use this activity as their touch listener feed the same detector.
		return mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector is null when onCreate returned early for missing URLs. Each event goes to
		// it before normal dispatch, so flings are seen even when the pager consumes the touch,
		// and the super call keeps paging and clicks working.
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
