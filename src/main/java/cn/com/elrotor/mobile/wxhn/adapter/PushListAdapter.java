/*
 * Renders pushed news items in one row layout that holds three alternative bodies: plain text, a
 * thumbnail with text, and an atlas with three images. Each bind picks a body from the item's
 * IsAtlas and IsPic flags and hides the others, because a recycled row may still show the body of
 * an earlier item. The constructor computes image sizes once from the screen width, and they are
 * applied when a row is inflated. For atlas items the images are looked up on each bind in the
 * tuji table through the activity's DBHelper, keyed by the item's ID, and loaded with AQuery.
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

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.db.DBHelper;
import cn.com.elrotor.mobile.wxhn.db.table.Push_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

public class PushListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * This field is public so callers can reach the backing list, and it holds the same list
	 * instance that was passed in.
	 */
	public List<Push_list> newsList;
	private AQuery aq;
	private DBHelper dbHelper;
	/**
	 * These pixel sizes are derived in the constructor: width and height size each of the three
	 * atlas images, and adWidth and adHeight size the banner image.
	 */
	private int screenWidth = 0;
	private int height = 0;
	private int width = 0;
	private int adWidth = 0;
	private int adHeight = 0;

	public PushListAdapter(Context context, List<Push_list> list) {
		this.mContext = context;
		this.newsList = list;
		mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
		// The cast requires the context to be an Activity; any other context throws
		// ClassCastException here.
		screenWidth = Tools.get_screenWidth((Activity) mContext);
		// Atlas rows read their images through the hosting activity's helper, so the context must
		// be a BaseActivity.
		dbHelper = ((BaseActivity) mContext).getHelper();
		// The three images share the screen width minus 32dp of margins. For example, a 1080px
		// screen where dip2px returns 96 gives (1080 - 96) / 3 = 328px each.
		width = (screenWidth - Tools.dip2px(mContext, 32)) / 3;
		// This keeps a 90:66 aspect ratio: 328 / 90.0 * 66 = 240.5, truncated to 240px.
		height = (int) (width / 90.0 * 66);
		adWidth = screenWidth;
		// The banner spans the full width at a 640:120 ratio, so a width of 1080px gives 1080 /
		// 640.0 * 120 = 202.5, truncated to 202px.
		adHeight = (int) (adWidth / 640.0 * 120);
		Logcat.I("adWidth= " + adWidth + "\n" + "adHeight = " + adHeight);
	}

	@Override
	public int getCount() {
		return newsList != null && newsList.size() > 0 ? newsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return newsList != null && newsList.size() > 0 ? newsList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.fragment_news_list_item,
					null);
			holder.list_line = convertView.findViewById(R.id.list_line);
			holder.plaintextLayout = (RelativeLayout) convertView
					.findViewById(R.id.plaintext_layout);
			holder.tvPlaintextTitle = (TextView) convertView
					.findViewById(R.id.plaintext_item_title);
			holder.tvPlaintextTime = (TextView) convertView
					.findViewById(R.id.plaintext_item_time);
			holder.thumbLayout = (LinearLayout) convertView
					.findViewById(R.id.thumb_layout);
			holder.ivThumb = (ImageView) convertView
					.findViewById(R.id.thumb_item_thumb);
			holder.tvThumbTitle = (TextView) convertView
					.findViewById(R.id.thumb_item_title);
			holder.tvThumbTime = (TextView) convertView
					.findViewById(R.id.thumb_item_time);
			holder.tvThumbZt = (TextView) convertView
					.findViewById(R.id.thumb_item_zt);
			holder.atlasLayout = (LinearLayout) convertView
					.findViewById(R.id.atlas_layout);
			holder.tvAtlasTitle = (TextView) convertView
					.findViewById(R.id.atlas_item_title);
			holder.tvAtlasTime = (TextView) convertView
					.findViewById(R.id.atlas_item_time);
			holder.ivAtlasImg1 = (ImageView) convertView
					.findViewById(R.id.atlas_item_img1);
			holder.ivAtlasImg2 = (ImageView) convertView
					.findViewById(R.id.atlas_item_img2);
			holder.ivAtlasImg3 = (ImageView) convertView
					.findViewById(R.id.atlas_item_img3);
			// These sizes are the same for every item, so they are set once at inflation and kept
			// by every recycled row.
			ViewGroup.LayoutParams params1 = holder.ivAtlasImg1.getLayoutParams();
			params1.width = width;
			params1.height = height;
			holder.ivAtlasImg1.setLayoutParams(params1);
			ViewGroup.LayoutParams params2 = holder.ivAtlasImg2.getLayoutParams();
			params2.width = width;
			params2.height = height;
			holder.ivAtlasImg2.setLayoutParams(params2);
			ViewGroup.LayoutParams params3 = holder.ivAtlasImg3.getLayoutParams();
			params3.width = width;
			params3.height = height;
			holder.ivAtlasImg3.setLayoutParams(params3);

			holder.rlAtlasLayout = (RelativeLayout) convertView
					.findViewById(R.id.atlas_ad_layout);
			holder.ivAtlasAd = (ImageView) convertView
					.findViewById(R.id.atlas_ad);
			holder.ivAdDelete = (ImageView) convertView
					.findViewById(R.id.atlas_ad_del);
			// The size is logged before and after so the layout's declared size can be compared
			// with the computed one.
			ViewGroup.LayoutParams adParams = holder.ivAtlasAd.getLayoutParams();
			Logcat.I(
					"adParams width = " + adParams.width + "\n"
							+ "adParams height = " + adParams.height);
			adParams.width = adWidth;
			adParams.height = adHeight;
			Logcat.I(
					"adParams width1 = " + adParams.width + "\n"
							+ "adParams height1 = " + adParams.height);
			holder.ivAtlasAd.setLayoutParams(adParams);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// This is the same emptiness guard as in getCount; when there is no data the row is
		// returned unbound.
		if (newsList != null && newsList.size() > 0) {
			Push_list pushItem = newsList.get(position);
			int isAtlas = pushItem.IsAtlas;
			int isPic = pushItem.IsPic;
			// The values 0 and 6 both use the non-atlas bodies, and the banner section is hidden
			// on every branch below.
			if (isAtlas == 0 || isAtlas == 6) {
				holder.rlAtlasLayout.setVisibility(View.GONE);

				if (isPic == 0) {
					holder.plaintextLayout.setVisibility(View.VISIBLE);
					holder.thumbLayout.setVisibility(View.GONE);
					holder.atlasLayout.setVisibility(View.GONE);
					holder.tvPlaintextTitle.setText(pushItem.Title1);
					holder.tvPlaintextTime.setText(pushItem.pushtime);
				} else if (isPic == 1) {
					holder.plaintextLayout.setVisibility(View.GONE);
					holder.thumbLayout.setVisibility(View.VISIBLE);
					holder.atlasLayout.setVisibility(View.GONE);
					holder.tvThumbZt.setVisibility(View.GONE);
					holder.tvThumbTime.setVisibility(View.VISIBLE);
					holder.tvThumbTitle.setText(pushItem.Title1);
					holder.tvThumbTime.setText(pushItem.pushtime);
					// The AQuery arguments turn on memory and file caching, pass target width 0 so
					// there is no down-sampling, and show default_none when loading fails.
					aq.id(holder.ivThumb).image
							(pushItem.pic, true, true, 0, R.drawable.default_none);
				}

				// The divider is hidden only for unknown types, so it must be shown again here in
				// case this recycled row last had it hidden.
				holder.list_line.setVisibility(View.VISIBLE);
			} else if (isAtlas == 1) {
				holder.plaintextLayout.setVisibility(View.GONE);
				holder.thumbLayout.setVisibility(View.GONE);
				holder.atlasLayout.setVisibility(View.VISIBLE);
				holder.rlAtlasLayout.setVisibility(View.GONE);
				holder.tvAtlasTitle.setText(pushItem.Title1);
				holder.tvAtlasTime.setText(pushItem.pushtime);
				if (dbHelper != null) {
					// This fetches every Tuji row whose ForID column equals this item's ID, and it
					// runs on every bind of an atlas row.
					List<Tuji> tjList = dbHelper.get_tuji_dao().queryForEq(
							"ForID", pushItem.ID);
					if (tjList != null && tjList.size() > 0) {
						// The first slot is always filled once the list is non-empty, while the
						// second and third get null when fewer rows exist. For example, two rows
						// fill only slots one and two.
						aq.id(holder.ivAtlasImg1).image
								(tjList.get(0).ImageUrl, true, true, 0, R.drawable.default_none);
						aq.id(holder.ivAtlasImg2).image
								(tjList.size() > 1 ? tjList.get(1).ImageUrl : null, true, true, 0, R.drawable.default_none);
						aq.id(holder.ivAtlasImg3).image
								(tjList.size() > 2 ? tjList.get(2).ImageUrl : null, true, true, 0, R.drawable.default_none);
					}
				}
				holder.list_line.setVisibility(View.VISIBLE);
			} else {
				// Any other IsAtlas value collapses every section and the divider, leaving a row
				// with no visible content.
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
	 * A single holder serves every item type because all the bodies live in the same inflated
	 * fragment_news_list_item view.
	 */
	public class Holder {
		private RelativeLayout plaintextLayout;
		private TextView tvPlaintextTitle;
		private TextView tvPlaintextTime;
		private LinearLayout thumbLayout;
		private ImageView ivThumb;
		private TextView tvThumbTitle;
		private TextView tvThumbTime;
		private TextView tvThumbZt;
		private LinearLayout atlasLayout;
		private TextView tvAtlasTitle;
		private TextView tvAtlasTime;
		private ImageView ivAtlasImg1;
		private ImageView ivAtlasImg2;
		private ImageView ivAtlasImg3;
		private RelativeLayout rlAtlasLayout;
		private ImageView ivAtlasAd;
		private ImageView ivAdDelete;
		private View list_line;
	}
}
