/*
 * Binds a list of saved favorites (Shoucang) to list rows and picks one of two row layouts, news
 * or farmhouse, from the type given to the constructor. The constructor reads the screen width
 * once and from it sizes the three atlas thumbnails. getView inflates a row only when it has none
 * to reuse and stores its looked-up views in a Holder kept as the row's tag. In a news row,
 * IsAtlas and IsPic decide whether the plain-text, thumbnail or three-image atlas part is shown.
 * Taps on a row's delete icon go to the DeleteOnClickListener with that row's position.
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
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.favorite.FavoritesActivity;
import cn.com.elrotor.mobile.wxhn.db.table.Shoucang;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private AQuery aq;
	/**
	 * getView handles only 0 and 1 (news layout) and 3 (farmhouse layout).
	 */
	private int mType=-1;
	
	private int screenWidth=0;
	/**
	 * width and height are the pixel size of each atlas thumbnail, set once in the constructor.
	 */
	private int height = 0;
	private int width = 0;
	
	private List<Shoucang> favLists;
	/**
	 * May be null, in which case a delete tap is only logged.
	 */
	private DeleteOnClickListener deletListener;
	
	public interface DeleteOnClickListener {
		void deleteOnClick(View v, int pos);
	}
	
	public FavoritesAdapter(Context context, List<Shoucang> lists, int type, DeleteOnClickListener listener) {
		
		mContext = context;
		favLists = lists;
		mType = type;
		deletListener = listener;
		
		mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
		// The context must be an Activity for this cast, and must be a FavoritesActivity for atlas
		// rows to bind.
		screenWidth= Tools.get_screenWidth((Activity)mContext);
		// Three thumbnails share the screen width less the Tools.dip2px value for 32; if that
		// value is 96 on a 1080 px screen, (1080 - 96) / 3 = 328.
		width = (screenWidth - Tools.dip2px(mContext, 4 * 8)) / 3;
		// Keeps a 90:66 aspect ratio: 328 / 90.0 * 66 = 240.53, truncated to 240.
		height = (int)((width / 90.0) * 66);
		
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (favLists != null && favLists.size() > 0 ? favLists.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is null or empty.
		return (favLists != null && favLists.size() > 0 ? favLists.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if (convertView == null) {
			holder = new Holder();
			// The news layout holds all three sub-layouts, and binding shows one of them.
			if (mType == 0 || mType == 1) {
				convertView = mInflater.inflate(R.layout.fav_news_list_item, null);
				
				holder.ivDelete = (ImageView) convertView.findViewById(R.id.fav_del);
				holder.ivDelete.setVisibility(View.VISIBLE);
				
				holder.plaintextLayout = (LinearLayout) convertView.findViewById(R.id.plaintext_layout);
				holder.tvPlaintextTitle = (TextView) convertView.findViewById(R.id.plaintext_item_title);
				holder.tvPlaintextTime = (TextView) convertView.findViewById(R.id.plaintext_item_time);
				
				holder.thumbLayout = (LinearLayout) convertView.findViewById(R.id.thumb_layout);
				holder.ivThumb = (ImageView) convertView.findViewById(R.id.thumb_item_thumb);
				holder.tvThumbTitle = (TextView) convertView.findViewById(R.id.thumb_item_title);
				holder.tvThumbTime = (TextView) convertView.findViewById(R.id.thumb_item_time);
				
				holder.atlasLayout = (LinearLayout) convertView.findViewById(R.id.atlas_layout);
				holder.tvAtlasTitle = (TextView) convertView.findViewById(R.id.atlas_item_title);
				holder.tvAtlasTime = (TextView) convertView.findViewById(R.id.atlas_item_time);
				holder.ivAtlasImg1 = (ImageView) convertView.findViewById(R.id.atlas_item_img1);
				holder.ivAtlasImg2 = (ImageView) convertView.findViewById(R.id.atlas_item_img2);
				holder.ivAtlasImg3 = (ImageView) convertView.findViewById(R.id.atlas_item_img3);
				
				// Each atlas image is sized only at inflation, and reused rows keep that size.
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
				
			} else if (mType == 3) {
				// In this layout the news fields of the Holder stay null.
				convertView = mInflater.inflate(R.layout.farmhose_list_item, null);
				holder.ivDelete = (ImageView) convertView.findViewById(R.id.fav_del);
				holder.ivDelete.setVisibility(View.VISIBLE);
				
				holder.ivFarmImg = (ImageView) convertView.findViewById(R.id.farmhose_item_detail_img);
				holder.tvFarmName = (TextView) convertView.findViewById(R.id.farmhose_item_detail_name);
				holder.rbFarmStar = (RatingBar) convertView.findViewById(R.id.farmhose_item_detail_ratingbar);
				holder.tvFarmDistance = (TextView) convertView.findViewById(R.id.farmhose_item_detail_distance);
				holder.tvFarmDetail = (TextView) convertView.findViewById(R.id.farmhose_item_detail_detail);
				holder.tvFarmComment = (TextView) convertView.findViewById(R.id.farmhose_item_detail_comment);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The listener is replaced on every bind, so a reused row reports the position it now
		// shows, not the one it was inflated for.
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Logcat.I("删除收藏点击事件 ,position= " + position);
				if (deletListener != null) {
					deletListener.deleteOnClick(v, position);
				}
				
			}
		});
		
		if (favLists != null && favLists.size() > 0) {
			
			Shoucang map = favLists.get(position);
			
			// IsAtlas 9 is drawn like IsAtlas 0 and enters this branch whenever the row has the
			// news views.
			int isAtlas = map.IsAtlas;
			
			// The null check matters in a type 3 list: farmhouse rows have no news views, so an
			// IsAtlas 9 favorite there falls through to the farmhouse branch.
			if (mType == 0 || mType == 1 || (isAtlas == 9 && holder.plaintextLayout != null)) {
				int isPic = map.IsPic;
				String title = "";
				// A non-empty ClassCn becomes a bracketed prefix: ClassCn "Sports" and title
				// "Final" give "[Sports]Final".
				if (map.ClassCn != null && !"".equals(map.ClassCn)) {
					title+="[" + map.ClassCn + "]";
				}
				title+=map.title;
				if (isAtlas == 0 || isAtlas == 9) {
					// Each branch hides the other two sub-layouts, so a reused row does not keep a
					// part shown for its previous item.
					if (isPic == 0) {
						holder.plaintextLayout.setVisibility(View.VISIBLE);
						holder.thumbLayout.setVisibility(View.GONE);
						holder.atlasLayout.setVisibility(View.GONE);
						
						holder.tvPlaintextTitle.setText(title);
						holder.tvPlaintextTime.setText(map.PublishTime);
					} else if (isPic == 1) {
						holder.plaintextLayout.setVisibility(View.GONE);
						holder.thumbLayout.setVisibility(View.VISIBLE);
						holder.atlasLayout.setVisibility(View.GONE);
						
						holder.tvThumbTitle.setText(title);
						holder.tvThumbTime.setText(map.PublishTime);
						
						aq.id(holder.ivThumb).image(map.pic, true, true, 0, R.drawable.default_none);
					}
					
				} else if (isAtlas == 1) {
					holder.plaintextLayout.setVisibility(View.GONE);
					holder.thumbLayout.setVisibility(View.GONE);
					holder.atlasLayout.setVisibility(View.VISIBLE);
					
					holder.tvAtlasTitle.setText(title);
					holder.tvAtlasTime.setText(map.PublishTime);
					
					// The atlas image list comes from the hosting FavoritesActivity, keyed by the
					// favorite's ID as a string.
					List<Tuji> tjList = ((FavoritesActivity)mContext).get_tuji(String.valueOf(map.ID));
					
					// All three images are first reset to the placeholder, so a reused row with
					// fewer than three new images shows no leftovers.
					aq.id(holder.ivAtlasImg1).image(R.drawable.default_none);
					aq.id(holder.ivAtlasImg2).image(R.drawable.default_none);
					aq.id(holder.ivAtlasImg3).image(R.drawable.default_none);
					
					// At most the first three atlas entries are shown.
					if (tjList != null && tjList.size() > 0) {
						aq.id(holder.ivAtlasImg1).image(tjList.get(0).ImageUrl, true, true, 0, R.drawable.default_none);
						if (tjList.size() > 1) {
							aq.id(holder.ivAtlasImg2).image(tjList.get(1).ImageUrl, true, true, 0, R.drawable.default_none);
						}
						if (tjList.size() > 2) {
							aq.id(holder.ivAtlasImg3).image(tjList.get(2).ImageUrl, true, true, 0, R.drawable.default_none);
						}
					}
				}
			} else if (mType == 3) {
				
				String count = map.reply;
				// A null or empty reply count is shown as "0".
				if (count == null || "".equals(count)) {
					count = "0";
				}
				holder.tvFarmName.setText(map.title);
				holder.rbFarmStar.setRating((float)map.score);
				holder.tvFarmDistance.setText(map.distance + "KM");
				holder.tvFarmDetail.setText(map.absContent);
				holder.tvFarmComment.setText(count + "评论");
				
				aq.id(holder.ivFarmImg).image(map.pic, true, true, 0, R.drawable.default_none);
				
			}
			
		}
		
		return convertView;
	}
	
	/**
	 * Caches the views of either layout; fields belonging to the layout that was not inflated stay
	 * null.
	 */
	private class Holder {
		private ImageView ivDelete;
		private ImageView ivFarmImg;
		private ImageView ivMovieThumb;
		private ImageView ivThumb;
		private ImageView ivVideoImg;
		
		private RatingBar rbFarmStar;
		
		private TextView tvAtlasTime;
		private TextView tvAtlasTitle;
		private TextView tvFarmComment;
		private TextView tvFarmDetail;
		private TextView tvFarmDistance;
		private TextView tvFarmName;
		private TextView tvMovieAbsContent;
		private TextView tvMovieActor;
		private TextView tvMovieTime;
		private TextView tvMovieTitle;
		private TextView tvPlaintextTime;
		private TextView tvPlaintextTitle;
		private TextView tvThumbTime;
		private TextView tvThumbTitle;
		private TextView tvVideoLead;
		private TextView tvVideoTime;
		private TextView tvVideoTitle;
		
		private ImageView ivAtlasImg1;
		private ImageView ivAtlasImg2;
		private ImageView ivAtlasImg3;
		
		private LinearLayout plaintextLayout;
		private LinearLayout thumbLayout;
		private LinearLayout atlasLayout;
	}

}
