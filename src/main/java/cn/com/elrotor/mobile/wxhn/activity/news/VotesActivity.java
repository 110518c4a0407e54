/*
 * Shows one vote item. It reads an id, share URL, zt and classid from the launching Intent,
 * fetches the vote through get_votesData, and renders the title, the decoded content, the vote
 * options, the replies and the related links. Network replies come back to Handler fields through
 * Messengers, whose handlers parse the JSON and rebuild views on the main thread. The option area
 * has two modes chosen by yitou: clickable choices before voting and a tally after. Each mode uses
 * a two-button layout when type is 2 and a list otherwise. Voting, commenting and favouriting need
 * login, and a vote tried while logged out is resumed in onActivityResult.
 */
package cn.com.elrotor.mobile.wxhn.activity.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.comment.CommentActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.listener.ICommentCallback;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.TimeConvert;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CommentPopupWindow;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.RoundTransformation;

import com.evnedor.wxhn.activity.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *	投票详情页
 */
public class VotesActivity extends BaseActivity implements View.OnClickListener {
	/**	标题 */
	private String title;
	/**	预览图 */
	private String pic;
	/**	主内容01 */
	private String content;
	
	/**
	 * Layout mode from the server's type field. A value of 2 selects the two-button option
	 * layouts, and any other value selects the list layouts.
	 */
	private int type = 0;
	/**
	 * Read from the Intent extra zt with a default of 5, then passed on to the comment, favourite
	 * and comment-list calls as a string or an extra.
	 */
	private int zt = 0;
	
	private ImageView ivBack, ivFav, ivShare, ivComment;
	private Button btnComment;
	private TextView titleTv, contentTv;
	private ImageView topPic;
	private TextView tvReplyMore, tvReload;
	/**
	 * id is required: onCreate shows the failure view and onVotesUp only logs when it is empty.
	 * shareUrl decides whether sharing is offered.
	 */
	private String shareUrl, id, classid;
	private LayoutInflater mInflater;
	private LinearLayout windowview;
	private LinearLayout optioncontainer, relatecontainer, replycontainer, replyview, relatedview;
	private ViewFlipper vf;
	
	/**	是否收藏 */
	private boolean isShoucang = false;
	/**
	 * These lists and mOptionItem are cleared and refilled on each successful fetch, so a reload
	 * replaces entries rather than appending them.
	 */
	private ArrayList<ReplyItem> mReplyList = new ArrayList<ReplyItem>();
	private ArrayList<RelatedItem> mRelatedList = new ArrayList<RelatedItem>();
	private OptionItem mOptionItem = new OptionItem();
	private CommentPopupWindow popupWindow;
	
	private static final int requestCode_ToCollect = 1313;
	private static final int requestCode_ToReplys = 1414;
	/**
	 * Only this request code is checked in onActivityResult, where it resumes a vote after login.
	 */
	private static final int requestCode_ToVote = 1212;
	/**
	 * Option id and value id of the last vote attempt, kept so onActivityResult can send it after
	 * the login screen returns.
	 */
	private String vote_id, vote_oid;
	
	/**
	 *	提交评论回调函数
	 */
	private ICommentCallback mICommentCallback = new ICommentCallback(){
		@Override
		public void addComment(String comment) {
			// Input is trimmed first, so a comment of only spaces counts as empty. A single
			// visible character is rejected as too short, so at least two characters are needed to
			// send.
			String data = comment.trim();
			if(!"".equals(data) && data != null){
				if(data.length() <= 1){
					MyToast.show(VotesActivity.this, getResources().getString(R.string.comm_short));
				}else{
					// The loading dialog opened here is dismissed in addCommentHandler whatever
					// the status.
					showCustomDialog(R.string.loading_hint);
					// The Messenger wraps addCommentHandler, which handles the reply. zt is sent
					// as text.
					add_pinglun(VotesActivity.this, id, classid, data, Tools.getUserInfo(VotesActivity.this, "oauth_token"), String.valueOf(zt), new Messenger(addCommentHandler));
					MobclickAgent.onEvent(VotesActivity.this, "VOTES_DETAIL_PL_ADD");
				}
			}else{
				MyToast.show(VotesActivity.this, getResources().getString(R.string.comm_empty));
			}
		}		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.votes_activity);
		mInflater = LayoutInflater.from(this);
		
		// init must run first because it reads id from the Intent, which the check below needs.
		init();
		if (!TextUtils.isEmpty(id)) {
			get_votesData(id, new Messenger(getVoteHandler));
		}else {
			MyToast.show(this, "id为空，获取失败！");
			// ViewFlipper child 2 is the one shown on every failure path. Child 0 is shown while
			// loading and child 1 after a successful fetch.
			vf.setDisplayedChild(2);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popupWindow != null) {
			popupWindow.clearContent();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:		//返回
			finish();
			break;
		// Reload returns to the loading child before fetching again.
		case R.id.tv_reload:
			vf.setDisplayedChild(0);
			get_votesData(id, new Messenger(getVoteHandler));
			break;
		case R.id.iv_fav:			//收藏
			// When logged out, the login screen opens without a result, so the favourite is not
			// retried afterwards.
			if (Global.isLoginSuccess) {
				shoucang(id, Tools.getUserInfo(this, "oauth_token"), zt);
				MobclickAgent.onEvent(this, "VOTES_DETAIL_SC");
			}else {
				Intent intent = new Intent(this, LoginActivity.class);
	            startActivity(intent);
			}
			
			break;
		case R.id.iv_share:			//分享
			if(!TextUtils.isEmpty(shareUrl)){
				showShare(title, content, shareUrl, pic);
				MobclickAgent.onEvent(this, "VOTES_DETAIL_SHARE");
			}else{
				MyToast.show(this, "无分享数据!");
			}
			break;
		case R.id.btn_pinglun:			//评论
			if (Global.isLoginSuccess) {
				// If the comment popup is already on screen the click is ignored. Otherwise a
				// fresh popup is built each time.
				if (popupWindow != null && popupWindow.isShowing()) {
					
				}else {
					popupWindow = new CommentPopupWindow(VotesActivity.this, mICommentCallback);
					popupWindow.showPopupWindow(findViewById(R.id.votes_details_main));
				}
			}else {
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			break;
		// Both the comment icon and the more-replies link open the full comment list for this
		// item, keyed by rid, classid and zt.
		case R.id.iv_comment:
		case R.id.replymore:
			Intent intent = new Intent(VotesActivity.this, CommentActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("rid", id);
			intent.putExtra("classid", classid);
			intent.putExtra("zt", zt);
			startActivity(intent);
			break;
		}
	}
	
	
	
	/**
	 * Toggles the favourite: the current isShoucang flag chooses delete or add, and the matching
	 * handler flips the flag and icon only on success. The type parameter carries zt.
	 */
	private void shoucang(String newsID, String oauth_token,int type) {
		if (isShoucang) {
			del_shoucang(this, oauth_token, newsID,classid,String.valueOf(type),new Messenger(delShoucangHandler));
		}else {
			add_shoucang(this, oauth_token, newsID,classid,String.valueOf(type),new Messenger(addShoucangHandler));
		}
	}
	
	/**	是否收藏 */
	private void isShoucang(){
		if (mOptionItem != null) {
			if (mOptionItem.isStore == 1) {
				isShoucang = true;
				ivFav.setBackgroundResource(R.drawable.icon_fav_b_pre);
			}else {
				isShoucang = false;
				ivFav.setBackgroundResource(R.drawable.icon_fav_b);
			}
		}
	}

	/**
	 * Binds views and click listeners and reads the launching Intent's extras. The top image
	 * height is half of screenWidth, for example 540 px on a 1080 px wide screen.
	 */
	private void init(){
		ivBack = (ImageView) this.findViewById(R.id.title_back);
		ivFav = (ImageView) this.findViewById(R.id.iv_fav);
		ivShare = (ImageView) this.findViewById(R.id.iv_share);
		btnComment = (Button) this.findViewById(R.id.btn_pinglun);
		ivComment = (ImageView) findViewById(R.id.iv_comment);
		ivBack.setOnClickListener(this);
		ivFav.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		btnComment.setOnClickListener(this);
		ivComment.setOnClickListener(this);
		
		id = getIntent().getStringExtra("ID");
		shareUrl = getIntent().getStringExtra("Url");
		zt = getIntent().getIntExtra("zt", 5);
		classid = getIntent().getStringExtra("classid");
		vf = (ViewFlipper) findViewById(R.id.vf);
		tvReload = (TextView) findViewById(R.id.tv_reload);
		tvReload.setOnClickListener(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenWidth/2);
		topPic = (ImageView) this.findViewById(R.id.image);
		topPic.setLayoutParams(lp);
		titleTv = (TextView) this.findViewById(R.id.title);
		contentTv = (TextView) findViewById(R.id.content);
		optioncontainer = (LinearLayout) findViewById(R.id.optioncontainer);
		relatecontainer = (LinearLayout) findViewById(R.id.relatecontainer);
		replycontainer = (LinearLayout) findViewById(R.id.replycontainer);
		replyview = (LinearLayout) findViewById(R.id.replyview);
		relatedview = (LinearLayout) findViewById(R.id.related);
		windowview = (LinearLayout) this.findViewById(R.id.windowview);
		tvReplyMore = (TextView) findViewById(R.id.replymore);
		tvReplyMore.setOnClickListener(this);
		// Starts on the loading child until the fetch answers.
		vf.setDisplayedChild(0);
	}
	
	private void parseVotesData(JSONObject object){
		if (object != null) {
			try{
				// Only a statecode of 1 is treated as success. Any other code shows the server
				// message and the failure view.
				int stateCode = object.getInt("statecode");
				String msg = object.getString("message");
				if (stateCode == 1) {
					// Clearing before parsing keeps a reload from duplicating replies, related
					// items or options.
					mReplyList.clear();
					mRelatedList.clear();
					mOptionItem.valueList.clear();
					title = object.getString("title");
					pic = object.getString("pic");
					String tContent = object.getString("Content");
					//解码
					byte[] b = Base64.decode(tContent, Base64.DEFAULT);
					content = new String(b);
					type = object.getInt("type");
					// Replies and related items each have their own try. A bad array keeps any
					// entries parsed before the failure, and the page still renders.
					try {
						JSONArray replyArray = object.getJSONArray("reply");
						for(int i = 0; i < replyArray.length(); i++){
							ReplyItem item = new ReplyItem();
							JSONObject objItem = replyArray.getJSONObject(i);
							item.author = objItem.getString("author");
							item.dateline = objItem.getString("dateline");
							item.content = objItem.getString("content");
							item.avatar = objItem.getString("avatar");
							mReplyList.add(item);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					try {
						JSONArray relatedArray = object.getJSONArray("related");
						for (int i = 0; i < relatedArray.length(); i++) {
							JSONObject relatedObject = relatedArray.getJSONObject(i);
							RelatedItem item = new RelatedItem();
							item.ID = relatedObject.getString("ID");
							item.IsAtlas = relatedObject.getString("IsAtlas");
							item.title = relatedObject.getString("title");
							mRelatedList.add(item);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// "option" is read outside any inner try. If it is missing, the outer catch
					// skips setView and shows the failure view.
					JSONObject optionObject = object.getJSONObject("option");
					mOptionItem.ID = optionObject.getString("ID");
					mOptionItem.title = optionObject.getString("title");
					mOptionItem.yitou = optionObject.getInt("yitou");
					mOptionItem.isStore = optionObject.getInt("isStore");
					// Called once isStore is set, so the favourite icon reflects the server state.
					isShoucang();
					try {
						JSONArray valueArray = optionObject.getJSONArray("value");
						
						for (int i = 0; i < valueArray.length(); i++) {
							OptionItemValue itemValue = new OptionItemValue();
							JSONObject valueObject = valueArray.getJSONObject(i);
							itemValue.ID = valueObject.getString("ID");
							itemValue.title = valueObject.getString("title");
							// voteNum and yes are optional for each value and stay 0 when absent.
							if (valueObject.has("voteNum")) {
								itemValue.voteNum = valueObject.getInt("voteNum");
							}
							if (valueObject.has("yes")) {
								itemValue.yes = valueObject.getInt("yes");
							}
							mOptionItem.valueList.add(itemValue);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Reached only when option was read. setView then builds every section from
					// the fields filled above.
					setView();
				}else {
					MyToast.show(this, msg);
					vf.setDisplayedChild(2);
				}				
			}catch(Exception e){
				e.printStackTrace();
				vf.setDisplayedChild(2);
			}
		}else {
			MyToast.show(this, "获取数据失败！");
			vf.setDisplayedChild(2);
		}
	}
	
	/**
	 * Fills each section from the parsed fields and hides the option, reply or related container
	 * when its list is empty. yitou 1 shows the tally, and any other value shows the selectable
	 * options.
	 */
	private void setView(){
		if(!TextUtils.isEmpty(pic) && topPic != null){
			aq.background(R.drawable.default_none).id(topPic).image(pic, true, true, 0, R.drawable.default_none);
		}
		if(!TextUtils.isEmpty(title) && titleTv != null){
			titleTv.setText(title);
		}
		if(!TextUtils.isEmpty(content)&& contentTv != null){
			contentTv.setText(content);
		}
		if (mOptionItem != null && mOptionItem.valueList != null && mOptionItem.valueList.size() > 0 && optioncontainer != null) {
			optioncontainer.setVisibility(View.VISIBLE);
			if (mOptionItem.yitou == 1) {
				addVotesResultView();
			}else {
				addOptionView();
			}
		}else {
			optioncontainer.setVisibility(View.GONE);
		}
		
		if (mReplyList != null && mReplyList.size() > 0 && replycontainer != null && replyview != null) {
			replycontainer.setVisibility(View.VISIBLE);
			addReplysView();
		}else {
			replycontainer.setVisibility(View.GONE);
		}

		if (mRelatedList != null && mRelatedList.size() > 0 && relatecontainer != null && relatedview != null) {
			relatecontainer.setVisibility(View.VISIBLE);
			addRelatedView();
		}else {
			relatecontainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A related link. Each related row carries one as its tag, and the row's click listener reads
	 * it back.
	 */
	public class RelatedItem {
		public String ID = "";
		public String IsAtlas = "";
		public String title = "";
	}
	
	/**
	 * One choice of a vote. yes == 1 marks the positive side in the two-button layout, and voteNum
	 * is the count shown after voting.
	 */
	public class OptionItemValue {
		public String title = "";
		public String ID = "";
		public int voteNum = 0;
		public int yes = 0;
	}
	
	/**
	 * The vote itself. yitou 1 means the user has already voted, isStore 1 means favourited, and
	 * valueList holds the choices.
	 */
	public class OptionItem {
		public String title = "";
		public String ID = "";
		public int yitou = 0;
		public int isStore = 0;
		public ArrayList<OptionItemValue> valueList = new ArrayList<OptionItemValue>();
	}
	
	/**
	 * One reply shown under the vote. dateline is passed to TimeConvert for display.
	 */
	public class ReplyItem{
		public String author = "";
		public String dateline = "";
		public String content = "";
		public String avatar = "";
	}

	/**
	 * Shows the tally after voting. total sums every voteNum and is used only by the list layout
	 * to scale the bars.
	 */
	public void addVotesResultView(){
		int total = 0;
		for (int i = 0; i < mOptionItem.valueList.size(); i++) {
			OptionItemValue item = mOptionItem.valueList.get(i);
			total += item.voteNum;
		}
		// Two-button layout: each value with yes == 1 fills the positive side and every other
		// value fills the negative side, so with more than two values the last of each kind wins.
		// Both buttons only show an already-voted toast.
		if (type == 2) {
			optioncontainer.removeAllViews();
			View tmp = mInflater.inflate(R.layout.voteoption2result, null);
			Button post = (Button) tmp.findViewById(R.id.post);
			Button negative = (Button) tmp.findViewById(R.id.negative);
			TextView negativetext = (TextView) tmp.findViewById(R.id.negativetext);
			TextView posttext = (TextView) tmp.findViewById(R.id.posttext);
			TextView postnumtext = (TextView) tmp.findViewById(R.id.postnumtext);
			TextView negativenumtext = (TextView) tmp.findViewById(R.id.negativenumtext);
			LinearLayout postnum = (LinearLayout) tmp.findViewById(R.id.postnum);
			LinearLayout negativenum = (LinearLayout) tmp.findViewById(R.id.negativenum);
			post.setOnClickListener(mOnClickListener);
			negative.setOnClickListener(mOnClickListener);
			for (int i = 0; i < mOptionItem.valueList.size(); i++) {
				OptionItemValue item = mOptionItem.valueList.get(i);
				if (item.yes == 1) {
					posttext.setText(item.title);
					post.setTag(item);
					postnumtext.setText(item.voteNum+"票");
					// The bar's layout weight equals its vote count, so 30 votes give weight 30.0
					// and 0 votes give 0.
					float weight = item.voteNum;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Tools.dip2px(this, 5));
					lp.weight = weight;
					postnum.setBackgroundColor(Color.rgb(205, 102, 103));
					postnum.setLayoutParams(lp);
				}else {
					negativetext.setText(item.title);
					negative.setTag(item);
					negativenumtext.setText(item.voteNum+"票");
					float weight = item.voteNum;
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Tools.dip2px(this, 5));
					lp.weight = weight;
					negativenum.setBackgroundColor(Color.rgb(102, 154, 204));
					negativenum.setLayoutParams(lp);
				}
			}
			optioncontainer.addView(tmp);
		}else {
			View tmp = LayoutInflater.from(this).inflate(R.layout.voteoption1, null);
			TextView optiontitle = (TextView) tmp.findViewById(R.id.optiontitle);
			optiontitle.setText(mOptionItem.title);
			LinearLayout votecontainer = (LinearLayout) tmp.findViewById(R.id.votecontainer);
			optioncontainer.removeAllViews();
			for (int i = 0; i < mOptionItem.valueList.size(); i++) {
				OptionItemValue item = mOptionItem.valueList.get(i);
				View itemview = mInflater.inflate(R.layout.votesrelustitem, null);
				itemview.setTag(item);
				TextView text = (TextView) itemview.findViewById(R.id.text);
				text.setText(item.title);
				TextView votenumtext = (TextView) itemview.findViewById(R.id.votenumtext);
				votenumtext.setText(item.voteNum+"票");
				LinearLayout votenum = (LinearLayout) itemview.findViewById(R.id.votenum);
				// Bar width is this option's share of total times the screen width less 100 dp.
				// For example, with 800 px left, 30 of 120 votes gives 0.25 × 800 = 200 px. With
				// total 0, the float division 0/0 is NaN, which casts to 0.
				int w = (int) (((float)item.voteNum/total)*(screenWidth-Tools.dip2px(this, 100)));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, Tools.dip2px(this, 5));
				votenum.setBackgroundColor(Color.rgb(205, 102, 103));
				votenum.setLayoutParams(lp);
				votecontainer.addView(itemview);
			}
			optioncontainer.addView(tmp);
		}
	}
	
	/**
	 * Shows selectable choices before voting. Every click goes through onVotesUpAction with the
	 * vote's ID and the chosen value's ID, read from the clicked view's tag.
	 */
	public void addOptionView(){
		optioncontainer.removeAllViews();
		if (type == 2) {
			View tmp = mInflater.inflate(R.layout.voteoption2, null);
			Button post = (Button) tmp.findViewById(R.id.post);
			Button negative = (Button) tmp.findViewById(R.id.negative);
			TextView negativetext = (TextView) tmp.findViewById(R.id.negativetext);
			TextView posttext = (TextView) tmp.findViewById(R.id.posttext);
			for (int i = 0; i < mOptionItem.valueList.size(); i++) {
				OptionItemValue item = mOptionItem.valueList.get(i);
				if (item.yes == 1) {
					posttext.setText(item.title);
					post.setTag(item);
					post.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							OptionItemValue item = (OptionItemValue) v.getTag();
							onVotesUpAction(mOptionItem.ID, item.ID);
						}
					});
				}else {
					negativetext.setText(item.title);
					negative.setTag(item);
					negative.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							OptionItemValue item = (OptionItemValue) v.getTag();
							onVotesUpAction(mOptionItem.ID, item.ID);
						}
					});
				}
			}
			optioncontainer.addView(tmp);
		}else {
			View tmp = mInflater.inflate(R.layout.voteoption1, null);
			TextView optiontitle = (TextView) tmp.findViewById(R.id.optiontitle);
			optiontitle.setText(mOptionItem.title);
			LinearLayout votecontainer = (LinearLayout) tmp.findViewById(R.id.votecontainer);
			// Each row carries its OptionItemValue as its tag, so the listener knows which value
			// was picked.
			for (int i = 0; i < mOptionItem.valueList.size(); i++) {
				OptionItemValue item = mOptionItem.valueList.get(i);
				View itemview = mInflater.inflate(R.layout.optionselectitem, null);
				itemview.setTag(item);
				TextView text = (TextView) itemview.findViewById(R.id.text);
				text.setText(item.title);
				itemview.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						OptionItemValue item = (OptionItemValue) v.getTag();
						onVotesUpAction(mOptionItem.ID, item.ID);
					}
				});
				votecontainer.addView(itemview);
			}
			optioncontainer.addView(tmp);
		}
	}
	
	
	/**
	 * Rebuilds the reply list from mReplyList, alternating two background colours by index and
	 * placing a divider between rows but not after the last. For example, three replies give
	 * reply, divider, reply, divider, reply.
	 */
	private void addReplysView(){
		if (replyview != null) {
			replyview.removeAllViews();
		}
		
		for (int i = 0; i < mReplyList.size(); i++) {
			ReplyItem item = mReplyList.get(i);
			View replyView = mInflater.inflate(R.layout.replyitem, null);
			ImageView avatar = ((ImageView) replyView.findViewById(R.id.avater));
			TextView author = (TextView) replyView.findViewById(R.id.author);
			TextView dateline = ((TextView) replyView.findViewById(R.id.date));
			TextView content = ((TextView) replyView.findViewById(R.id.content));
			LinearLayout mainview = (LinearLayout) replyView.findViewById(R.id.mainview);
			if (i%2 == 0) {
				mainview.setBackgroundColor(getResources().getColor(R.color.replyitem_bg_1));
			}else {
				mainview.setBackgroundColor(getResources().getColor(R.color.replyitem_bg_2));
			}
			// Empty fields leave the layout's default text or image in place.
			if (!TextUtils.isEmpty(item.author)) {
				author.setText(item.author);
			}
			
			if (!TextUtils.isEmpty(item.dateline)) {
				dateline.setText(TimeConvert.getStrTime(item.dateline, "yyyy-MM-dd HH:mm:ss"));
			}
			
			if (!TextUtils.isEmpty(item.content)) {
				// Content is indented with four tab characters.
				content.setText("\t\t\t\t"+item.content);
			}
			
			if (!TextUtils.isEmpty(item.avatar)) {
				Picasso.with(this).load(item.avatar).transform(new RoundTransformation()).into(avatar);
			}

			// Rows get an empty click listener, so taps on a reply do nothing.
			replyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			replyview.addView(replyView);
			if (i != mReplyList.size()-1) {
				replyview.addView(getDividerView());
			}
		}
	}
	
	/**
	 * Builds one row per related item. A click opens NewsDetailActivity with that item's ID and
	 * title and empty pic and Url extras.
	 */
	public void addRelatedView(){
		relatedview.removeAllViews();
		for (int i = 0; i < mRelatedList.size(); i++) {
			View tmp = mInflater.inflate(R.layout.relateditem, null);
			TextView title = (TextView) tmp.findViewById(R.id.title);
			title.setText(mRelatedList.get(i).title);
			tmp.setTag(mRelatedList.get(i));
			tmp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					RelatedItem i = (RelatedItem) v.getTag();
					Intent intent = new Intent(VotesActivity.this, NewsDetailActivity.class);
					intent.putExtra("newsID",i.ID);
					intent.putExtra("title", i.title);
					intent.putExtra("pic", "");
					intent.putExtra("Url", "");
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					VotesActivity.this.startActivity(intent);
				}
			});
			relatedview.addView(tmp);
			if (i!= mRelatedList.size()-1) {
				relatedview.addView(getDividerView());
			}
		}
	}
	
	/**
	 * A full-width bar 1 dp high in light grey, placed between reply rows and between related
	 * rows.
	 */
	private View getDividerView(){
		LinearLayout divider = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Tools.dip2px(this, 1));
		divider.setLayoutParams(lp);
		divider.setBackgroundColor(Color.rgb(222, 222, 222));
		return divider;
	}
	
	/**
	 * Stores the ids before the login check, so a vote started while logged out can be sent from
	 * onActivityResult. When logged in, the vote is sent at once.
	 */
	private void onVotesUpAction(String id,String oid){
		vote_id = id;
		vote_oid = oid;
		if (!Global.isLoginSuccess) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("请先登陆");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tologin(requestCode_ToVote);
				}
			});
			// Cancel only closes the dialog, and the stored ids stay until the next attempt.
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
		}else {
			onVotesUp(vote_id, vote_oid);
		}
	}
	
	/**
	 * Opens login for a result with isCallBack set, so onActivityResult receives the given request
	 * code.
	 */
	private void tologin(int requestCode){
		Intent i = new Intent(this, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("isCallBack", true);
		startActivityForResult(i, requestCode);
	}
	
	
	
	/**
	 * Sends the vote together with the page id. The check is on the page id, not on vid or oid.
	 */
	private void onVotesUp(String vid, String oid){
		if (!TextUtils.isEmpty(id)) {
			set_votes(vid, oid, id, new Messenger(setVoteHandler));
		}else {
			Logcat.I("Id is null");
		}
	}
	
	/**
	 * Handles the vote reply. On statecode 1 the options are replaced with the returned counts,
	 * yitou is set to 1 and the tally replaces the choices. The server message is shown in every
	 * case.
	 */
	private void setVotes(JSONObject object){
		if (object != null) {
			// Declared outside the try, so the toast and the result check below still run if
			// parsing throws. A failure after statecode 1 was read still shows the tally, built
			// from whatever values were read before it.
			int stateCode = 0;
			String msg = "";
			try{
				stateCode = object.getInt("statecode");
				msg = object.getString("message");
				
				if (stateCode == 1) {
					mOptionItem.valueList.clear();
					JSONArray optionlist = object.getJSONObject("data").getJSONArray("value");
					for (int i = 0; i < optionlist.length(); i++) {
						JSONObject tmp = optionlist.getJSONObject(i);
						OptionItemValue info = new OptionItemValue();
						info.ID = tmp.getString("ID");
						info.title = tmp.getString("title");
						if (tmp.has("voteNum")){
							info.voteNum = tmp.getInt("voteNum");
						}
						if (tmp.has("yes")){
							info.yes = tmp.getInt("yes");
						}
						mOptionItem.valueList.add(info);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			MyToast.show(this, msg);
			if (stateCode == 1) {
				mOptionItem.yitou = 1;
				addVotesResultView();
			}
		}else{
			MyToast.show(this, "投票失败！");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful login for a vote resumes it, using the ids kept by onVotesUpAction.
		if (requestCode == requestCode_ToVote) {
			if (resultCode == RESULT_OK) {
				onVotesUp(vote_id, vote_oid);
			}
		}
	}
	
	/**
	 *	收藏成功回调函数
	 */
	private Handler addShoucangHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 is the status: 1 is success, while -1 and -99 are failures whose obj text is
			// shown. Other values are ignored.
			switch(msg.arg1){
			case -99:
			case -1:	
				MyToast.show(VotesActivity.this, (String)msg.obj);
				break;
			case 1:
				isShoucang = true;
				ivFav.setBackgroundResource(R.drawable.icon_fav_b_pre);
				MyToast.show(VotesActivity.this, (String)msg.obj);
				break;
			}
		}
		
	};

	/**
	 *	取消收藏回调函数
	 */
	private Handler delShoucangHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Uses the same status codes as addShoucangHandler, but shows fixed texts instead of
			// msg.obj.
			switch(msg.arg1){
			case -99:
			case -1:
				MyToast.show(VotesActivity.this, "操作失败");
				break;
			case 1:
				isShoucang = false;
				ivFav.setBackgroundResource(R.drawable.icon_fav_b);
				MyToast.show(VotesActivity.this, "取消收藏");
				break;
			}
		}
		
	};
	
	
	
	/**
	 *	添加评论回调
	 */
	private Handler addCommentHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog from addComment is closed before the status is checked.
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				if (popupWindow != null) {
					popupWindow.dismissPopupWindow();
					popupWindow.clearContent();
				}
				// Redraws the page from the data already in memory. The posted comment is not
				// fetched.
				setView();
				break;
			default:
				break;
			}
			// msg.obj's text is shown for every status.
			MyToast.show(VotesActivity.this, msg.obj.toString());
		}
		
	};
	
	/**
	 *	获取投票数据回调
	 */
	private Handler getVoteHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Status 1 carries the JSON. Any other status shows obj as an error and switches to
			// the failure view.
			switch (msg.arg1) {
			case 1:
				// the first parcelable entry holds the list of JSON objects
				List<JSONObject> list = (List<JSONObject>) (Object) msg.getData().getParcelableArrayList("list").get(0);
				JSONObject object = list.get(0);
				// The content child is shown before parsing, and parseVotesData switches to the
				// failure child if the reply is bad.
				vf.setDisplayedChild(1);
				parseVotesData(object);
				break;
			default:
				String error = (String)msg.obj;
				MyToast.show(VotesActivity.this, error);
				vf.setDisplayedChild(2);
				break;
			
			}
		}
		
	};
	/**
	 * Attached to the buttons of the two-button tally, where a vote has already been cast.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MyToast.show(VotesActivity.this, "已经投过票了！");
		}
	};
	
	/**
	 *	上传投票回调
	 */
	private Handler setVoteHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Status 1 passes the first JSON object to setVotes. Any other status shows a fixed
			// failure toast.
			switch (msg.arg1) { 
			case 1:
				// the first parcelable entry holds the list of JSON objects
				List<JSONObject> list = (List<JSONObject>) (Object) msg.getData().getParcelableArrayList("list").get(0);
				JSONObject object = list.get(0);
				setVotes(object);
				break;
			default:
				MyToast.show(VotesActivity.this, "投票失败！");
				break;
			}
		}
		
	};
	
}
