/*
 * Feeds an endlessly scrolling ad strip. getCount reports Integer.MAX_VALUE whenever there is at
 * least one ad, and getItem and getView map each position back onto the list modulo its size.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_ad;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.ArrayList;

public class FarmhoseAdAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Framhouse_ad> farmhoseAdList;
	private AQuery aq;
	
	public FarmhoseAdAdapter(Context context,
			ArrayList<Framhouse_ad>  list) {
		mContext = context;
		farmhoseAdList = list;
		mInflater = LayoutInflater.from(mContext);
		aq = new AQuery(mContext);
	}

	@Override
	public int getCount() {
		// With 3 ads, position 7 shows ad 7 % 3 = 1. A null or empty list yields no rows.
		return farmhoseAdList!=null&&farmhoseAdList.size()>0?Integer.MAX_VALUE:0;
	}

	@Override
	public Object getItem(int position) {
		return farmhoseAdList!=null&&farmhoseAdList.size()>0?farmhoseAdList.get(position%farmhoseAdList.size()):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdHolder holder = null;
		if (convertView == null) {
			holder = new AdHolder();
			convertView = mInflater.inflate(R.layout.ad_item, null);
			holder.adImg = (ImageView) convertView.findViewById(R.id.ad_img);
			convertView.setTag(holder);
		}else{
			holder = (AdHolder) convertView.getTag();
		}
		if (null != farmhoseAdList && farmhoseAdList.size()>0) {
			position = position%farmhoseAdList.size();
			Framhouse_ad map = farmhoseAdList.get(position);
			
			// AQuery loads the image with memory and file caching and no target width, and falls
			// back to default_none.
			aq.id(holder.adImg).image(map.ImgUrl,true, true, 0,
					R.drawable.default_none);
		}
		
		return convertView;
	}

	private class AdHolder {
		private ImageView adImg;
	}

}
