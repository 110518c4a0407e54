/*
 * Supplies banner images for the home news ad slot as an endlessly repeating sequence: the count
 * is Integer.MAX_VALUE and each position wraps onto the ad list.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.db.table.News_ad;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.ArrayList;

/**
 * 
 * 首页新闻 广告位 适配器
 *
 */
public class NewsAdAdapter extends BaseAdapter {
	
	private ArrayList<News_ad> homeAdList;
	private AQuery aq;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public NewsAdAdapter(Context context, ArrayList<News_ad> list) {
		mContext = context;
		homeAdList = list;
		mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ad.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeAdHolder holder = null;
		
		if (convertView == null) {
			holder = new HomeAdHolder();
			convertView = mInflater.inflate(R.layout.home_ad_item, null);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.home_ad_img);
			convertView.setTag(holder);
		} else {
			holder = (HomeAdHolder) convertView.getTag();
		}
		
		// With no ads, the row is returned unbound and a reused row keeps its old image.
		if (homeAdList.size() > 0) {
			// With 3 ads, position 7 maps to 7 % 3 = 1.
			final int realPosition = position % homeAdList.size();
			News_ad ad = homeAdList.get(realPosition);
			String imgUrl = ad.ImgUrl;
			aq.id(holder.ivImg).image(imgUrl, true, true, 0, R.drawable.default_none);
		}
		
		return convertView;
	}
	
	public class HomeAdHolder {
		private ImageView ivImg;
	}

}
