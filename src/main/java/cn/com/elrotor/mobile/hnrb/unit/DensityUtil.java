package cn.com.elrotor.mobile.hnrb.unit;

import android.content.Context;

/** dp and px of the e-paper screens. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
