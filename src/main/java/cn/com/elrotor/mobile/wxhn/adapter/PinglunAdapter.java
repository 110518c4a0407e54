/*
 * Binds a list of Pinglun comment records to rows that show author, time, text and a rounded
 * avatar. getView reuses recycled rows through a ViewHolder stored as the row's tag, then fills
 * that row from mData at the given position. Picasso loads avatars asynchronously, either from the
 * record's URL or from a bundled default image.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.db.table.Pinglun;
import cn.com.elrotor.mobile.wxhn.view.RoundTransformation;

import com.evnedor.wxhn.activity.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PinglunAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * This is the caller's list instance, kept as given, so changes to it appear only after the
	 * adapter is notified.
	 */
	private List<Pinglun> mData;

	public PinglunAdapter(Context context, List<Pinglun> mData) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list view shows nothing instead of
		// failing.
		return mData != null && mData.size() > 0 ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null && mData.size() > 0 ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; a recycled row brings its holder
		// back through the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_pinglun, null);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.lv_Item_Img);
			holder.UserName = (TextView) convertView
					.findViewById(R.id.lv_Item_UserName);
			holder.AddTime = (TextView) convertView
					.findViewById(R.id.lv_Item_AddTime);
			holder.Content = (TextView) convertView
					.findViewById(R.id.lv_Item_Content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This guard mirrors getCount; when there is no data the recycled row is returned without
		// being bound.
		if (mData != null && mData.size() > 0) {
			Pinglun pinglun = mData.get(position);
			holder.UserName.setText(pinglun.author);
			holder.AddTime.setText(pinglun.dateline);
			holder.Content.setText(pinglun.content);
			// Only an exact empty string falls back to the bundled person image, and both branches
			// round the corners in the same way.
			if (!"".equals(pinglun.avatar)) {
				Picasso.with(mContext).load(pinglun.avatar)// 需要加载的网络图片地址
						.transform(new RoundTransformation())// 四个角为圆角
						.into(holder.ivAvatar);// 设置到imageview上去
			} else {
				Picasso.with(mContext)
						.load(R.drawable.person_normal)// 加载其他资源文件中的图片
						.transform(new RoundTransformation())// 四个角为圆角
						.into(holder.ivAvatar);// 设置到imageview上去
			}

		}
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivAvatar;
		private TextView UserName;
		private TextView AddTime;
		private TextView Content;
	}
}
