/*
 * Binds each Framhouse_list entry to a row showing its picture, name, star rating, distance,
 * summary and reply count. Inflated rows are reused through a Holder kept in the view tag. The
 * list passed to the constructor is held directly, so getCount and getView both read that same
 * list.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

public class FarmhoseListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Framhouse_list> farmhoseList;
	private AQuery aq;
	private double curLatitude = 28.221546;  //当前纬度
	private double curLongitude = 112.975166; //当前经度
	
	public FarmhoseListAdapter(Context context,
			List<Framhouse_list> list) {
		mContext = context;
		farmhoseList = list;
		mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
	}

	@Override
	public int getCount() {
		return farmhoseList!=null&&farmhoseList.size()>0?farmhoseList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return farmhoseList!=null&&farmhoseList.size()>0?farmhoseList.get(position):null;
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
			convertView = mInflater.inflate(R.layout.farmhose_list_item, null);
			holder.ivImg = (ImageView) convertView
					.findViewById(R.id.farmhose_item_detail_img);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.farmhose_item_detail_name);
			holder.rbStar = (RatingBar) convertView
					.findViewById(R.id.farmhose_item_detail_ratingbar);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.farmhose_item_detail_distance);
			
			holder.tvDetail= (TextView) convertView
					.findViewById(R.id.farmhose_item_detail_detail);
			holder.tvComment = (TextView) convertView
					.findViewById(R.id.farmhose_item_detail_comment);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		if (null != farmhoseList && farmhoseList.size() > 0) {
			Framhouse_list map = farmhoseList.get(position);
			String imgUrl = map.pic;
			String name = map.title;
			// score is narrowed to float for the RatingBar.
			float starts = (float)map.score;
			String distance = map.distance;
			String detail = map.absContent;
			String count = map.reply;
			
			// A null or empty reply count is shown as 0, so the label reads 0评论 instead of a bare
			// suffix.
			if (null == count || "".equals(count)) {
				count = "0";
			}
			
			holder.tvName.setText(name);
			holder.rbStar.setRating(starts);
			// Distance is shown as received with KM appended; for example, 3.5 becomes 3.5KM.
			holder.tvDistance.setText(distance+"KM");
			holder.tvDetail.setText(detail);
			holder.tvComment.setText(count+"评论");
			// The picture uses memory and file caching, with default_none as the fallback. Because
			// rows are recycled, each call sets the image again for the current position.
			aq.id(holder.ivImg).image(imgUrl,true, true, 0,
					R.drawable.default_none);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so that findViewById runs only once per inflated row.
	 */
	private class Holder {
		private ImageView ivImg;
		private TextView tvName;
		private TextView tvDistance;
		private RatingBar rbStar;
		private TextView tvDetail;
		private TextView tvComment;
	}
	
	
}
