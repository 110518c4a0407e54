package cn.com.elrotor.mobile.base.util;

import android.content.Context;

/** The older name of the round image crop: {@link cn.com.elrotor.mobile.common.utils.CircleTransform}. */
public class CircleTransform extends cn.com.elrotor.mobile.common.utils.CircleTransform {
    public CircleTransform(Context context) {
        super(context);
    }
}
