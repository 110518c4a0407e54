/*
 * Shows and hides loading, error, empty and login-required overlays on one root view through
 * TipsUtils, and keeps two flags that decide which overlay may appear. showLoading hides the other
 * overlays and is ignored while a loading overlay is already up. The error, empty and login
 * overlays hide loading first. After showNoLogin, showError and the no-argument showEmpty do
 * nothing until hideNoLogin or showLoading clears that state. Taps on the error and empty overlays
 * reach the listeners passed to the constructor, and the refresh path switches to loading before
 * it calls back. Optional top and bottom values are applied as margins on each overlay's main
 * view.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.tips.NoNetworkActivity;
import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.airbnb.lottie.LottieAnimationView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.lang.reflect.Field;

/**
 * @Description 通用loading、加载失败、暂无数据显示帮助类
 */
@Deprecated
public class DefaultTipsHelper implements TipsHelper {

    //用来获取当前的activity或fragment
    protected final Context context;
    //刷新的监听器，当需要刷新的页面点击后调用此监听来告知
    protected RefreshListener refreshListener;
    //无数据时的监听器
    protected NoDataListener noDataListener;
    //需要登陆时的监听器
    protected ToLoginListener toLoginListener;
    //当前tipsView放到那个布局上，这里一般传入setContentView()上面的那个layout
    protected final View rootView;
    private int noNetWorkMarginTop = 0;
    /**
     * Pixel values that addBottomPadding applies as the top and bottom margins of the overlay's
     * main view; when both are 0 the layout params are left untouched.
     */
    private int paddingBottom = 0;
    private int paddingTop =0;
    /**
     * Set by showLoading and cleared only by hideLoading. showError, the three-argument showEmpty
     * and showNoLogin all call hideLoading first; while this is true, further showLoading calls
     * return at once.
     */
    private boolean isLoading = false;
    /**
     * Set by showNoLogin and cleared by hideNoLogin, which showLoading also calls. While it is
     * true, showError and the no-argument showEmpty return without showing anything.
     */
    private boolean isShowNoLogin=false;

    /**
     * With null listeners, taps on the empty overlay fall back to the refresh listener, and the
     * login button only records the click.
     */
    public DefaultTipsHelper(Context context, View rootView, RefreshListener refreshListener) {
        this(context, rootView, refreshListener, null, null);
    }

    public DefaultTipsHelper(Context context, View rootView, RefreshListener refreshListener, NoDataListener noDataListener) {
        this(context, rootView, refreshListener, noDataListener, null);
    }

    public DefaultTipsHelper(Context context, View rootView, RefreshListener refreshListener, NoDataListener noDataListener, ToLoginListener toLoginListener) {
        this.context = context;
        this.rootView = rootView;
        this.refreshListener = refreshListener;
        this.noDataListener = noDataListener;
        this.toLoginListener = toLoginListener;
    }


    /**
     * 为控件添加margin,为底部的导航栏留出一个高度
     */
    private void addBottomPadding(View view) {
        // The cast assumes the view sits in a LinearLayout. A different parent type, or missing
        // layout params, throws inside the try, and the catch logs it so the overlay still shows
        // without margins.
        try {
            if(view==null){
                return;
            }

            if (paddingBottom != 0 || paddingTop !=0 ) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                // With paddingTop 0 and paddingBottom 120, the view gets a 120-pixel bottom margin
                // and zero on the other three sides, so any left or right margin is reset.
                lp.setMargins(0, paddingTop, 0, paddingBottom);//例如底部有导航栏的时候，需要margin一下
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.E("DefaultTipsHelper", "addBottomPadding报错，请检查！");
        }


    }

    /**
     * 为外面提供获取rootView的方法
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 隐藏无数据提示
     */
    @Override
    public void hideEmpty() {
        TipsUtils.hideTips(rootView, TipsType.EMPTY);
    }

    /**
     * 隐藏加载失败提示
     */
    @Override
    public void hideError() {
        TipsUtils.hideTips(rootView, TipsType.LOADING_FAILED);
    }

    /**
     * 隐藏加载中提示
     */
    @Override
    public void hideLoading() {
        // Reads the same flag as showLoading, so the hide targets the same overlay type that was
        // shown as long as the flag does not change in between.
        if (ComposeBaseApplication.useLottieLoading){
            TipsUtils.hideTips(rootView, TipsType.LOADING);
        }else {
            TipsUtils.hideTips(rootView, TipsType.DEFULT_LOADING);
        }
        isLoading = false;
    }

    /**
     * 隐藏需要登陆的提示
     */
    @Override
    public void hideNoLogin() {
        // Clearing the flag lets later showError and showEmpty calls display again.
        isShowNoLogin = false;
        TipsUtils.hideTips(rootView, TipsType.NO_LOGIN);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 检测网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        // Null context or no active network gives false. The result comes from isAvailable, which
        // only says a connection is possible, not that one exists.
        if (context != null) {
            ConnectivityManager myNetworkInfo = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = myNetworkInfo.getActiveNetworkInfo();
            if (net != null) {
                return net.isAvailable();
            }
        }
        return false;
    }

    public void onDestroy() {
        try {
            // Stops the Lottie animation and drops its failure listener. This expects the Lottie
            // loading view to exist under rootView, because only NoSuchFieldException is caught
            // here.
            LottieAnimationView loadingView = (LottieAnimationView)rootView.findViewById(R.id.xhn_loading);
            loadingView.cancelAnimation();
            loadingView.setFailureListener(null);
            //通过反射清空View的mParent字段
            Class<?> clazz = View.class;
            Field mParentField = clazz.getDeclaredField("mParent");
            mParentField.setAccessible(true);
            try {
                mParentField.set(this, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置为无网络情况下指定控件距离顶部的高度
     */
    @Override
    public void setNoNetWorkMarginTop(int top) {
        this.noNetWorkMarginTop = top;
    }

    /**
     * 设置底部的padding
     */
    @Override
    public void setPaddingBottom(int paddingBottom) {

        this.paddingBottom = paddingBottom;
    }

    /**
     * 设置顶部的padding
     */
    @Override
    public void setPaddingTop(int paddingTop) {

        this.paddingTop = paddingTop;
    }

    /**
     * 显示无数据提示
     */
    @Override
    public void showEmpty() {
        if(!isShowNoLogin) { //如果在需要登录的状态时，则不给出无数据提示
            showEmpty(0);
        }
    }

    @Override
    public void showEmpty(int imageId) {
        // Passing false means the empty overlay shows no button, and the icon itself becomes the
        // tap target.
        showEmpty(imageId, false, null);
    }


    /**
     * 显示加载失败,点击即可重新加载
     */
    @Override
    public void showError(int imageId) {
        // Always offers reload and never toasts a reason.
        showError(true, null, imageId);
    }

    /**
     * 显示加载失败,当needReload为true时点击即可重新加载
     */
    @Override
    public void showError(boolean needReload) {
        showError(needReload, null, 0);
    }

    /**
     * 显示加载失败,当needReload为true时点击即可重新加载，同时显示错误原因
     */
    @Override
    public void showError(boolean needReload, String reason) {
        showError(needReload, reason, 0);
    }

    /**
     * 显示加载中
     */
    @Override
    public void showLoading(boolean showAnim) {
        // Repeated calls are ignored while the flag is set, so a second request cannot restart the
        // animation until hideLoading resets it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Hiding the other three overlays also clears isShowNoLogin, so after a reload the error
        // and empty overlays may appear again.
        hideEmpty();
        hideError();
        hideNoLogin();
        //如果不需要动画的话，直接返回，不显示任何内容。（有些时候只需要隐藏之前的界面即可）
        if (!showAnim) {
            // isLoading stays true even though nothing is shown, so later showLoading(true) calls
            // are ignored until hideLoading runs.
            return;
        }

        if (ComposeBaseApplication.useLottieLoading) {
            View root = TipsUtils.showTips(rootView, TipsType.LOADING);
            // The Lottie view gets the margins, starts playing and is made visible, while the
            // skeleton view in the same overlay is hidden.
            addBottomPadding(root.findViewById(R.id.xhn_loading));
            LottieAnimationView loadingAnim = root.findViewById(R.id.xhn_loading);
            loadingAnim.playAnimation();
            root.findViewById(R.id.xhn_loading).setVisibility(View.VISIBLE);
            root.findViewById(R.id.xhn_skeleton).setVisibility(View.GONE);

        }else {
            View root = TipsUtils.showTips(rootView, TipsType.DEFULT_LOADING);
            // A null overlay skips the animation. The cast assumes that the image in loading_view
            // holds an AnimationDrawable.
            if(root!=null){
                addBottomPadding(root.findViewById(R.id.loading_view));

                ImageView loading = (ImageView) root.findViewById(R.id.loading_view);

                ((AnimationDrawable) loading.getDrawable()).start();
            }

        }
    }

    @Override
    public void showError(boolean needReload, String reason, int imageId) {

        if(isShowNoLogin){//如果现在处于需要重新登陆的状态，就不再显示 加载错误的提示
            return;
        }
        //显示加载失败，需要先把上一个提示隐藏
        hideLoading();
        // With needReload false, the method only hides the loading overlay and shows nothing.
        if (needReload) {
            //如果可以重新加载，点击图片即可重新加载
            View root = TipsUtils.showTips(rootView, TipsType.LOADING_FAILED);
            addBottomPadding(root.findViewById(R.id.icon));
            ImageView ivIcon = root.findViewById(R.id.icon);

            //为图片添加点击事件，点击即可重新加载
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    // Loading is shown before callRefresh so the error overlay is replaced at
                    // once. Without a refresh listener, the tap is only tracked.
                    if (refreshListener != null) {
                        DefaultTipsHelper.this.showLoading(true);
                        refreshListener.callRefresh();
                    }
                    ClickTracker.trackViewOnClick(v);
                }
            });

            // The reload button repeats the icon's handler, so either target restarts loading.
            root.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        DefaultTipsHelper.this.showLoading(true);
                        refreshListener.callRefresh();
                    }
                    ClickTracker.trackViewOnClick(v);
                }
            });

            //若有指定图片，使用指定图片
            if (imageId > 0) {
                ivIcon.setImageResource(imageId);
            }
            // A non-empty reason is shown as a toast through the application context, not inside
            // the overlay.
            if (!TextUtils.isEmpty(reason)){
                MyToast.INSTANCE.show(ComposeBaseApplication.appContext,reason);
            }

            View iv_top_no_network = root.findViewById(R.id.iv_top_no_network);
            // The default icon depends on connectivity only when no imageId was given. For
            // example, imageId 0 while offline shows tips_no_network and reveals the top banner,
            // whose tap opens NoNetworkActivity; a positive imageId keeps the icon set above in
            // both cases.
            if (isNetworkConnected(context)){
                if (imageId <= 0) ivIcon.setImageResource(R.mipmap.tips_loading_error);
                iv_top_no_network.setVisibility(View.GONE);
            }else {
                if (imageId <= 0) ivIcon.setImageResource(R.mipmap.tips_no_network);
                iv_top_no_network.setVisibility(View.VISIBLE);
                iv_top_no_network.setOnClickListener(new View.OnClickListener() {
                    @QtDataInstrumented
                    @Override
                    public void onClick(View v) {

                        context.startActivity(new Intent(context, NoNetworkActivity.class));
                        ClickTracker.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * 显示需要登陆的提示
     */
    @Override
    public void showNoLogin() {
        isShowNoLogin = true;//如果需要显示重新登录了，要将此状态置为true，那加载失败就不再显示
        hideLoading();//隐藏正在加载
        hideEmpty();//隐藏空数据
        // An error overlay already on screen is not hidden here; callers who want it gone call
        // hideError.
        View root = TipsUtils.showTips(rootView, TipsType.NO_LOGIN);
        addBottomPadding(root.findViewById(R.id.icon));
        root.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                // Without a login listener, the tap is only tracked.
                if (toLoginListener != null) {
                    toLoginListener.toLogin();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });
    }

    /**
     * Called after the helper has switched to the loading overlay. The implementer reloads and
     * then calls hideLoading, showError or showEmpty, so that isLoading is cleared and a later
     * showLoading is not ignored.
     */
    public interface RefreshListener {
        void callRefresh();
    }

    /**
     * Takes priority over RefreshListener for taps on the empty overlay; when it is set, no
     * refresh happens.
     */
    public interface NoDataListener {
        void noDataOnClick();
    }

    public interface ToLoginListener {
        void toLogin();
    }

    @Override
    public void showEmpty(int iconRes, boolean showEmpty, String imageUrl) {
        // Unlike the no-argument overload, this path does not check isShowNoLogin.
        hideLoading();
        View root = TipsUtils.showTips(rootView, TipsType.EMPTY);
        ImageView icon = root.findViewById(R.id.icon);
        TextView imageButton = root.findViewById(R.id.button);
        addBottomPadding(icon);
        // An iconRes of 0 or less keeps whatever icon the layout or an earlier call left.
        if (iconRes > 0) {
            icon.setImageResource(iconRes);
        }
        if (showEmpty) {
            imageButton.setVisibility(View.VISIBLE);
            // The third argument becomes the button's label text.
            imageButton.setText(imageUrl);
            imageButton.setOnClickListener(v -> {
                //无数据时，点击调用无数据的监听
                if (noDataListener != null) {
                    noDataListener.noDataOnClick();
                } else if (refreshListener != null) {
                    showLoading(true);
                    refreshListener.callRefresh();
                }
                ClickTracker.trackViewOnClick(v);
            });
        } else {
            imageButton.setVisibility(View.GONE);

            // With the button gone, the icon gets the same listener logic.
            icon.setOnClickListener(v -> {
                //无数据时，点击图片调用无数据的监听
                if (noDataListener != null) {
                    noDataListener.noDataOnClick();
                } else if (refreshListener != null) {
                    showLoading(true);
                    refreshListener.callRefresh();
                }
                ClickTracker.trackViewOnClick(v);

            });
        }

    }
}
