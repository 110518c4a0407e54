/*
 * Binds a list of Zhuanti_one_list items to a ListView with one inflated row layout that holds
 * four alternative sub-layouts (plain text, thumbnail, three-image atlas, ad banner) plus a
 * divider line. getView picks the visible sub-layout from each item's IsAtlas, IsPic and isShow
 * fields, and loads every image through one shared AQuery instance. Atlas rows ask the hosting
 * ZhuantiListActivity for their pictures through get_tuji. The ad's delete icon forwards clicks to
 * the DeleteAdListener passed to the constructor. The context must be an Activity, and a
 * ZhuantiListActivity whenever an atlas row is bound, because both casts are unchecked.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.zhuanti.ZhuantiListActivity;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_one_list;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

/** 
* Function: 此类为专题分页列表的适配器，实现专题分页，专题正文部分列表内容的展示与维护 
 * 
 */
public class ZhuantiListAdatper extends BaseAdapter{
	/** 可用屏幕宽度 */
	private int screenWidth = 0;
	/**
	 * Height in pixels of each atlas image, derived from width in the constructor.
	 */
	private int height = 0;
	/**
	 * Width in pixels of each atlas image: one third of the screen width left after 20dp is taken
	 * off.
	 */
	private int width = 0;
	
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Data source read by getCount, getItem and getView; the constructor keeps the caller's list
	 * reference rather than a copy.
	 */
	public List<Zhuanti_one_list> ztLists;
	private AQuery aq;
	/**
	 * Receiver for ad delete clicks, supplied by the constructor.
	 */
	private DeleteAdListener adListener;
	
	/**
	 * 专题广告的删除点击监听
	 *
	 */
	public interface DeleteAdListener {

		/**
		 * Called with the row position of the clicked ad and the isShow flag held by its
		 * DeleteClickListener.
		 */
		public abstract void deleteAdOnClick(int pos, boolean isShow);
	}

	/**
	 * Function: 专题分页列表的构造函数
	 * 
	 * @param context 环境
	 * @param lists 专题分页数据源
	 * @param listener 专题分页广告删除监听
	 */
	public ZhuantiListAdatper(Context context, List<Zhuanti_one_list> lists, DeleteAdListener listener) {
		this.mContext = context;
		this.ztLists = lists;
		this.mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
		adListener = listener;
		
		// Unchecked cast: construction throws ClassCastException unless the context is an
		// Activity.
		screenWidth = Tools.get_screenWidth((Activity) mContext);
		// Three images share the width left after 20dp of margin, e.g. on a 1080px screen where
		// dip2px returns 60, width = (1080 - 60) / 3 = 340.
		width = (screenWidth - Tools.dip2px(mContext, 20f)) / 3;
		// Keeps a 100:73 aspect ratio, e.g. 340 / 100.0 * 73 = 248.2, truncated to 248.
		height = (int) (((double) width / 100) * 73);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return ztLists != null && ztLists.size() > 0 ? ztLists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise position must be within the list.
		return  ztLists != null && ztLists.size() > 0 ? ztLists.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row inflates the layout and looks up its children; a recycled row reuses
		// the Holder stored in its tag.
		if (convertView == null) {
			holder = new Holder();

			convertView = mInflater.inflate(R.layout.fragment_news_list_item, null);
			// 纯文本
			holder.plaintextLayout = (RelativeLayout) convertView.findViewById(R.id.plaintext_layout);
			holder.tvPlaintextTitle = (TextView) convertView.findViewById(R.id.plaintext_item_title);
			holder.tvPlaintextTime = (TextView) convertView.findViewById(R.id.plaintext_item_time);
			// 带缩略图类型
			holder.thumbLayout = (LinearLayout) convertView.findViewById(R.id.thumb_layout);
			holder.ivThumb = (ImageView) convertView.findViewById(R.id.thumb_item_thumb);
			holder.tvThumbTitle = (TextView) convertView.findViewById(R.id.thumb_item_title);
			holder.tvThumbTime = (TextView) convertView.findViewById(R.id.thumb_item_time);
			// 图集类型
			holder.atlasLayout = (LinearLayout) convertView.findViewById(R.id.atlas_layout);
			holder.tvAtlasTitle = (TextView) convertView.findViewById(R.id.atlas_item_title);
			holder.tvAtlasTime = (TextView) convertView.findViewById(R.id.atlas_item_time);
			holder.ivAtlasImg1 = (ImageView) convertView.findViewById(R.id.atlas_item_img1);
			holder.ivAtlasImg2 = (ImageView) convertView.findViewById(R.id.atlas_item_img2);
			holder.ivAtlasImg3 = (ImageView) convertView.findViewById(R.id.atlas_item_img3);
			// The atlas image size is the same for every row of this adapter, so it is applied
			// once at inflation rather than on every bind.
			ViewGroup.LayoutParams lp = holder.ivAtlasImg1.getLayoutParams();
			lp.width = width;
			lp.height = height;
			holder.ivAtlasImg1.setLayoutParams(lp);
			lp = holder.ivAtlasImg2.getLayoutParams();
			lp.width = width;
			lp.height = height;
			holder.ivAtlasImg2.setLayoutParams(lp);
			lp = holder.ivAtlasImg3.getLayoutParams();
			lp.width = width;
			lp.height = height;
			holder.ivAtlasImg3.setLayoutParams(lp);
			
			holder.list_line = convertView.findViewById(R.id.list_line);
			
			// 广告类型
			holder.rlAtlasLayout = (RelativeLayout) convertView.findViewById(R.id.atlas_ad_layout);
			holder.ivAtlasAd = (ImageView) convertView.findViewById(R.id.atlas_ad);
			holder.ivAdDelete = (ImageView) convertView.findViewById(R.id.atlas_ad_del);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Same guard as getCount; with a null or empty list the row is returned without binding.
		if(ztLists != null && ztLists.size() > 0) {
			Zhuanti_one_list item = ztLists.get(position);
			int isAtlas = item.IsAtlas;
			int isPic = item.IsPic;
			boolean isShow = item.isShow;
			
			// Each branch below sets the visibility of all four sub-layouts because a recycled row
			// may still show the layout of its previous item. Items with isShow false, or with an
			// IsAtlas value not handled here, reach the last branch, which hides everything.
			if ((isAtlas == 0 || isAtlas == 6) && isShow) {
				if (isPic == 0) {
					holder.plaintextLayout.setVisibility(View.VISIBLE);
					holder.thumbLayout.setVisibility(View.GONE);
					holder.atlasLayout.setVisibility(View.GONE);
					holder.rlAtlasLayout.setVisibility(View.GONE);
					holder.list_line.setVisibility(View.VISIBLE);
					holder.tvPlaintextTitle.setText(item.Title);
					holder.tvPlaintextTime.setText(item.CREATEDATE);
				} else if (isPic == 1) {
					holder.plaintextLayout.setVisibility(View.GONE);
					holder.thumbLayout.setVisibility(View.VISIBLE);
					holder.atlasLayout.setVisibility(View.GONE);
					holder.rlAtlasLayout.setVisibility(View.GONE);
					holder.list_line.setVisibility(View.VISIBLE);
					holder.tvThumbTitle.setText(item.Title);
					holder.tvThumbTime.setText(item.CREATEDATE);
					// Loads with memory and file caching and shows default_none if the image
					// cannot be loaded.
					aq.id(holder.ivThumb).image(item.SmallPicUrl, true, true, 0, R.drawable.default_none);
				}
			} else if (isAtlas == 1 && isShow) {
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.GONE);
				holder.atlasLayout.setVisibility(View.VISIBLE);
				holder.rlAtlasLayout.setVisibility(View.GONE);
				holder.list_line.setVisibility(View.VISIBLE);
				holder.tvAtlasTitle.setText(item.Title);
				holder.tvAtlasTime.setText(item.CREATEDATE);
				// Unchecked cast: binding an atlas row requires the context to be a
				// ZhuantiListActivity, which supplies the Tuji entries for this newsID.
				List<Tuji> tjList = ((ZhuantiListActivity)mContext).get_tuji(item.newsID);
				// 三张图都要取到
				if (tjList != null && tjList.size() > 2) {
					// Images load only when at least three entries exist. With fewer, all three
					// slots are reset to the placeholder, so a recycled row shows no stale
					// pictures.
					aq.id(holder.ivAtlasImg1).image(tjList.get(0).ImageUrl, true, true, 0, R.drawable.default_none);
					aq.id(holder.ivAtlasImg2).image(tjList.get(1).ImageUrl, true, true, 0, R.drawable.default_none);
					aq.id(holder.ivAtlasImg3).image(tjList.get(2).ImageUrl, true, true, 0, R.drawable.default_none);
				} else {
					aq.id(holder.ivAtlasImg1).image(R.drawable.default_none);
					aq.id(holder.ivAtlasImg2).image(R.drawable.default_none);
					aq.id(holder.ivAtlasImg3).image(R.drawable.default_none);
				}
			}  else if (isAtlas == 7 && isShow) {
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.GONE);
				holder.atlasLayout.setVisibility(View.GONE);
				holder.rlAtlasLayout.setVisibility(View.VISIBLE);
				holder.list_line.setVisibility(View.VISIBLE);
				// The ad image is loaded without the cache flags and fallback used by the other
				// row types.
				aq.id(holder.ivAtlasAd).image(item.SmallPicUrl);
				// A new listener is attached on every bind, so the click reports this row's
				// current position and not the position the recycled view was first created for.
				holder.ivAdDelete.setOnClickListener(new DeleteClickListener(position, false));
			} else {
				// Unlike the other branches, this one also hides the divider line.
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.GONE);
				holder.atlasLayout.setVisibility(View.GONE);
				holder.rlAtlasLayout.setVisibility(View.GONE);
				holder.list_line.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	 /** 
	 * Function: 广告的删除点击监听实现 
	 */
	private class DeleteClickListener implements View.OnClickListener {
		
		/** 当前广告对象同其他新闻项点击事件处理内容的区分位置值 */
		private int pos = 0;
		/**
		 * Passed back unchanged to deleteAdOnClick; getView always creates the listener with
		 * false.
		 */
		private boolean isShow = true;
		
		private DeleteClickListener(int position, boolean isShow) {
			this.pos = position;
			this.isShow = isShow;
		}

		@Override
		public void onClick(View v) {
			// A null adListener makes the click do nothing.
			if (adListener != null) {
				adListener.deleteAdOnClick(pos, isShow);
			}
		}
	}

	/**
	 * Caches the child views of one inflated row; it is stored as the row's tag, so findViewById
	 * runs once per row view.
	 */
	private class Holder {
		private RelativeLayout plaintextLayout, rlAtlasLayout;
		private TextView tvPlaintextTitle, tvPlaintextTime;
		private LinearLayout thumbLayout;
		private ImageView ivThumb, ivAtlasAd, ivAdDelete;
		private TextView tvThumbTitle, tvThumbTime;
		private LinearLayout atlasLayout;
		private TextView tvAtlasTitle, tvAtlasTime;
		private ImageView ivAtlasImg1, ivAtlasImg2, ivAtlasImg3;
		private View list_line;
	}
}
