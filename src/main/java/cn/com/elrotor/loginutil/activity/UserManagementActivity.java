/*
 * Shows and edits the signed-in user's account: nickname, avatar, bound phone and third-party link
 * flags, with entries to logout, log-off, password and bind-phone screens. Stored profile values
 * drive the views through updateUserViews, which runs on create, on resume and after each
 * successful profile fetch. Network results come back to MvvmNetworkObserver fields wrapped in
 * BaseObserver; a successful fetch saves the package with saveUserInfo and then redraws. Nickname
 * saves and avatar uploads each open a progress dialog, and every callback of those two flows
 * closes it. RxBus keeps other screens in step: this class posts UpdateInfoEvent on finish and
 * after an avatar change, and reacts to LoginEvent and UpdateInfoEvent.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.qiniuupload.single.QiNiuUploadForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCallbackForSingleFile;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.composebase.utils.RefreshAction;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.filepicker.OnXhnFilePickerResultListener;
import cn.com.elrotor.mobile.filepicker.XhnFilePicker;
import cn.com.elrotor.mobile.filepicker.XhnFileResolver;
import cn.com.elrotor.mobile.filepicker.XhnFileType;
import cn.com.elrotor.mobile.filepicker.XhnPickedFile;
import cn.com.elrotor.mobile.filepicker.XhnSelectionMode;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;

/**
 * 类描述：用户管理的activity
 */
public class UserManagementActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public ImageView backButton, topRightButton;
    public TextView titleView, saveButton;
    public ImageView avatarView;// 头像
    public TextView nicknameView;// 用户名
    public EditText nicknameEdit;
    public RelativeLayout nicknameLayout, resetPasswordLayout, extraLayout;
    public TextView phoneNumberView, bindPhoneView;// 绑定的电话号码和绑定手机入口
    public Button logoutButton;// 退出按钮
    public LinearLayout logoffButton;// 注销按钮
    public ImageView wechatIcon, weiboIcon, qqIcon;
    public RelativeLayout thirdLoginLayout;// 第三方登录布局
    /**
     * Request code used when login is reopened after an expired session; onActivityResult acts
     * only on results that carry this code.
     */
    public final int loginRequestCode = 11112;
    /**
     * Handles the nickname save started from the save button. On success the label takes the text
     * typed into nicknameEdit and the screen leaves edit mode.
     */
    public MvvmNetworkObserver<UserModifyNickNamePackage> modifyNicknameObserver = new MvvmNetworkObserver<UserModifyNickNamePackage>() {
        @Override
        public void onFailure(ResponseThrowable throwable) {
            MyToast.INSTANCE.show(throwable.getMessage());
            dismissCustomDialog();
        }

        @Override
        public void onSuccess(UserModifyNickNamePackage modifyPackage, boolean success) {
            // Marks the result as changed for whichever screen started this one.
            setResult(RESULT_OK);
            nicknameView.setText(nicknameEdit.getText().toString());
            nicknameView.setVisibility(View.VISIBLE);
            // The whole profile is fetched again rather than the nickname being written locally;
            // userInfoObserver stores it and redraws.
            LoginApi.getUserInfo(new BaseObserver<UserInfoPackage>(null, userInfoObserver));
            nicknameEdit.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            MyToast.INSTANCE.show(modifyPackage.message);
            dismissCustomDialog();
        }

    };

    /**
     * Receives the profile fetches from onCreate, onUpdateInfoEvent and the nickname save. Success
     * persists the data, then redraws; failure shows the server message.
     */
    public MvvmNetworkObserver<UserInfoPackage> userInfoObserver = new MvvmNetworkObserver<UserInfoPackage>() {
        @Override
        public void onFailure(ResponseThrowable throwable) {
            // For this code the local session is dropped before login is asked for again: stored
            // user info is cleared, LoginEvent(false) and UpdateInfoEvent(true) go out on RxBus,
            // and login opens for a result under loginRequestCode. Any other code only shows the
            // message.
            if (throwable.code == 20001) {//登录失效
                SharedPreferencesTools.clearUserInfo(UserManagementActivity.this);
                RxBus.getInstance().post(new LoginEvent(false));
                RxBus.getInstance().post(new UpdateInfoEvent(true));
                VocServiceLoader.load(ILoginService.class).gotoLoginForResult(UserManagementActivity.this, loginRequestCode);
                MyToast.INSTANCE.show(throwable.getMessage());
                dismissCustomDialog();
            } else {
                MyToast.INSTANCE.show(throwable.getMessage());
                dismissCustomDialog();
            }
        }

        @Override
        public void onSuccess(UserInfoPackage userInfo, boolean success) {
            // updateUserViews draws from SharedPreferencesTools, not from this package, so the
            // package is saved first.
            saveUserInfo(userInfo);
            updateUserViews();
            dismissCustomDialog();
        }

    };

    /**
     * The same cleanup runs whether the logout request succeeds or fails, so both outcomes end
     * signed out locally.
     */
    public MvvmNetworkObserver<UserLoginOutPackage> logoutObserver = new MvvmNetworkObserver<UserLoginOutPackage>() {
        @Override
        public void onFailure(ResponseThrowable throwable) {
            logout();

        }

        @Override
        public void onSuccess(UserLoginOutPackage logoutPackage, boolean success) {
            logout();
        }

        // Clears login data and stored user info, tells subscribers the user is signed out, logs
        // the analytics event, then closes the screen. finish posts UpdateInfoEvent once more.
        private void logout() {
            LoginUtil.clearLoginInfo();
            SharedPreferencesTools.clearUserInfo(UserManagementActivity.this);
            RxBus.getInstance().post(new LoginEvent(false));
            RxBus.getInstance().post(new UpdateInfoEvent(true));
            SPIInstance.getMonitorService().onEvent("activity_personal_center_outlogin");
            updateUserViews();
            finish();
        }
    };

    /**
     * Binds the views and click listeners. It must run after setContentView and before any code
     * touches these fields, because onCreate and updateUserViews dereference them.
     */
    private void init() {
        backButton = findViewById(R.id.top_left_btn);
        backButton.setOnClickListener(this);
        topRightButton = findViewById(R.id.top_right_btn);
        topRightButton.setVisibility(View.INVISIBLE);
        titleView = findViewById(R.id.top_title_view);
        titleView.setText("账户管理");
        saveButton = findViewById(R.id.tv_top_right_btn);
        saveButton.setText("保存");
        saveButton.setOnClickListener(this);
        avatarView = findViewById(R.id.im_avatar);
        avatarView.setOnClickListener(this);
        nicknameLayout = findViewById(R.id.user_nickname_layout);
        nicknameView = findViewById(R.id.tv_user_nickname);
        nicknameView.setOnClickListener(this);
        nicknameEdit = findViewById(R.id.et_user_nickname);
        // Shows the save button only while the typed nickname differs from the stored one. For
        // example, with "Tom" stored, typing "Tom1" shows it and deleting back to "Tom" hides it.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // At this point the field still holds the text from before the edit.
                // afterTextChanged below repeats the check on the new text, so it decides the
                // final state.
                if (!SharedPreferencesTools.getUserInfo("nickname").equals(nicknameEdit.getText().toString())) {
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!SharedPreferencesTools.getUserInfo("nickname").equals(nicknameEdit.getText().toString())) {
                    saveButton.setVisibility(View.VISIBLE);
                } else {
                    saveButton.setVisibility(View.GONE);
                }
            }
        });

        phoneNumberView = findViewById(R.id.tv_user_phonenum);
        bindPhoneView = findViewById(R.id.tv_bind_user_phonenum);
        bindPhoneView.setOnClickListener(this);

        logoutButton = findViewById(R.id.loginout_btn);
        logoutButton.setOnClickListener(this);
        logoffButton = findViewById(R.id.logoff_btn);
        logoffButton.setOnClickListener(this);
        wechatIcon = findViewById(R.id.im_third_login_wx);
        // Each third-party icon is shown only when its boolean resource is true. Whether the icon
        // is enabled is set later in updateUserViews from stored flags.
        wechatIcon.setVisibility(getResources().getBoolean(R.bool.isShowWeiXin) ? View.VISIBLE : View.GONE);
        weiboIcon = findViewById(R.id.im_third_login_wb);
        weiboIcon.setVisibility(getResources().getBoolean(R.bool.isShowSina) ? View.VISIBLE : View.GONE);
        qqIcon = findViewById(R.id.im_third_login_qq);
        qqIcon.setVisibility(getResources().getBoolean(R.bool.isShowQQ) ? View.VISIBLE : View.GONE);
        thirdLoginLayout = findViewById(R.id.third_login_layout);
        thirdLoginLayout.setOnClickListener(this);
        resetPasswordLayout = findViewById(R.id.reset_pw_layout);
        resetPasswordLayout.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    private void updateUserViews() {
        // Network callbacks can arrive after the activity is destroyed, and Glide refuses a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        // When no user is signed in nothing is redrawn, and the views keep whatever they showed
        // before.
        if (SharedPreferencesTools.isLogin()) {
             String  photo=SharedPreferencesTools.getUserInfo("photo");
            nicknameView.setText(SharedPreferencesTools.getUserInfo("nickname"));
            nicknameEdit.setText(SharedPreferencesTools.getUserInfo("nickname"));
            nicknameEdit.setTag(SharedPreferencesTools.getUserInfo("nickname"));
            phoneNumberView.setText(SharedPreferencesTools.getUserInfo("mobile"));
            // With no stored mobile number, the bind-phone entry replaces the number. Otherwise
            // the number shows and the entry hides.
            if (SharedPreferencesTools.getUserInfo("mobile").isEmpty() || SharedPreferencesTools.getUserInfo("mobile") == null) {
                phoneNumberView.setVisibility(View.GONE);
                bindPhoneView.setVisibility(View.VISIBLE);
            } else {
                phoneNumberView.setVisibility(View.VISIBLE);
                phoneNumberView.setText(SharedPreferencesTools.getUserInfo("mobile"));
                bindPhoneView.setVisibility(View.GONE);
            }
            // Circular avatar that shows the default personal icon while loading and when loading
            // fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.icon_personal)
                    .error(R.mipmap.icon_personal)
                    .transform(new CircleTransform(UserManagementActivity.this));
            Glide.with(this)
                    .load(photo)
                    .apply(options)
                    .into(avatarView);
            // A link flag of exactly "1" enables the icon; any other value, including an empty
            // one, disables it.
            if (SharedPreferencesTools.getUserInfo("qq").equals("1")) {
                qqIcon.setEnabled(true);
            } else {
                qqIcon.setEnabled(false);
            }
            if (SharedPreferencesTools.getUserInfo("wechat").equals("1")) {
                wechatIcon.setEnabled(true);
            } else {
                wechatIcon.setEnabled(false);
            }
            if (SharedPreferencesTools.getUserInfo("sina").equals("1")) {
                weiboIcon.setEnabled(true);
            } else {
                weiboIcon.setEnabled(false);
            }
        }
    }

    /**
     * Static, so it works without this activity, and it writes through the application context to
     * the "USERINFO" preferences file. A package with null data leaves stored values as they were.
     * commit() writes synchronously before returning.
     */
    public static void saveUserInfo(UserInfoPackage package1) {
        if (package1.data != null) {
            SharedPreferences preferences = ComposeBaseApplication.instance
                    .getSharedPreferences("USERINFO", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uid", package1.data.uid);
            editor.putString("nickname", package1.data.nickname);
            editor.putString("uname", package1.data.uname);
            editor.putString("mobile", package1.data.mobile);
            editor.putString("photo", package1.data.photo);
            editor.putString("dateline", package1.data.dateline);
            editor.putString("qq", package1.data.qq);
            editor.putString("wechat", package1.data.wechat);
            editor.putString("sina", package1.data.sina);
            editor.putString("regtime", package1.data.regtime);
            editor.commit();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);
        // Dark mode decides the status bar's icon style and the tints applied below.
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.darkModeConfig);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false,
                findViewById(R.id.activity_user_manager_main));
        // init must come before the tinting below, which uses backButton.
        init();
        if (isDarkMode) {
            backButton.setColorFilter(getColor(R.color.xhn_setting_text_primary));
            ((ImageView) findViewById(R.id.im_third_login_arrow))
                    .setColorFilter(getColor(R.color.xhn_setting_value_text));
            ((ImageView) findViewById(R.id.im_reset_pw_arrow))
                    .setColorFilter(getColor(R.color.xhn_setting_value_text));
        }
        // The fresh profile loads in the background while updateUserViews draws the cached values
        // at once; the fetch's success redraws again.
        LoginApi.getUserInfo(new BaseObserver<UserInfoPackage>(null, userInfoObserver));
        updateUserViews();
        bindRxBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginUtil.release();
    }

    /**
     * 退出登录时关闭页面
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (!event.isLogin) {// 退出登录
            finish();
        }
    }

    /**
     * Refetches the profile on an update request, but only while a user is signed in. finish and
     * the avatar upload both post this event.
     */
    @Subscribe
    public void onUpdateInfoEvent(UpdateInfoEvent event) {
        if (event.isUpdate()) {
            if (SharedPreferencesTools.isLogin()) {
                LoginApi.getUserInfo(new BaseObserver<UserInfoPackage>(null, userInfoObserver));
            }
        }

    }

    // 上传头像
    public final void uploadAvatarFile(String filePath) {
        // An invalid path skips the upload, shows a toast and closes the progress dialog opened by
        // pickAvatarImage.
        if (RefreshAction.isValidFile(filePath)) {
            // Works in two steps: the file is uploaded to QiNiu storage with the "image" and
            // "avatar" arguments, then the returned remote URL is sent to LoginApi.updateAvatar.
            QiNiuUploadForSingleFile.INSTANCE.startUpload(filePath, "image", "avatar", new UploadCallbackForSingleFile() {

                @Override
                public void onFailure(String s) {
                    MyToast.INSTANCE.show(s);
                    dismissCustomDialog();
                }

                @Override
                public void onProgress(double progress) {
                }

                @SuppressLint("CheckResult")
                @Override
                public void onSuccess(String remoteFileUrl) {
                    //上传成功后的处理逻辑。
                    LoginApi.updateAvatar(remoteFileUrl, new BaseObserver<>(null, new MvvmNetworkObserver<UpdateAvatarBean>() {

                        @Override
                        public void onFailure(ResponseThrowable throwable) {
                            // Falls back to a fixed message when the throwable is null or carries
                            // no text.
                            String msg = "头像上传失败";
                            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                msg = throwable.getMessage();
                            }
                            MyToast.INSTANCE.show(msg);
                            dismissCustomDialog();
                        }

                        @Override
                        public void onSuccess(UpdateAvatarBean uploadAvatarBean, boolean success) {
                            // Rejects the response when it is null, when neither stateCode nor
                            // oldStateCode is 1, or when both url and avatar.url are empty. For
                            // example, stateCode 0, oldStateCode 1, an empty url and a set
                            // avatar.url passes, and avatar.url is used.
                            if (uploadAvatarBean == null ||
                                    (uploadAvatarBean.stateCode != 1 && (uploadAvatarBean.oldStateCode != 1))
                                    || (TextUtils.isEmpty(uploadAvatarBean.url) && (uploadAvatarBean.avatar == null
                                    || TextUtils.isEmpty(uploadAvatarBean.avatar.url)))) {
                                MyToast.INSTANCE.show("头像设置失败");
                                dismissCustomDialog();
                                return;
                            }
                            // The top-level url wins, and avatar.url is the fallback.
                            String url = "";
                            if (!TextUtils.isEmpty(uploadAvatarBean.url)) {
                                url = uploadAvatarBean.url;
                            } else {
                                if (uploadAvatarBean.avatar != null && !TextUtils.isEmpty(uploadAvatarBean.avatar.url)) {
                                    url = uploadAvatarBean.avatar.url;
                                }
                            }
                            if ((uploadAvatarBean.stateCode != 1 && (uploadAvatarBean.oldStateCode != 1))) {
                                MyToast.INSTANCE.show(uploadAvatarBean.message);
                            } else {
                                final String finalUrl = url;
                                // Stores the new photo URL locally and redraws the avatar without
                                // waiting for a profile refetch.
                                SharedPreferences preferences = getSharedPreferences("USERINFO",
                                        MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("photo", finalUrl);
                                editor.commit();
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.icon_personal)
                                        .error(R.mipmap.icon_personal)
                                        .transform(new CircleTransform(UserManagementActivity.this));
                                Glide.with(UserManagementActivity.this).load(finalUrl).apply(options).into(avatarView);
                                setResult(RESULT_OK);
                                // Other subscribers can reload the profile after the avatar
                                // change.
                                RxBus.getInstance().post(new UpdateInfoEvent(true));
                                // The server message is shown as a toast only when the app id
                                // equals "143", ignoring case.
                                if (ComposeBaseApplication.instance.getAppId().equalsIgnoreCase("143")) {
                                    MyToast.INSTANCE.show(uploadAvatarBean.message);
                                }
                            }
                            dismissCustomDialog();
                        }

                    }));
                }
            });
        } else {
            MyToast.INSTANCE.show("图片获取失败！");
            dismissCustomDialog();
        }
    }

    @Override
    public void finish() {
        // Every close, including the ones after logout and on LoginEvent(false), posts
        // UpdateInfoEvent(true) so subscribers refresh their user data.
        super.finish();
        RxBus.getInstance().post(new UpdateInfoEvent(true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled login from the expired-session path is handled. If a session exists
        // anyway the views are redrawn; otherwise LoginUtil.logout runs.
        if (requestCode == loginRequestCode && resultCode == RESULT_CANCELED) {
            if (SharedPreferencesTools.isLogin()) {
                updateUserViews();
            } else {
                LoginUtil.logout(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the keyboard before the screen goes back.
        flashSoftInput();
        super.onBackPressed();
    }

    /**
     * Forces the soft keyboard onto nicknameEdit and at once hides it from that window, which
     * leaves it closed.
     */
    private void flashSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(nicknameEdit, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_top_right_btn) {
            // The change is sent only when the text differs from the stored nickname, but the
            // analytics event below is tracked on every tap.
            if (!SharedPreferencesTools.getUserInfo("nickname").equals(nicknameEdit.getText().toString())) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 第二个参数指定显示或隐藏键盘的同时所要附加的功能
                inputMethodManager.showSoftInput(nicknameEdit, InputMethodManager.SHOW_FORCED);
                // The keyboard is hidden before the progress dialog appears, and
                // modifyNicknameObserver closes the dialog on both outcomes.
                inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
                showCustomDialog(R.string.modify_nickname);
                LoginApi.modifyNickName(nicknameEdit.getText().toString(), new BaseObserver<UserModifyNickNamePackage>(null, modifyNicknameObserver));
            }
            MonitorService monitorService = SPIInstance.getMonitorService();
            MonitorParams params = MonitorParams.create();
            params.put("user_id", SharedPreferencesTools.getUserInfo("uid"));
            monitorService.trackEvent("personal_update_name", params);
        } else if (v.getId() == R.id.im_avatar) {// 点击用户头像
            // Picking an image is gated on permissions; the upload and its dialog start only after
            // a file path resolves.
            pickAvatarImage();
            MonitorService monitorService = SPIInstance.getMonitorService();
            MonitorParams params = MonitorParams.create();
            params.put("user_id", SharedPreferencesTools.getUserInfo("uid"));
            monitorService.trackEvent("personal_update_head", params);
        } else if (v.getId() == R.id.loginout_btn) {// 退出登录按钮
            // Logout is handled by LoginUtil; only the analytics event is sent from here.
            LoginUtil.logout(this);
            SPIInstance.getMonitorService().onEvent("personal_center_loginout");
        } else if (v.getId() == R.id.logoff_btn) {
            // 跳转到注销页面
            Intent intent = new Intent(this, LogOffActivity.class);
            this.startActivity(intent);
        } else if (v.getId() == R.id.tv_user_nickname) {
            // Switches the nickname into edit mode. The label hides, and the field takes its text
            // and gains focus with the cursor at the end, so "Tom" puts it at 3. The keyboard is
            // then forced open.
            nicknameView.setVisibility(View.GONE);
            nicknameEdit.setText(nicknameView.getText());
            nicknameEdit.setVisibility(View.VISIBLE);
            nicknameEdit.setFocusable(true);
            nicknameEdit.setFocusableInTouchMode(true);
            nicknameEdit.requestFocus();
            nicknameEdit.requestFocusFromTouch();
            nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(nicknameEdit, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else if (v.getId() == R.id.third_login_layout) {
            Intent intent = new Intent(this, RelationThirdLoginActivity.class);
            this.startActivity(intent);
        } else if (v.getId() == R.id.reset_pw_layout) {
            Intent intent = new Intent(this, PasswordModifyActivity.class);
            this.startActivity(intent);
        } else if (v.getId() == R.id.tv_bind_user_phonenum) {
            Intent intent = new Intent(this, BandlePhone.class);
            this.startActivity(intent);
        }
        // Every click is reported to the click tracker, whichever branch ran.
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back to the front it redraws from stored values, for example
        // after returning from the screens opened in onClick.
        updateUserViews();
    }

    private void pickAvatarImage() {
        // The picker opens only after the file-pick permissions are granted.
        DeclarationPermissionManager.requestPermission("UserManagementActivity_File_Pick", DeclarationPermissionManager.getFilePickPermissions(), new DeclarationPermissionManager.PermissionClickCallBack() {
            @Override
            public void onGranted() {
                XhnFilePicker.Builder builder = new XhnFilePicker.Builder(UserManagementActivity.this, XhnFileType.IMAGE);
                builder.config.setSelectionMode(XhnSelectionMode.SINGLE);
                // Single selection with at most one file, so only the first list entry is used.
                builder.config.setMaxCount(1);
                builder.start(new OnXhnFilePickerResultListener() {
                    @Override
                    public void onResult(ArrayList<XhnPickedFile> list) {
                        // A null or empty result, like a path that cannot be resolved, ends here
                        // before the progress dialog opens.
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // resolve file to real path
                        String filePath = XhnFileResolver.resolvePath(UserManagementActivity.this, list.get(0));
                        if (!TextUtils.isEmpty(filePath)) {
                            // Every outcome in uploadAvatarFile closes the dialog opened here.
                            showCustomDialog(R.string.set_headimg);
                            uploadAvatarFile(filePath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }, false);
    }
}
