/*
 * Lists tip-off entries with a title, a publish time and an optional thumbnail. Rows are recycled
 * through a Holder stored in each view's tag, and each bind reads the entry at that position from
 * lists. AQuery loads a thumbnail asynchronously only when the entry's isPic flag is 1.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表适配器
 */
public class TousuListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor argument replaces this initial empty list and may be null; getCount and
	 * getView both treat null as empty.
	 */
	private List<Tousu_list> lists = new ArrayList<Tousu_list>();
	private AQuery aq;

	public TousuListAdapter(Context context, List<Tousu_list> lists) {
		this.mContext = context;
		this.lists = lists;
		mInflater = LayoutInflater.from(context);
		aq = new AQuery(mContext);
	}

	@Override
	public int getCount() {
		return lists != null && lists.size() > 0 ? lists.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return lists != null && lists.size() > 0 ? lists.get(position) : null;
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
			convertView = mInflater.inflate(R.layout.tousu_list_item, null);
			holder.ivThumb = (ImageView) convertView
					.findViewById(R.id.tousu_item_thumb);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tousu_item_title);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tousu_item_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		if (lists != null && lists.size() > 0) {
			Tousu_list tousuItem = lists.get(position);
			int isPic = tousuItem.isPic;
			// Visibility is set on both branches because a recycled row may come from an entry
			// with the opposite flag.
			if (isPic == 1) {
				holder.ivThumb.setVisibility(View.VISIBLE);
				// The pic value is appended to a fixed image-service path that requests a 200x200
				// version. Memory and file caching are on, and default_none is shown on failure.
				aq.id(holder.ivThumb).image
						("http://img.example/x/200x200/auto/" + tousuItem.pic,
								true, true, 0, R.drawable.default_none);

			} else {
				holder.ivThumb.setVisibility(View.GONE);
			}
			holder.tvTitle.setText(tousuItem.title);
			holder.tvTime.setText(tousuItem.publishTime);
		}
		return convertView;
	}

	private class Holder {
		private ImageView ivThumb;
		private TextView tvTitle;
		private TextView tvTime;
	}
}
