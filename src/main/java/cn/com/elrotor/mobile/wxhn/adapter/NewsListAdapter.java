/*
 * Renders home news rows from News_list items using one layout that holds four sub-layouts: plain
 * text, thumbnail, three-image atlas and ad banner. getView shows one of them according to
 * IsAtlas, IsPic and isShow, and hides the rest, divider line included, for any other combination.
 * Text goes straight into the views and images load through AQuery; for atlas items, the image
 * list is fetched from the hosting NewIndexActivity. Ad rows carry a delete icon whose taps go to
 * DeleteAdListener. The atlas image size and ad banner size are computed once from the screen
 * width in the constructor.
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

import cn.com.elrotor.mobile.wxhn.activity.index.NewIndexActivity;
import cn.com.elrotor.mobile.wxhn.db.table.News_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Public and read on every getCount, getItem and getView call, so a change shows on the next
	 * redraw.
	 */
	public List<News_list> newsList;
	private LayoutInflater mInflater;
	private AQuery aq;

	private int screenWidth = 0;
	private int height = 0;
	private int width = 0;

	/**
	 * Pixel size of the ad banner: full screen width at a 640:120 ratio.
	 */
	private int adWidth = 0;
	private int adHeight = 0;
	private DeleteAdListener adListener;
	
	/**
	 * Gets the ad row position and the flag stored in DeleteClickListener, which getView always
	 * creates with false.
	 */
	public interface DeleteAdListener {
		void deleteAdOnClick(int pos, boolean isShow);
	}

	public NewsListAdapter(Context context, List<News_list> list, DeleteAdListener listener) {
		mContext = context;
		newsList = list;
		adListener = listener;

		mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
		// The context must be an Activity for this cast, and must be a NewIndexActivity for atlas
		// rows to bind.
		screenWidth = Tools.get_screenWidth((Activity) mContext);
		// On a 1080 px screen where Tools.dip2px returns 96 for 32, each atlas image is (1080 -
		// 96) / 3 = 328 wide and (int)(328 / 90.0 * 66) = 240 high.
		width = (screenWidth - Tools.dip2px(mContext, 4 * 8)) / 3;
		height = (int) ((width / 90.0) * 66);

		adWidth = screenWidth;
		// Example: a width of 1080 gives (int)(1080 / 640.0 * 120) = 202.
		adHeight = (int) ((adWidth / 640.0) * 120);
		
		Logcat.I("adWidth= " + adWidth + "\nadHeight = " + adHeight);
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (newsList != null && newsList.size() > 0 ? newsList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (newsList != null && newsList.size() > 0 ? newsList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.fragment_news_list_item, null);
			// Every row inflates the same layout, so each binding must set the visibility of all
			// four sub-layouts.
			holder.list_line = convertView.findViewById(R.id.list_line);
			/* 纯文本 */
			holder.plaintextLayout = (RelativeLayout) convertView.findViewById(R.id.plaintext_layout);
			holder.tvPlaintextTitle = (TextView) convertView.findViewById(R.id.plaintext_item_title);
			holder.tvPlaintextTime = (TextView) convertView.findViewById(R.id.plaintext_item_time);

			/* 文字+缩略图 */
			holder.thumbLayout = (LinearLayout) convertView.findViewById(R.id.thumb_layout);
			holder.ivThumb = (ImageView) convertView.findViewById(R.id.thumb_item_thumb);
			holder.tvThumbTitle = (TextView) convertView.findViewById(R.id.thumb_item_title);
			holder.tvThumbTime = (TextView) convertView.findViewById(R.id.thumb_item_time);
			holder.tvThumbZt = (TextView) convertView.findViewById(R.id.thumb_item_zt);
			holder.thumb_item_pl = (TextView) convertView.findViewById(R.id.thumb_item_pl);
			holder.thumb_item_pl2 = (TextView) convertView.findViewById(R.id.thumb_item_pl2);
			/* 图集 */
			holder.atlasLayout = (LinearLayout) convertView.findViewById(R.id.atlas_layout);
			holder.tvAtlasTitle = (TextView) convertView.findViewById(R.id.atlas_item_title);
			holder.tvAtlasTime = (TextView) convertView.findViewById(R.id.atlas_item_time);
			holder.ivAtlasImg1 = (ImageView) convertView.findViewById(R.id.atlas_item_img1);
			holder.ivAtlasImg2 = (ImageView) convertView.findViewById(R.id.atlas_item_img2);
			holder.ivAtlasImg3 = (ImageView) convertView.findViewById(R.id.atlas_item_img3);

			// The atlas images are sized only at inflation, and reused rows keep that size.
			ViewGroup.LayoutParams lp1 = holder.ivAtlasImg1.getLayoutParams();
			lp1.width = width;
			lp1.height = height;
			holder.ivAtlasImg1.setLayoutParams(lp1);

			ViewGroup.LayoutParams lp2 = holder.ivAtlasImg2.getLayoutParams();
			lp2.width = width;
			lp2.height = height;
			holder.ivAtlasImg2.setLayoutParams(lp2);

			ViewGroup.LayoutParams lp3 = holder.ivAtlasImg3.getLayoutParams();
			lp3.width = width;
			lp3.height = height;
			holder.ivAtlasImg3.setLayoutParams(lp3);
			/* 广告 */
			holder.rlAtlasLayout = (RelativeLayout) convertView.findViewById(R.id.atlas_ad_layout);
			holder.ivAtlasAd = (ImageView) convertView.findViewById(R.id.atlas_ad);
			holder.ivAdDelete = (ImageView) convertView.findViewById(R.id.atlas_ad_del);

			// The ad banner is sized the same way, once per inflated row.
			ViewGroup.LayoutParams adParams = holder.ivAtlasAd.getLayoutParams();
			adParams.width = adWidth;
			adParams.height = adHeight;
			holder.ivAtlasAd.setLayoutParams(adParams);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (newsList != null && newsList.size() > 0) {
			News_list map = newsList.get(position);
			int isAtlas = map.IsAtlas;
			int isPic = map.IsPic;
			String title = map.Title;
			String biaoqian = map.biaoqian;
			boolean isShow = map.isShow;
			// A non-empty hcity is prefixed in brackets: hcity "A" and title "B" give "[A]B".
			if(!("").equals(map.hcity)){
				title = "["+map.hcity+"]"+title;
			}
			// Types 0, 6, 8 and 9 share one rendering; if isShow is false, any type falls to the
			// final branch and the row collapses.
			if ((isAtlas == 0 || isAtlas == 6 || isAtlas == 8 || isAtlas == 9) && isShow) {				
				holder.rlAtlasLayout.setVisibility(View.GONE);
				if (isPic == 0) {
					holder.plaintextLayout.setVisibility(View.VISIBLE);
					holder.thumbLayout.setVisibility(View.GONE);
					holder.atlasLayout.setVisibility(View.GONE);

					holder.tvPlaintextTitle.setText(title);
					holder.tvPlaintextTime.setText(map.CREATEDATE);
					// A non-empty label (biaoqian) takes the place of the time, shown in the
					// thumb_item_pl view of the same layout.
					if(!"".equals(biaoqian)){
						holder.tvPlaintextTime.setVisibility(View.GONE);
						holder.thumb_item_pl.setVisibility(View.VISIBLE);
						holder.thumb_item_pl.setText(biaoqian);
					}else{
						holder.tvPlaintextTime.setVisibility(View.VISIBLE);
						holder.thumb_item_pl.setVisibility(View.GONE);
					}
				} else if (isPic == 1) {
					holder.plaintextLayout.setVisibility(View.GONE);
					holder.thumbLayout.setVisibility(View.VISIBLE);
					holder.atlasLayout.setVisibility(View.GONE);
					// The special label (tvThumbZt) belongs only to type 2 rows, so it is hidden
					// here in case the row was reused from one.
					holder.tvThumbZt.setVisibility(View.GONE);
					holder.tvThumbTime.setVisibility(View.VISIBLE);
					holder.tvThumbTitle.setText(title);
					holder.tvThumbTime.setText(map.CREATEDATE);
					aq.id(holder.ivThumb).image(map.SmallPicUrl, true, true, 0, R.drawable.default_none);
					if(!"".equals(biaoqian)){
						holder.tvThumbTime.setVisibility(View.GONE);
						holder.thumb_item_pl.setVisibility(View.VISIBLE);
						holder.thumb_item_pl.setText(biaoqian);
					}else{
						holder.tvThumbTime.setVisibility(View.VISIBLE);
						holder.thumb_item_pl.setVisibility(View.GONE);
						holder.thumb_item_pl2.setVisibility(View.GONE);
						
					}
				}
				holder.list_line.setVisibility(View.VISIBLE);
			} else if (isAtlas == 1 && isShow) {
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.GONE);
				holder.atlasLayout.setVisibility(View.VISIBLE);
				holder.rlAtlasLayout.setVisibility(View.GONE);

				holder.tvAtlasTitle.setText(title);
				holder.tvAtlasTime.setText(map.CREATEDATE);

				// Atlas images are fetched from the hosting NewIndexActivity by newsID.
				List<Tuji> tjList = ((NewIndexActivity) mContext).get_tuji(map.newsID);

				// Slots with no image get the placeholder: with 2 images, the first two load from
				// URLs and the third shows default_none.
				if (tjList != null && tjList.size() > 0) {
					aq.id(holder.ivAtlasImg1).image(tjList.get(0).ImageUrl, true, true, 0, R.drawable.default_none);
					if (tjList.size() > 1) {
						aq.id(holder.ivAtlasImg2).image(tjList.get(1).ImageUrl, true, true, 0, R.drawable.default_none);
					} else {
						aq.id(holder.ivAtlasImg2).image(R.drawable.default_none);
					}
					if (tjList.size() > 2) {
						aq.id(holder.ivAtlasImg3).image(tjList.get(2).ImageUrl, true, true, 0, R.drawable.default_none);
					} else {
						aq.id(holder.ivAtlasImg3).image(R.drawable.default_none);
					}
				} else {
					aq.id(holder.ivAtlasImg1).image(R.drawable.default_none);
					aq.id(holder.ivAtlasImg2).image(R.drawable.default_none);
					aq.id(holder.ivAtlasImg3).image(R.drawable.default_none);
				}
				holder.list_line.setVisibility(View.VISIBLE);
			} else if (isAtlas == 2 && isShow) {
				holder.rlAtlasLayout.setVisibility(View.GONE);
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.VISIBLE);
				holder.atlasLayout.setVisibility(View.GONE);
				holder.tvThumbZt.setVisibility(View.VISIBLE);
				holder.tvThumbTime.setVisibility(View.GONE);
				holder.thumb_item_pl.setVisibility(View.GONE);
				holder.tvThumbTitle.setText(title);
				aq.id(holder.ivThumb).image(map.SmallPicUrl, true, true, 0, R.drawable.default_none);
				holder.list_line.setVisibility(View.VISIBLE);
			}
			/* 广告 */
			else if (isAtlas == 7 && isShow) {
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.GONE);
				holder.atlasLayout.setVisibility(View.GONE);

				holder.rlAtlasLayout.setVisibility(View.VISIBLE);
				holder.list_line.setVisibility(View.VISIBLE);
				// The ad image uses AQuery's one-argument image call, so there is no caching flag
				// or fallback drawable as in the other rows.
				aq.id(holder.ivAtlasAd).image(map.SmallPicUrl);
				// A new listener on each bind carries the row's current position, so taps on
				// reused rows report the right item.
				holder.ivAdDelete.setOnClickListener(new DeleteClickListener(position, false));

			} else {
				// Rows of any other type or with isShow false hide every sub-layout and the
				// divider.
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
	 * Holds the position and flag given at bind time and passes them to adListener on click, doing
	 * nothing if no listener was given.
	 */
	private class DeleteClickListener implements View.OnClickListener {

		private int pos = 0;
		private boolean isShow = true;

		private DeleteClickListener(int position, boolean isShow) {
			this.pos = position;
			this.isShow = isShow;
		}

		@Override
		public void onClick(View v) {
			
			if (adListener != null) {
				adListener.deleteAdOnClick(pos, isShow);
			}

		}

	}

	/**
	 * Caches the views of the single row layout so reused rows skip the lookups.
	 */
	public class Holder {
		private RelativeLayout plaintextLayout;
		private LinearLayout thumbLayout;
		private LinearLayout atlasLayout;
		private RelativeLayout rlAtlasLayout;
		private ImageView ivThumb;
		private ImageView ivAtlasImg1;
		private ImageView ivAtlasImg2;
		private ImageView ivAtlasImg3;
		private ImageView ivAtlasAd;
		private ImageView ivAdDelete;
		private TextView tvAtlasTime;
		private TextView tvAtlasTitle;
		private TextView tvPlaintextTime;
		private TextView tvPlaintextTitle;

		private TextView tvThumbTitle;
		private TextView tvThumbZt;
		private TextView tvThumbTime;
		private TextView thumb_item_pl;
		private TextView thumb_item_pl2;
		
		private View list_line;
	}

}
