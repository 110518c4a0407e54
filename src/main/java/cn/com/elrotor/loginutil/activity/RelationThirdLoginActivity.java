/*
 * Shows which WeChat, Weibo and QQ accounts are linked to the signed-in user, and links or unlinks
 * them. On create it labels each row from the stored flags, then fetches fresh bind info;
 * bindInfoObserver saves the result under the keys wechat, sina and qq and relabels the rows.
 * Tapping a row whose flag is "1" asks for confirmation and hands an unbind code to LoginUtil.
 * Tapping any other row runs Umeng authorization, fetches the platform profile, checks it with the
 * server and binds it, showing the server's message for confirmation first when it reports isBind
 * 1 or error code 1000. Each successful bind refetches bind info so the labels follow.
 */
package cn.com.elrotor.loginutil.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.WindowFlagConfig;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserBindInfo;
import cn.com.elrotor.loginutil.bean.UserBindPackage;
import cn.com.elrotor.loginutil.model.UserBindModel;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.CommonDialog;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.voc.xhn.social_sdk_library.ThirdLoginCallback;
import com.voc.xhn.social_sdk_library.UmengThirdLogins;

import java.util.Map;

public class RelationThirdLoginActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageView leftButton;
    public ImageButton rightButton;
    public VocTextView titleView;


    /**
     * Row views for each platform, filled in by init(); refreshBindStatus writes the status text
     * into wechat, weibo and qq, so it must not run before init().
     */
    public ImageView wechathead;
    public TextView wechat;
    public ImageView weibohead;
    public TextView weibo;
    public ImageView qqhead;
    public TextView qq;
    public RelativeLayout wechatrelation;
    public RelativeLayout weiborelation;
    public RelativeLayout qqrelation;
    /**
     * Sends bind requests; created in onCreate before init() makes the rows clickable, so
     * bindThirdParty and the check callback can rely on it.
     */
    public UserBindModel mBindModel;

    /**
     * Handles the bind-info fetch made in onCreate and after each successful bind result. On
     * success it stores the flags first and only then relabels the rows, so the labels are built
     * from the freshly saved values.
     */
    public MvvmNetworkObserver<UserBindPackage> bindInfoObserver = new MvvmNetworkObserver<UserBindPackage>() {

        @Override
        public void onFailure(ResponseThrowable throwable) {
            dismissCustomDialog();
            MyToast.INSTANCE.show(throwable.getMessage());
        }

        @Override
        public void onSuccess(UserBindPackage userBindPackage, boolean isCache) {
            dismissCustomDialog();
            saveBindInfo(userBindPackage);
            refreshBindStatus();
        }
    };

    /**
     * On success it shows the server's own message and refetches bind info, so the row labels are
     * refreshed through bindInfoObserver rather than here.
     */
    public MvvmNetworkObserver<VocBaseResponse> bindResultObserver = new MvvmNetworkObserver<VocBaseResponse>() {
        @Override
        public void onFailure(ResponseThrowable throwable) {
            LoginUtil.dismissDialog();
            MyToast.INSTANCE.show(throwable.getMessage());
        }

        @Override
        public void onSuccess(VocBaseResponse vocBaseResponse, boolean isCache) {
            LoginUtil.dismissDialog();
            MyToast.INSTANCE.show(vocBaseResponse.message);
            LoginApi.getBindInfo(new BaseObserver<>(null, bindInfoObserver));
        }
    };

    /**
     * Persists the three flags into the private USERINFO preferences; a response without data
     * leaves the old flags untouched. String.valueOf turns a null field into the text "null",
     * which as a flag equals neither "1" nor "2".
     */
    public final void saveBindInfo(UserBindPackage data) {

        if (data.data != null) {
            //获取SharedPreferences对象
            Context ctx = ComposeBaseApplication.appContext;
            SharedPreferences sp = ctx.getSharedPreferences("USERINFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("qq", String.valueOf(data.data.qq));
            editor.putString("wechat", String.valueOf(data.data.wechat));
            editor.putString("sina", String.valueOf(data.data.sina));
            // commit() writes synchronously, so the flags are saved before onSuccess goes on to
            // call refreshBindStatus.
            editor.commit();
        }
    }

    /**
     * Binds the shared title-bar views; init() uses leftButton and rightButton right after this
     * call, so it has to come first.
     */
    public void initTitleBar(String titleBarName) {
        leftButton = findViewById(R.id.common_left);
        rightButton = findViewById(R.id.common_right);
        titleView = findViewById(R.id.common_center);
        titleView.setText(titleBarName);
    }

    /**
     * Looks up the rows and wires them to onClick. Each row is shown only when its isShowWeiXin,
     * isShowSina or isShowQQ resource is true, and GONE removes it from the layout instead of
     * leaving a gap.
     */
    private void init() {
        initTitleBar("社交账号关联");
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(this);
        wechathead = (ImageView) findViewById(R.id.im_bundle_wx);
        weibohead = (ImageView) findViewById(R.id.im_bundle_wb);
        qqhead = (ImageView) findViewById(R.id.im_bundle_qq);

        wechat = (TextView) findViewById(R.id.tv_bundle_wx);
        weibo = (TextView) findViewById(R.id.tv_bundle_wb);
        qq = (TextView) findViewById(R.id.tv_bundle_qq);

        wechatrelation = (RelativeLayout) findViewById(R.id.bundle_wx_layout);
        wechatrelation.setOnClickListener(this);
        wechatrelation.setVisibility(getResources().getBoolean(R.bool.isShowWeiXin) ? View.VISIBLE : View.GONE);
        weiborelation = (RelativeLayout) findViewById(R.id.bundle_wb_layout);
        weiborelation.setOnClickListener(this);
        weiborelation.setVisibility(getResources().getBoolean(R.bool.isShowSina) ? View.VISIBLE : View.GONE);

        qqrelation = (RelativeLayout) findViewById(R.id.bundle_qq_layout);
        qqrelation.setOnClickListener(this);
        qqrelation.setVisibility(getResources().getBoolean(R.bool.isShowQQ) ? View.VISIBLE : View.GONE);
    }

    /**
     * A row with flag "1" opens an unbind confirmation and returns early, skipping handleViewClick
     * but still tracking the click once. Any other flag, including "2" for rebinding, starts Umeng
     * authorization and reports a personal_update_bind event. The unbind codes are "3" for WeChat,
     * "2" for QQ and "4" for Weibo.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.common_left) {
            finish();
        } else if (view.getId() == R.id.bundle_wx_layout) {
            if (SharedPreferencesTools.getUserInfo("wechat").equals("1")) {
                confirmUnbind("是否确定解绑微信？", "3");
                ClickTracker.trackViewOnClick(view);
                return;
            }
            LoginUtil.authorize(this, SHARE_MEDIA.WEIXIN, new umAuthListener());
            MonitorService monitorService = SPIInstance.getMonitorService();
            MonitorParams monitorParams = MonitorParams.create();
            monitorParams.put("user_id",SharedPreferencesTools.getUserInfo("uid"));
            monitorParams.put("bind_type","wechat");
            monitorService.onEvent("personal_update_bind", monitorParams);
        } else if (view.getId() == R.id.bundle_qq_layout) {
            if (SharedPreferencesTools.getUserInfo("qq").equals("1")) {
                confirmUnbind("是否确定解绑QQ？", "2");
                ClickTracker.trackViewOnClick(view);
                return;
            }

            LoginUtil.authorize(this, SHARE_MEDIA.QQ, new umAuthListener());
            MonitorService monitorService = SPIInstance.getMonitorService();
            MonitorParams monitorParams = MonitorParams.create();
            monitorParams.put("user_id",SharedPreferencesTools.getUserInfo("uid"));
            monitorParams.put("bind_type","qq");
            monitorService.onEvent("personal_update_bind", monitorParams);
        } else if (view.getId() == R.id.bundle_wb_layout) {
            if (SharedPreferencesTools.getUserInfo("sina").equals("1")) {
                confirmUnbind("是否确定解绑微博？", "4");
                ClickTracker.trackViewOnClick(view);
                return;
            }

            LoginUtil.authorize(this, SHARE_MEDIA.SINA, new umAuthListener());
            MonitorService monitorService = SPIInstance.getMonitorService();
            MonitorParams monitorParams = MonitorParams.create();
            monitorParams.put("user_id",SharedPreferencesTools.getUserInfo("uid"));
            // The event tags Weibo as "weibo", although its flag key is "sina".
            monitorParams.put("bind_type","weibo");
            monitorService.onEvent("personal_update_bind", monitorParams);
        }
        // Reached by the back button and by the authorization branches; each unbind branch has
        // already returned.
        CommonTools.handleViewClick(view);
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowFlagConfig.apply(this);
        setContentView(R.layout.activity_relation_third_login);
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false, findViewById(R.id.third_login_layout));
        mBindModel = new UserBindModel(0);
        init();
        if (isDarkMode) {
            int textPrimary = getColor(R.color.xhn_setting_text_primary);
            titleView.setTextColor(textPrimary);
            leftButton.setColorFilter(textPrimary);
            int valueColor = getColor(R.color.xhn_setting_value_text);
            ((ImageView) findViewById(R.id.im_bundle_wx_arrow)).setColorFilter(valueColor);
            ((ImageView) findViewById(R.id.im_bundle_wb_arrow)).setColorFilter(valueColor);
            ((ImageView) findViewById(R.id.im_bundle_qq_arrow)).setColorFilter(valueColor);
        }
        // Shows the stored flags at once; the fetch below then replaces them with the server's
        // values through bindInfoObserver. refreshBindStatus needs the text views from init(), so
        // it stays after it.
        refreshBindStatus();
        LoginApi.getBindInfo(new BaseObserver<>(null, bindInfoObserver));
    }

    /**
     * Sends the full profile kept from the platform login. The result goes to
     * bindThirdPartyCallbackInterface, which refetches bind info on success.
     */
    public final void bindThirdParty(UserBindInfo userBindInfo) {
        mBindModel.bindAccount(
                userBindInfo.getNickname(),
                userBindInfo.getCity(),
                userBindInfo.getAvatar(),
                userBindInfo.getUserId(),
                userBindInfo.getProvince(),
                userBindInfo.getUnionId(),
                userBindInfo.getOpenId(),
                new bindThirdPartyCallbackInterface()
        );
    }

    /**
     * Passes the unbind code chosen in onClick ("2", "3" or "4") to LoginUtil.unbindThirdParty;
     * confirmUnbind is its only caller here.
     */
    public final void openLoginPage(String bindType) {
        LoginUtil.unbindThirdParty(this, bindType);
    }

    /**
     * The bind runs only when the user picks the second button; cancelling ends the flow with
     * nothing bound.
     */
    public final void confirmBindThirdParty(
            String desc,
            UserBindInfo bindInfo
    ) {
        CommonDialog.Companion.showConfirmDialog(mContext, desc, "取消", "继续",
                () -> {
                    bindThirdParty(bindInfo);
                });
    }

    public final void confirmUnbind(String desc, String bindType) {
        CommonDialog.Companion.showConfirmDialog(mContext, desc, "取消", "继续", () -> {
            openLoginPage(bindType);
        });
    }

    /**
     * Packs the platform profile into a UserBindInfo that the callback keeps, but sends only
     * nickname and uid with the check request; the kept object is what later gets bound.
     */
    public final void checkBindThirdParty(
            String nickname,
            String city,
            String avatar,
            String uid,
            String province,
            String unionid,
            String openid
    ) {
        UserBindInfo userBindInfo = new UserBindInfo();
        userBindInfo.nickname = nickname;
        userBindInfo.city = city;
        userBindInfo.avatar = avatar;
        userBindInfo.userId = uid;
        userBindInfo.province = province;
        userBindInfo.unionId = unionid;
        userBindInfo.openId = openid;

        LoginApi.checkBindThirdParty(nickname, uid, new BaseObserver<>(null, new checkBindThirdpartyCallbackInterface(userBindInfo)));
    }

    /**
     * Maps each flag to a label: "1" means bound (tap to unbind), "2" means rebinding is needed,
     * and anything else means not bound. For example, wechat "2", sina "1" and qq "0" give: needs
     * rebinding, bound, not bound.
     */
    public final void refreshBindStatus() {
        if (SharedPreferencesTools.getUserInfo("wechat").equals("1")) {
            wechat.setText("已绑定，点击解绑");
        } else if (SharedPreferencesTools.getUserInfo("wechat").equals("2")) {
            wechat.setText("需重新绑定");
        } else {
            wechat.setText("未绑定");
        }

        if (SharedPreferencesTools.getUserInfo("sina").equals("1")) {
            weibo.setText("已绑定，点击解绑");
        } else if (SharedPreferencesTools.getUserInfo("sina").equals("2")) {
            weibo.setText("需重新绑定");
        } else {
            weibo.setText("未绑定");
        }

        if (SharedPreferencesTools.getUserInfo("qq").equals("1")) {
            qq.setText("已绑定，点击解绑");
        } else if (SharedPreferencesTools.getUserInfo("qq").equals("2")) {
            qq.setText("需重新绑定");
        } else {
            qq.setText("未绑定");
        }
    }

    /**
     * Posted on every finish, whether or not a link changed, so listeners reload user info each
     * time the page closes.
     */
    @Override
    public void finish() {
        super.finish();
        //通知刷新用户信息
        RxBus.getInstance().post(new UpdateInfoEvent(0));
    }

    /**
     * Forwards results to UMShareAPI so the Umeng SDK receives the outcome of the authorization
     * started from onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.release();
    }

    //第三方登录回调
    public class thirdLoginCallback implements ThirdLoginCallback {

        /**
         * Reorders the arguments: this callback receives avatar before city, while
         * checkBindThirdParty takes city before avatar.
         */
        @Override
        public void onLoginSuccess(String nickname, String avatar, String city, String uid, String province, String unionid, String openid) {
            checkBindThirdParty(
                    nickname,
                    city,
                    avatar,
                    uid,
                    province,
                    unionid,
                    openid
            );
        }

        /**
         * Shows the error only when it has text, but dismisses the dialog in every case.
         */
        @Override
        public void onLoginFailed(String errorMsg) {
            if (!TextUtils.isEmpty(errorMsg)) {
                MyToast.INSTANCE.show(errorMsg);
            }
            dismissCustomDialog();
        }
    }

    /**
     * Handles the step after authorization: the returned data map is only logged, and the profile
     * is fetched separately by UmengThirdLogins.getPlatformInfo into thirdLoginCallback.
     * Cancelling does nothing, so the row keeps its label.
     */
    public class umAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logcat.I(data.toString());
            UmengThirdLogins.getPlatformInfo(RelationThirdLoginActivity.this, platform, new thirdLoginCallback());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Throwable.toString includes the exception class name, so the toast shows that as
            // well as the message.
            Logcat.I(t.toString());
            MyToast.INSTANCE.show(t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    }

    /**
     * Handles the final step of a bind: success shows a fixed message and refetches bind info so
     * the rows update; failure shows the server's message.
     */
    public class bindThirdPartyCallbackInterface implements MvvmNetworkObserver<VocBaseResponse> {

        @Override
        public void onSuccess(VocBaseResponse data, boolean isCache) {
            dismissCustomDialog();
            MyToast.INSTANCE.show("绑定成功！");
            LoginApi.getBindInfo(new BaseObserver<>(null, bindInfoObserver));
        }

        @Override
        public void onFailure(ResponseThrowable throwable) {
            dismissCustomDialog();
            MyToast.INSTANCE.show(throwable.getMessage());
        }
    }

    /**
     * Decides between binding at once and asking first, and holds the profile collected in
     * checkBindThirdParty until then.
     */
    public class checkBindThirdpartyCallbackInterface implements MvvmNetworkObserver<UserBindPackage> {

        public UserBindInfo bindInfo;

        public checkBindThirdpartyCallbackInterface(UserBindInfo bindInfo) {
            this.bindInfo = bindInfo;
        }

        /**
         * When isBind is 1, the server's message is shown for confirmation before binding. A null
         * package, null data or any other isBind value binds at once, with the same call that
         * bindThirdParty makes.
         */
        @Override
        public void onSuccess(UserBindPackage data, boolean isCache) {
            if (data != null &&
                    data.data != null &&
                    data.data.getIsBind() == 1) {
                confirmBindThirdParty(data.message, bindInfo);
            } else {
                mBindModel.bindAccount(
                        bindInfo.getNickname(),
                        bindInfo.getCity(),
                        bindInfo.getAvatar(),
                        bindInfo.getUserId(),
                        bindInfo.getProvince(),
                        bindInfo.getUnionId(),
                        bindInfo.getOpenId(),
                        new bindThirdPartyCallbackInterface()
                );
            }
        }

        /**
         * Error code 1000 is not treated as a failure: its message goes into the same confirmation
         * dialog as isBind 1, and confirming binds the account.
         */
        @Override
        public void onFailure(ResponseThrowable throwable) {
            dismissCustomDialog();
            if (throwable.code == 1000) {
                //使用第三方登录时，遇到账号关联情况的特殊处理
                confirmBindThirdParty(throwable.getMessage(), bindInfo);
            } else {
                MyToast.INSTANCE.show(throwable.getMessage());
            }

        }
    }
}
