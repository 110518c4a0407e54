/*
 * Shows a short toast with a custom layout near the bottom of the screen, reusing one static Toast
 * across calls.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.wxhn.activity.R;

public class MyToast {
	private static Toast mToast;
	
	@SuppressLint("InflateParams")
	public static void show(Context context, String message) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int mScreenHeight = dm.heightPixels;
		View view = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.toast);
		textView.setText(message);
		if(mToast == null) {
			// The static Toast keeps the first context it was made with; later calls only reset
			// its duration, position and view.
			mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		// The offset is one eighth of the screen height; on a 1920 px tall screen that is 240 px.
		mToast.setGravity(Gravity.BOTTOM, 0, mScreenHeight / 8);
		mToast.setView(view);
		mToast.show();
	}
}
