/*
 * Shows tip-offs that are being uploaded or have been uploaded, each with a title, sender, date,
 * progress and a start button. Progress is lengthUp measured against length. A finished record
 * shows a success label, while an unfinished one shows either an uploading label or a start
 * button. The context must be a TousuSendActivity, because the button starts the upload through
 * its beginBaoliao and the row image comes from its getFirstImg.
 */
package cn.com.elrotor.mobile.wxhn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuSendActivity;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.List;

/**
 * 我爆料-正在发送的爆料列表适配器
 */
public class TousuSendAdapter extends BaseAdapter {

	private Context context; // 上下文

	private LayoutInflater inflater; // 控件加载器

	private List<Baoliao_send> list;
	private AQuery aq;

	public TousuSendAdapter(Context con, List<Baoliao_send> list) {
		this.list = list;
		this.context = con;
		this.inflater = LayoutInflater.from(context);
		aq = new AQuery(context);
	}

	public int getCount() {
		// There is no null check here, so the list passed to the constructor must be non-null.
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.tousu_send_item, null);
			holder = new ViewHolder();
			holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
			holder.tv_createdate = (TextView) view
					.findViewById(R.id.tv_createdate);
			holder.tv_progress = (TextView) view
					.findViewById(R.id.tv_progress);
			holder.tv_status = (TextView) view.findViewById(R.id.tv_status);

			holder.btn_up = (ImageView) view.findViewById(R.id.btn_up);
			holder.progressBar1 = (ProgressBar) view
					.findViewById(R.id.progressBar1);
			view.setTag(holder);// 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) view.getTag();// 重新获取Holder
		}

		final Baoliao_send data = this.list.get(position);
		// A type of 0 is tagged as text, and every other value is tagged as a picture.
		holder.tv_title.setText((data.type == 0 ? "[文字]" : "[图片]")
				+ data.title);
		// Only an exact empty name counts as anonymous; any other name gets the sender label as a
		// prefix.
		if ("".equals(data.tname)) {
			holder.tv_username.setText("匿名");
		} else {
			holder.tv_username.setText("爆料人：" + data.tname);
		}

		holder.tv_createdate.setText(data.createdate);

		// The record counts as done once the uploaded amount reaches the total, for example
		// lengthUp 1200 of length 1200, and then all progress controls are hidden.
		if (data.length <= data.lengthUp) {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText("爆料成功");
			holder.btn_up.setVisibility(View.GONE);
			holder.progressBar1.setVisibility(View.GONE);
			holder.tv_progress.setVisibility(View.GONE);
		} else {
			holder.progressBar1.setVisibility(View.VISIBLE);
			holder.tv_progress.setVisibility(View.VISIBLE);
			if (data.isUping) {
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText("上传中...");
				holder.btn_up.setVisibility(View.GONE);
			} else {
				holder.tv_status.setVisibility(View.GONE);
				holder.btn_up.setBackgroundResource(R.drawable.cs_start);
				holder.btn_up.setVisibility(View.VISIBLE);
			}
		}
		final ViewHolder holder1 = holder;
		// The listener is replaced on every bind so that it captures this row's record and
		// position, not those of an earlier item shown in the recycled view.
		holder.btn_up.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((TousuSendActivity) context).beginBaoliao(data, position);

				// This switches the row to the uploading state at once, without waiting for the
				// list to be refreshed.
				holder1.tv_status.setVisibility(View.VISIBLE);
				holder1.tv_status.setText("上传中...");
				holder1.btn_up.setVisibility(View.GONE);
			}
		});
		// Dividing as doubles keeps the fraction: lengthUp 300 of length 1200 gives 0.25, times
		// 100 is 25, shown as "25/100". Integer division would give 0 for any unfinished upload.
		int pro = (int) (((double) data.lengthUp / (double) data.length) * 100);
		holder.progressBar1.setProgress(pro);
		holder.tv_progress.setText(pro + "/100");
		aq.id(holder.iv_img).image
				(((TousuSendActivity) context).getFirstImg(data.id), true, true, 0, R.drawable.default_no_pic);

		return view;
	}

	private class ViewHolder {
		ImageView iv_img;
		TextView tv_title;
		TextView tv_username;
		TextView tv_createdate;

		TextView tv_progress;
		TextView tv_status;
		ProgressBar progressBar1;
		ImageView btn_up;
	}
}
