/*
 * Builds one comment row as a LinearLayout. The constructor inflates the comment_item layout,
 * fills its name and content TextViews from the given map, and adds the row at full width. When
 * isFarm is true, the "UserName" and "Context" values are shown as stored; otherwise both pass
 * through Tools.base64ToString first. In both branches an empty user name is replaced by a fixed
 * default name.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.evnedor.wxhn.activity.R;

import java.util.HashMap;

public class CommentItemWidget extends LinearLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	private HashMap<String, String> map;
	
	@SuppressLint("NewApi")
	public CommentItemWidget(Context context, HashMap<String, String> item, boolean isFarm) {
		super(context);
		mContext = context;
		map = item;
		mInflater = LayoutInflater.from(mContext);
		
		ViewHolder holder = new ViewHolder();
		View convertView = mInflater.inflate(R.layout.comment_item,
				null);
		convertView.setPadding(0, 0, 0, 10);
		holder.tvName = (TextView) convertView.findViewById(R.id.commnet_name);
		holder.tvContent = (TextView) convertView
				.findViewById(R.id.commnet_content);
		convertView.setTag(holder);
		// A null item leaves the inflated row with the default texts from its layout, and the row
		// is still added.
		if (item != null) {
			String name;
			if (isFarm) {
				if (item.get("UserName").isEmpty()) {
					name = "无线湖南网友";
				} else {
					name = item.get("UserName");
				}
				holder.tvName.setText(name);
				holder.tvContent.setText(item.get("Context"));
			} else {
				if (item.get("UserName").isEmpty()) {
					name = "无线湖南网友";
				} else {
					name = Tools.base64ToString(item.get("UserName"));
				}
				holder.tvName.setText(name);
				holder.tvContent.setText(Tools.base64ToString(item
						.get("Context")));
			}
		}
		this.addView(convertView, new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public class ViewHolder {
        public TextView tvName;
        public TextView tvContent;
	}
}
