package cn.com.elrotor.loginutil.activity.xhn.views.models;

import android.view.View;

/**
 * One cell of the My tab grids as FunctionView shows it.
 */
public class FunctionModel {
    public String title;
    public String tip;
    public int iconRes;
    public String headImageUrl;
    public String rightImageUrl;
    public String routerUrl;
    public View.OnClickListener onClickListener;
}
