/*
 * Drives a fixed drawer menu from two static arrays: TITLE gives every row's text, and IMG gives
 * the icon for every row except the last. The last row drops its icon and prefixes its title with
 * "V" followed by the app version.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.evnedor.wxhn.activity.R;

public class RightDrawerLayoutAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	public static final String[] TITLE = { 
			"收藏", "订阅", "推送", "设置", "推荐给好友", "关于我们", "检查更新" };
	/**
	 * This array has one entry fewer than TITLE, which matches getView never reading IMG for the
	 * last position.
	 */
	public static final int[] IMG = {
		R.drawable.fav,R.drawable.sub,R.drawable.push, R.drawable.setting, R.drawable.tj,
			cn.sw.ui.R.drawable.ic_launcher };

	public RightDrawerLayoutAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The row count follows TITLE alone, so a new menu entry needs a title and, unless it goes
		// last, an icon at the same index.
		return TITLE.length;
	}

	@Override
	public Object getItem(int position) {
		return TITLE[position];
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
			convertView = mInflater.inflate(R.layout.right_drawer_item, null);
			holder.ivImg = (ImageView) convertView
					.findViewById(R.id.drawer_img);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.drawer_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The icon is hidden here and shown again in the other branch because rows are recycled
		// between positions. The title text becomes "V", then the version string, then a space,
		// then the title.
		if (position == TITLE.length - 1) {
			holder.ivImg.setVisibility(View.GONE);
			holder.tvTitle.setText("V" + Tools.getVersion(mContext) + " "
					+ TITLE[position]);
		} else {
			holder.ivImg.setVisibility(View.VISIBLE);
			holder.ivImg.setBackgroundResource(IMG[position]);
			holder.tvTitle.setText(TITLE[position]);
		}
		return convertView;
	}

	private class Holder {
		private ImageView ivImg;
		private TextView tvTitle;
	}
}
