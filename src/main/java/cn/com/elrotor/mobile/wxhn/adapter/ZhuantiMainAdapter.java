/*
 * Feeds a ListView of Zhuanti_list entries in which each row is a single background ImageView,
 * sized once in the constructor from Tools helpers. getView loads an entry's pic URL through
 * AQuery only when its IsAtlas is 2 or 6, and shows the default_none placeholder otherwise. The
 * context must be an Activity because the constructor casts it.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

/**
 * 专题主页的适配器
 * 
 */
public class ZhuantiMainAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private List<Zhuanti_list> topicList;
	private AQuery aq;
	private int toTop = 0;
	/**
	 * Background image size in pixels, computed once in the constructor and applied to every
	 * inflated row.
	 */
	private int width, height;

	/**
	 * 专题主页适配器的构造函数
	 * 
	 * @param context 环境
	 * @param list 专题主页数据源
	 */
	public ZhuantiMainAdapter(Context context, List<Zhuanti_list> list) {
		this.mContext = context;
		this.topicList = list;
		aq = new AQuery(mContext);
		this.mInflater = LayoutInflater.from(mContext);
		width = Tools.get_zhuanti_width((Activity) mContext, 10);
		height = Tools.get_zhuanti_height((Activity) mContext, 10);
		toTop = Tools.dip2px(mContext, 5);
	}

	@Override
	public int getCount() {
		// topicList must be non-null here; an empty list gives zero rows.
		return topicList.size() > 0 ? topicList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Zhuanti_list entry, so code that needs the entry
		// has to index topicList.
		return position;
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
			convertView = mInflater.inflate(R.layout.zhuanti_list_item, null);

			holder.ivBg = (ImageView) convertView.findViewById(R.id.zhuanti_list_bg);

			ViewGroup.LayoutParams lp = holder.ivBg.getLayoutParams();
			lp.width = width;
			lp.height = height;
			holder.ivBg.setLayoutParams(lp);
			// The placeholder is set once as the view's background, so it stays behind whatever
			// image AQuery loads later; FIT_XY stretches that image to the fixed size.
			holder.ivBg.setBackgroundResource(R.drawable.default_none);
			holder.ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 展示列表背景图的处理
		if (topicList.size() > 0 && (topicList.get(position).IsAtlas == 2 || topicList.get(position).IsAtlas == 6)) {
			// Only entries with IsAtlas 2 or 6 get a network image. Others are explicitly reset to
			// the placeholder so a recycled row drops its previous picture.
			String url = topicList.get(position).pic;
			// Loads with memory and file caching and falls back to default_none if the image
			// cannot be loaded.
			aq.id(holder.ivBg).image(url, true, true, 0, R.drawable.default_none);
		} else {
			aq.id(holder.ivBg).image(R.drawable.default_none);
		}
		return convertView;
	}
	
	private class Holder {
		private ImageView ivBg;
	}
}
