package cn.com.elrotor.mobile.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user, before the system asks, why the app wants its permissions (phone state, storage,
 * location); its button runs what {@link #set} gives (asking for them). It cannot be dismissed
 * by a tap outside.
 */
public class GetPermissionsDialog extends Dialog {
    private final Button button;

    public GetPermissionsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("权限申请");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFF1A1A1A);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView message = new TextView(context);
        message.setText("为了正常浏览新闻、保存图片和提供本地资讯，需要获取电话、存储和位置权限。");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setTextColor(0xFF555555);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);
        button = new Button(context);
        button.setText("去授权");
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** What the button does. */
    public void set(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
