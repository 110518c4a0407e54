/*
 * Shows a full-screen, transparent popup with a grid of seven share targets and sets up the UMeng
 * social service to share one title, text, link and image. The constructor inflates the view,
 * registers the QQ, QZone and WeChat handlers plus the Sina and Tencent Weibo SSO handlers, and
 * then hands the controller one content object per platform. Tapping a cell looks up MEDIAS at the
 * same position. A null entry copies the link to the clipboard; any other entry posts the share
 * and closes the popup. Callers construct the popup and then call showShare.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.util.Constants;
import cn.com.elrotor.mobile.wxhn.util.Logcat;

import com.evnedor.wxhn.activity.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UMShare extends PopupWindow {
	private TextView tvTrans;
	private GridView gridView;
	private Button btnCancel;
	private ShareAdapter adapter;
	/**
	 * The controller is fetched by the descriptor "com.umeng.share"; configPlatforms and
	 * setShareContent both configure this same instance before performShare uses it.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private Activity mActivity;
	private String content = "";
	private String title = "";
	private String url = "";
	private String img_url = "";
	/**
	 * SHARE_NAME, SHARE_IMG and MEDIAS are parallel arrays indexed by grid position, and the
	 * adapter's count comes from SHARE_NAME. A new entry must go into all three at the same index,
	 * or getView or onItemClick reads past the end of a shorter array.
	 */
	private String[] SHARE_NAME = new String[] { "微信", "朋友圈", "新浪微博", "QQ好友",
			"QQ空间", "腾讯微博", "复制链接" };
	private int[] SHARE_IMG = new int[] { R.drawable.logo_wechat,
			R.drawable.logo_wechatmoments, R.drawable.logo_sinaweibo,
			R.drawable.logo_qq, R.drawable.logo_qzone,
			R.drawable.logo_tencentweibo, R.drawable.logo_copylink };
	// The last entry has no platform: it stands for "copy link"
	private SHARE_MEDIA[] MEDIAS = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT, null };

	/**
	 * Used by both the cancel button and the transparent area around the grid, so a tap on either
	 * closes the popup.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Grid positions run from 0 to SHARE_NAME.length - 1, so for example position 6 maps
			// to the null copy-link entry.
			SHARE_MEDIA platform = MEDIAS[position];
			if (platform == null) {
				// A null url does nothing at all. After a successful copy the popup stays open,
				// and only the failure path calls dismissShare.
				if (url != null) {
					try {
						// The system service is cast to the plain-text
						// android.text.ClipboardManager, which accepts the url through setText.
						ClipboardManager clip = (ClipboardManager) mActivity
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(url);
						MyToast.show(mActivity, "复制链接成功，可以粘贴内容到您需要的地方了");
					} catch (Exception e) {
						e.printStackTrace();
						Logcat.I("复制链接地址失败！");
						dismissShare();
					}
				}
			} else {
				// postShare reports its result later through the listener, so the popup closes
				// straight away without waiting for the share to finish.
				performShare(platform);
				dismissShare();
			}
		}
	};

	public UMShare(Activity mActivity, String title, String content,
			String url, String img) {
		super(mActivity);
		this.mActivity = mActivity;
		this.title = title;
		this.content = content;
		this.url = url;
		this.img_url = img;
		// init builds the view, registers the platform handlers and only then builds the share
		// content, so the popup is fully configured before showShare can be called.
		init();
	}

	private void init() {
		initView(mActivity);
		configPlatforms();
		setShareContent();
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.share_popupwindow, null);
		tvTrans = (TextView) view.findViewById(R.id.tv_share_trans);
		gridView = (GridView) view.findViewById(R.id.gv_share);
		btnCancel = (Button) view.findViewById(R.id.share_cancel);
		setContentView(view);
		// Both dimensions are MATCH_PARENT so the transparent tv_share_trans area can fill the
		// rest of the screen and catch dismiss taps. Focusable lets the popup receive key events.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);

		// Alpha 0 keeps the area outside the grid fully see-through.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setTouchable(true);

		adapter = new ShareAdapter(mActivity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(mOnItemClickListener);
		btnCancel.setOnClickListener(mOnClickListener);
		tvTrans.setOnClickListener(mOnClickListener);
	}

	private void configPlatforms() {
		// Sina and Tencent Weibo are registered as SSO handlers on the config. The QQ, QZone and
		// both WeChat handlers register themselves through addToSocialSDK.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,
				Constants.QQ_FRIEND_ID, Constants.UM_APP_KEY);
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity,
				Constants.QQ_FRIEND_ID, Constants.UM_APP_KEY);
		qZoneSsoHandler.addToSocialSDK();
		UMWXHandler wxHandler = new UMWXHandler(mActivity, Constants.WX_ID,
				Constants.UM_APP_KEY);
		wxHandler.addToSocialSDK();
		// Both WeChat handlers use the same ids, and setToCircle(true) is what makes this second
		// one post to Moments instead of a chat.
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity,
				Constants.WX_ID, Constants.UM_APP_KEY);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	private void setShareContent() {
		UMImage urlImage;
		// A null or empty img_url falls back to the launcher icon. The single UMImage built here
		// is shared by all six content objects.
		if (img_url == null || "".equals(img_url)) {
			urlImage = new UMImage(mActivity, R.drawable.ic_launcher);
		} else {
			urlImage = new UMImage(mActivity, img_url);
		}
		// Each platform gets its own content object carrying the same title, text, url and image,
		// and each is handed to the controller in turn.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareMedia(urlImage);
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareMedia(urlImage);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setTitle(title);
		sinaContent.setTargetUrl(url);
		sinaContent.setShareMedia(urlImage);
		sinaContent.setShareContent(content);
		mController.setShareMedia(sinaContent);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareMedia(urlImage);
		qqShareContent.setShareContent(content);
		mController.setShareMedia(qqShareContent);

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		qzone.setShareMedia(urlImage);
		mController.setShareMedia(qzone);

		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setTitle(title);
		tencent.setTargetUrl(url);
		tencent.setShareMedia(urlImage);
		tencent.setShareContent(content);
		mController.setShareMedia(tencent);
	}

	private void performShare(SHARE_MEDIA platform) {
		if (mController != null) {
			// The outcome is only logged. A code of 200 counts as success, giving for example the
			// platform's name followed by the success text, and any other code logs the failure
			// text.
			mController.postShare(mActivity, platform,
					new SocializeListeners.SnsPostListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(SHARE_MEDIA platform, int eCode,
								SocializeEntity entity) {
							String showText = platform.toString();
							if (eCode == 200) {
								showText += "平台分享成功";
							} else {
								showText += "平台分享失败";
							}
							Logcat.I(showText);
						}
					});
		} else {
			Logcat.I("分享失败！");
		}
	}

	public void dismissShare() {
		// Calling dismiss only while showing makes this safe to call twice, such as after a copy
		// failure.
		if (isShowing()) {
			this.dismiss();
		}
	}

	public void showShare() {
		// The popup is anchored to the activity's decor view at the bottom with zero offsets. A
		// second call while it is already showing is ignored.
		if (null != mActivity && !isShowing()) {
			View rootView = mActivity.getWindow().getDecorView();
			this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	public class ShareAdapter extends BaseAdapter {

		private Context mContext;
		private LayoutInflater mInflater;

		public ShareAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// The item count comes from SHARE_NAME alone, so the other two arrays must be at least
			// this long.
			return SHARE_NAME.length;
		}

		@Override
		public Object getItem(int position) {
			return SHARE_NAME[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Recycled rows keep their Holder in the tag, so findViewById runs only when a row is
			// first inflated.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.share_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.share_img);
				holder.name = (TextView) convertView.findViewById(R.id.share_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The icon is set as the ImageView's background rather than its image source.
			holder.img.setBackgroundResource(SHARE_IMG[position]);
			holder.name.setText(SHARE_NAME[position]);
			return convertView;
		}

		private class Holder {
			private ImageView img;
			private TextView name;
		}
	}
}
