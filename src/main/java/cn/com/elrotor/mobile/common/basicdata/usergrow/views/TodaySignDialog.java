/*
 * Runs a daily login-points step with three branches, and each branch ends by calling
 * callBack.onDismiss. A logged-out user, with points and the login action enabled, sees a reward
 * dialog at most once per day; the day is marked in preferences as soon as the dialog is shown. In
 * that branch the callback runs only from the Close or Login buttons, and Login also opens the
 * login flow. If points are disabled, or a logged-out user fails the dialog checks, the callback
 * runs at once. A logged-in user with points enabled triggers one login-points request per day per
 * stored mobile value, and then the callback runs.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil;
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.DialogDismissCallBack;
import cn.com.elrotor.mobile.common.databinding.UsergrowTodaySignSuccessBinding;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TodaySignDialog {
    /**
     * Holds the most recently created dialog; the button handlers dismiss whatever it references
     * when pressed.
     */
    public static AlertDialog dialog;
    public static final String UN_LOGIN_PROMPT_PREFIX = "un_login_user_dialog_prompt_prefix";

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * 获取今日日期字符串
     */
    public static String getTodayDateString(){
        // The format is day, abbreviated month name in the default locale and four-digit year.
        // Keys built from it therefore change each local day.
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        return dateFormat.format(today);
    }

    public static void showSignDialog(Activity activity, DialogDismissCallBack callBack) {
        // A logged-out user who was already prompted today, or whose login action is disabled,
        // falls through to the second branch and gets the callback at once.
        if (AppInfoManager.INSTANCE.isPointsEnabled() && AppPointsInfo.INSTANCE.isActionEnabled(AppPointsInfo.INSTANCE.getLoginAction()) &&
                !SharedPreferencesTools.isLogin() &&
                TextUtils.isEmpty(SharedPreferencesTools.getStringValue(UN_LOGIN_PROMPT_PREFIX+getTodayDateString(), ""))) {
            UsergrowTodaySignSuccessBinding todaySignSuccessBinding = DataBindingUtil.inflate((LayoutInflater) ComposeBaseApplication.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.usergrow_today_sign_success, null, false
            );
            todaySignSuccessBinding.tvContent.setText("恭喜您，获得" + AppPointsInfo.INSTANCE.getLoginPointsText());
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            todaySignSuccessBinding.btnClose.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    callBack.onDismiss();
                    ClickTracker.trackViewOnClick(v);
                }
            });
            todaySignSuccessBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    VocServiceLoader.load(ILoginService.class).toLogin(activity);
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    callBack.onDismiss();
                    ClickTracker.trackViewOnClick(v);
                }
            });
            builder.setView(todaySignSuccessBinding.getRoot());
            dialog = builder.create();
            // The transparent window background lets the layout's own shape show; it is set after
            // create(), once the window exists.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
                    // The day is marked right after show(), not on a button press, so it counts as
                    // prompted even if no button is tapped.
                    SharedPreferencesTools.setStringValue(UN_LOGIN_PROMPT_PREFIX + getTodayDateString(), "un_login_user_dialog_prompted");
        } else if (!AppInfoManager.INSTANCE.isPointsEnabled() || !SharedPreferencesTools.isLogin()) {
            callBack.onDismiss();
        } else {
            // 登录用户每天也需要触发一次积分接口拿到登录积分
            String loginUserPhone = SharedPreferencesTools.getUserInfo("mobile");
            // The key joins the stored mobile value and the date, so each account on this device
            // triggers at most one request per day.
            if(TextUtils.isEmpty(SharedPreferencesTools.getStringValue(loginUserPhone+getTodayDateString(), ""))) {
                // Only the login action is passed; every other argument is null.
                PointsApiUtil.requestPoints(AppPointsInfo.INSTANCE.getLoginAction(), null,
                        null,  null, null, null, null);
                // The marker is written right after the call, without checking any result.
                SharedPreferencesTools.setStringValue(loginUserPhone+getTodayDateString(), "login_points_api_requested");
            }
            callBack.onDismiss();
        }
    }

}
