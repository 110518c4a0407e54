/*
 * Builds one plugin entry from a LeftMenu record as a LinearLayout with an icon and a title, and
 * opens PluginAppDetail when it is tapped. For an installed plugin the icon comes from the
 * record's drawable; otherwise AQuery loads it from pluginIconUrl. The click handler copies the
 * record's fields into intent extras. Installed plugins add their package name, icon bitmap and
 * start intent, and the rest add their size and icon and app URLs.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.plugin.PluginAppDetail;
import cn.com.elrotor.mobile.wxhn.db.table.LeftMenu;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

public class PluginWidget extends LinearLayout {
    private Context mContext;
    private LayoutInflater mInflater;
    private LeftMenu mMap;

	public PluginWidget(Context context, LeftMenu map) {
		super(context);
		mContext = context;
		mMap = map;
		mInflater = LayoutInflater.from(mContext);
		// The AQuery instance has to exist before addItemView() runs, because the not-installed
		// branch uses it.
		aq = new AQuery(mContext);
		this.addItemView();
	}
	
	private class Holder {
		private ImageView ivIcon;
	    private TextView tvAppName;
	}
	
	@SuppressLint("InflateParams")
	private void addItemView() {
        	Holder holder = new Holder();
        	View convertView = mInflater.inflate(R.layout.install_plugin,
					null);
			convertView.setPadding(0, 0, 0, 0);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.install_plugin_icon);
			holder.tvAppName = (TextView) convertView
					.findViewById(R.id.install_plugin_name);
			convertView.setTag(holder);
			convertView.setOnClickListener(mOnClickListener);
            // With a null record, the row keeps the default icon and text from its layout.
            if (mMap != null) {
            	holder.tvAppName.setText(mMap.title);
                if(mMap.isInstall) {
                	// An installed plugin without a drawable keeps the layout's default icon.
                	if (mMap.pluginIconDrawable != null) {
        				holder.ivIcon.setImageDrawable(mMap.pluginIconDrawable);
        			}
                	
                } else {
                	// Loads the URL with memory and file caching and no target width, and falls
                	// back to the launcher icon.
                	aq.id(holder.ivIcon).image(
        					mMap.pluginIconUrl, true,
        					true, 0, cn.sw.ui.R.drawable.ic_launcher);
                }
            }
            
	        this.addView(convertView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The extras are read from mMap when the row is tapped, so they reflect the record's
			// values at that moment.
			Intent intent = new Intent(mContext,
					PluginAppDetail.class);
			intent.putExtra("isInstall", mMap.isInstall);
			intent.putExtra("title", mMap.title);
			intent.putExtra("description", mMap.description);
			if(mMap.isInstall) {
				intent.putExtra("pluginPackageName",
						mMap.pluginPackageName);
				// An installed plugin's icon, when present, must be a BitmapDrawable, since its
				// bitmap is passed in the intent.
				if (mMap.pluginIconDrawable != null) {
					intent.putExtra("pluginIconBitmap",
						((BitmapDrawable)mMap.pluginIconDrawable).getBitmap());
				}
				intent.putExtra("pluginStartIntent",
						mMap.pluginStartIntent);
			} else {
				intent.putExtra("pluginSize", mMap.pluginSize);
				intent.putExtra("pluginIconUrl", 
						mMap.pluginIconUrl);
				intent.putExtra("pluginAppUrl", 
						mMap.pluginAppUrl);
			}
			intent.putExtra("isInstall", mMap.isInstall);
			mContext.startActivity(intent);
		}
	};
	
	private AQuery aq;
}
