/*
 * Adapter for a fixed set of service entries. Titles and icons come from the parallel arrays
 * Global.TITLE and Global.IMG, so IMG needs at least as many entries as TITLE. getView reuses row
 * views through a Holder stored as the view tag.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.util.Global;

import com.evnedor.wxhn.activity.R;

public class BianminAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;

	public BianminAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return Global.TITLE.length;
	}

	@Override
	public Object getItem(int position) {
		return Global.TITLE[position];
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
			convertView = mInflater.inflate(R.layout.bianmin_item, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.bianmin_item_ic);
			holder.title = (TextView) convertView
					.findViewById(R.id.bianmin_item_title);
			holder.tvLine = (TextView) convertView
					.findViewById(R.id.bianmin_item_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.img.setBackgroundResource(Global.IMG[position]);
		holder.title.setText(Global.TITLE[position]);
		// Positions 6, 7 and 8 hide the divider line and every other row shows it. Setting
		// visibility both ways resets rows that are recycled from another position.
		if (position != 6 && position != 7 && position != 8) {
			holder.tvLine.setVisibility(View.VISIBLE);
		} else {
			holder.tvLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class Holder {
		private ImageView img;
		private TextView title;
		private TextView tvLine;
	}

}
