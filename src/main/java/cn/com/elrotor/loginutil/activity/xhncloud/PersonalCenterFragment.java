/*
 * Shows the personal center screen and keeps it in step with the stored login state. onCreateView
 * inflates the layout once into contentView, and initView wires the click listeners.
 * updateLoginState is the shared refresh path: it reads SharedPreferencesTools.isLogin and
 * switches the avatar, name, login button and account rows between the logged-in and logged-out
 * layouts. It is called from initView, onResume, the login success paths and the two RxBus
 * subscribers. onClick routes to settings, account management, login, third-party login through
 * LoginUtil with loginCallback, or ARouter pages, and onDestroy calls LoginUtil.release.
 */
package cn.com.elrotor.loginutil.activity.xhncloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.event.UpdateInfoEvent;
import cn.com.elrotor.loginutil.setting.SettingActivity;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Re-read from stored user info on every onCreateView call, so a name stored after that call
     * is only seen once the view is created again; login success paths save it as the last user
     * name.
     */
    private String userName;
    /**
     * Opened on the private "push" preferences file during the first inflate; isPush takes its
     * "isPush" flag from there, and it stays true when the key is absent.
     */
    private SharedPreferences pushPreferences;
    private TextView userNameText;
    private ImageView avatarImage, topLeftButton, topRightButton, headImage;

    private Button loginButton;

    private RelativeLayout changeInfoLayout, collectLayout, pushListLayout, complaintLayout, feedbackLayout,
            spareLayout, aboutLayout, newhnCloudLayout,
            weixinLoginLayout, weiboLoginLayout, qqLoginLayout;

    private LinearLayout thirdLoginLayout, changeInfoUnderline, complaintUnderline;

    private boolean isPush = true;
    /**
     * Comes from the "isAct" argument; when true the top-left button becomes a back arrow that
     * finishes the host activity, otherwise it stays INVISIBLE but still takes its layout space.
     */
    boolean fromActivity = false;

    /**
     * Shared by all three third-party login branches in onClick; both outcomes call
     * LoginUtil.onLoginFinished before toasting the server message, so the login flow ends even
     * when the login fails.
     */
    private BaseCallbackInterface loginCallback = new BaseCallbackInterface<UserLoginPackage>() {
        @Override
        public void onFailure(UserLoginPackage loginPackage) {
            //登录失败
            LoginUtil.onLoginFinished();
            MyToast.show(getActivity(), loginPackage.message);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(UserLoginPackage loginPackage) {
            //登录成功
            LoginUtil.onLoginFinished();
            MyToast.show(getActivity(), loginPackage.message);
            // The saved name prefers the name returned by the login response; only when that is
            // null or empty does the value read in onCreateView get stored.
            if (loginPackage.data.uname != null && !loginPackage.data.uname.isEmpty()) {
                SharedPreferencesTools.setLastUserName(getActivity(), loginPackage.data.uname);
            } else {
                SharedPreferencesTools.setLastUserName(getActivity(), userName);
            }

            // Refreshes this screen directly, then posts LoginEvent(true) for other subscribers;
            // onLoginEvent here also calls updateLoginState, and a second refresh only re-reads
            // the same stored state.
            PersonalCenterFragment.this.updateLoginState();
            RxBus.getDefault().post(new LoginEvent(true));
        }
    };

    // 登录结果消息：arg1 为 1 表示登录成功，obj 为提示文字
    @SuppressLint("HandlerLeak")
    private Handler loginResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginUtil.onLoginFinished();
            String message = (String) msg.obj;
            MyToast.show(getActivity(), message);
            if (msg.arg1 == 1) {
                SharedPreferencesTools.setLastUserName(getActivity(), userName);
                PersonalCenterFragment.this.updateLoginState();
                RxBus.getDefault().post(new LoginEvent(true));
            }
        }
    };

    /**
     * 根据当前资源配置是否显示第三方登录
     */
    private void updateThirdLoginVisibility() {
        // GONE removes a row and its space; for example, with isShowQQ false the QQ row
        // disappears, while WeChat and Weibo still follow their own flags.
        weixinLoginLayout.setVisibility(getResources().getBoolean(R.bool.isShowWeiXin) ? View.VISIBLE : View.GONE);
        qqLoginLayout.setVisibility(getResources().getBoolean(R.bool.isShowQQ) ? View.VISIBLE : View.GONE);
        weiboLoginLayout.setVisibility(getResources().getBoolean(R.bool.isShowSina) ? View.VISIBLE : View.GONE);
    }

    /**
     * Views guarded by null checks are optional in the layout; my_pushlist_layout and
     * pc_third_login_layout are used without a check, so the layout must contain them. The method
     * ends with updateLoginState so the first frame matches the stored login state.
     */
    private void initView() {
        if (contentView == null) {
            return;
        }
        topLeftButton = (ImageView) contentView.findViewById(R.id.top_left_btn);
        if (topLeftButton != null) {
            if (!fromActivity) {
                topLeftButton.setVisibility(View.INVISIBLE);
            } else {
                topLeftButton.setOnClickListener(this);
                topLeftButton.setImageResource(R.mipmap.icon_back_white);
            }
        }
        topRightButton = (ImageView) contentView.findViewById(R.id.top_right_btn);
        if (topRightButton != null) {
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setOnClickListener(this);
        }
        loginButton = (Button) contentView.findViewById(R.id.pc_login_btn);
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }

        changeInfoLayout = (RelativeLayout) contentView.findViewById(R.id.change_info_layout);
        if (changeInfoLayout != null) {
            changeInfoLayout.setOnClickListener(this);
        }

        changeInfoUnderline = (LinearLayout) contentView.findViewById(R.id.change_info_underline);
        complaintUnderline = (LinearLayout) contentView.findViewById(R.id.tousu_underline);

        weixinLoginLayout = (RelativeLayout) contentView.findViewById(R.id.third_login_weixin);
        if (weixinLoginLayout != null) {
            weixinLoginLayout.setOnClickListener(this);
        }

        weiboLoginLayout = (RelativeLayout) contentView.findViewById(R.id.third_login_weibo);
        if (weiboLoginLayout != null) {
            weiboLoginLayout.setOnClickListener(this);
        }

        qqLoginLayout = (RelativeLayout) contentView.findViewById(R.id.third_login_qq);
        if (qqLoginLayout != null) {
            qqLoginLayout.setOnClickListener(this);
        }
        updateThirdLoginVisibility();

        feedbackLayout = (RelativeLayout) contentView.findViewById(R.id.feedback_layout);
        if (feedbackLayout != null) {
            feedbackLayout.setOnClickListener(this);
        }

        collectLayout = (RelativeLayout) contentView.findViewById(R.id.shoucang_layout);
        if (collectLayout != null) {
            collectLayout.setOnClickListener(this);
        }

        complaintLayout = (RelativeLayout) contentView.findViewById(R.id.tousu_layout);
        if (complaintLayout != null) {
            complaintLayout.setOnClickListener(this);
        }

        aboutLayout = (RelativeLayout) contentView.findViewById(R.id.about_newhn);
        if (aboutLayout != null) {
            aboutLayout.setOnClickListener(this);
        }

        newhnCloudLayout = (RelativeLayout) contentView.findViewById(R.id.newhn_cloud);
        if (newhnCloudLayout != null) {
            newhnCloudLayout.setOnClickListener(this);
        }

        pushListLayout = (RelativeLayout) contentView.findViewById(R.id.my_pushlist_layout);
        pushListLayout.setOnClickListener(this);

        thirdLoginLayout = (LinearLayout) contentView.findViewById(R.id.pc_third_login_layout);

        userNameText = (TextView) contentView.findViewById(R.id.pc_username);

        headImage = (ImageView) contentView.findViewById(R.id.center_head_img);
        if (headImage != null) {
            headImage.setOnClickListener(this);
        }

        // socialLogin gates the whole third-party container; updateLoginState only toggles it when
        // this flag is true, so with the flag false it stays GONE whether or not the user is
        // logged in.
        if (getResources().getBoolean(R.bool.socialLogin)) {
            thirdLoginLayout.setVisibility(View.VISIBLE);
        } else {
            thirdLoginLayout.setVisibility(View.GONE);
        }

        updateLoginState();
    }

    /**
     * Takes no input besides the stored login flag and user info, and skips any view that is null,
     * so it can run before or after initView. Each branch sets every toggled view explicitly, so
     * calling it twice gives the same result.
     */
    public void updateLoginState() {
        if (SharedPreferencesTools.isLogin(getActivity())) {

            // Both placeholder and error use the default head icon, so a missing or failing photo
            // URL still shows the default head in the circle.
            String imageUrl = SharedPreferencesTools.getUserInfo(getActivity(), "photo");

            //已登陆
            if (userNameText != null) {
                userNameText.setText(SharedPreferencesTools.getUserInfo(getActivity(), "username"));
                userNameText.setVisibility(View.VISIBLE);
            }

            //第三方登录View
            if (thirdLoginLayout != null && getResources().getBoolean(R.bool.socialLogin)) {
                thirdLoginLayout.setVisibility(View.GONE);
            }

            if (headImage != null) {
                // 设置圆形头像
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.icon_user_head);
                options.error(R.mipmap.icon_user_head);
                // 添加图片圆形
                options.transform(new Transformation[]{new CircleTransform(getContext())});
                // Glide.with(this) ties the request to this fragment's lifecycle, so the load is
                // cleared when the fragment stops; the cross-fade only animates the switch from
                // placeholder to photo.
                Glide.with(this)
                        .load(imageUrl)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(headImage);
            }

            //登录按钮
            if (loginButton != null) {
                loginButton.setVisibility(View.GONE);
            }

            //更改信息
            if (changeInfoLayout != null) {
                changeInfoLayout.setVisibility(View.VISIBLE);
            }

            //投诉
            if (complaintLayout != null) {
                complaintLayout.setVisibility(View.VISIBLE);
            }

            // The underlines follow their rows, so a hidden change-info or complaint row leaves no
            // stray divider.
            if (changeInfoUnderline != null) {
                changeInfoUnderline.setVisibility(View.VISIBLE);
            }

            if(complaintUnderline != null){
                complaintUnderline.setVisibility(View.VISIBLE);
            }

        } else {
            //未登陆
            if (userNameText != null) {
                userNameText.setText("");
                userNameText.setVisibility(View.GONE);
            }
            //第三方登录View
            if (thirdLoginLayout != null && getResources().getBoolean(R.bool.socialLogin)) {
                thirdLoginLayout.setVisibility(View.VISIBLE);
            }
            if (headImage != null) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.icon_user_head);
                options.error(R.mipmap.icon_user_head);
                // 添加图片圆形
                options.transform(new Transformation[]{new CircleTransform(getContext())});
                // The bundled icon is loaded through the same circle transform, so the logged-out
                // head has the same shape as a photo; the boxed Integer makes Glide treat the
                // value as a resource id.
                Glide.with(this)
                        .load(Integer.valueOf(R.mipmap.icon_user_head))
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(headImage);
            }

            //登录按钮
            if (loginButton != null) {
                loginButton.setVisibility(View.VISIBLE);
            }

            //更改信息
            if (changeInfoLayout != null) {
                changeInfoLayout.setVisibility(View.GONE);
            }

            //投诉
            if (complaintLayout != null) {
                complaintLayout.setVisibility(View.GONE);
            }

            if (changeInfoUnderline != null) {
                changeInfoUnderline.setVisibility(View.GONE);
            }

            if(complaintUnderline != null){
                complaintUnderline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status bar adjustment needs the host activity, so it runs here and only when contentView
     * was inflated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (contentView != null) {
            //调整状态栏的高度
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(getActivity(), contentView.findViewById(R.id.top_bar));
        }
    }

    /**
     * The head image and login button share one branch: logged-in users go to account management
     * with request code 10003, the same code the change-info row uses, and others go to login with
     * 10010.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_btn) {
            getActivity().finish();

        } else if (v.getId() == R.id.top_right_btn) {
            //进入设置界面
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.center_head_img || v.getId() == R.id.pc_login_btn) {
            //账号管理
            if (SharedPreferencesTools.isLogin(getActivity())) {

                Intent intent = new Intent(getActivity(), UserManagementActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, 10003);

            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, 10010);

            }
            Monitor.instance().onEvent("activity_personal_center_login");

        } else if (v.getId() == R.id.third_login_weixin) {
            LoginUtil.thirdPartyLogin(getActivity(), SHARE_MEDIA.WEIXIN, loginCallback);

        } else if (v.getId() == R.id.third_login_weibo) {
            LoginUtil.thirdPartyLogin(getActivity(), SHARE_MEDIA.SINA, loginCallback);

        } else if (v.getId() == R.id.third_login_qq) {
            LoginUtil.thirdPartyLogin(getActivity(), SHARE_MEDIA.QQ, loginCallback);

        } else if (v.getId() == R.id.change_info_layout) {
            //更改信息
            Intent intent = new Intent(getActivity(), UserManagementActivity.class);
            intent.putExtra("isCallBack", true);
            startActivityForResult(intent, 10003);

        } else if (v.getId() == R.id.shoucang_layout) {
            //我的收藏
            ARouter.getInstance()
                    .build("/shoucang/act")
                    .navigation();
            Monitor.instance().onEvent("personal_center_collect");
        } else if (v.getId() == R.id.tousu_layout) {
            //我的投诉
            ARouter.getInstance()
                    .build("/zhengwu/mycomplaint")
                    .withBoolean("isNeedUid", true)
                    .navigation();

            Monitor.instance().onEvent("personal_center_mycomplain");

        } else if (v.getId() == R.id.my_pushlist_layout) {
            //推送列表
            ARouter.getInstance()
                    .build("/xhnnews/pushlist")
                    .navigation();

        } else if (v.getId() == R.id.feedback_layout) {
            //意见反馈
            ARouter.getInstance().build("/xhnnews/web")
                    .withBoolean("bAnim", true)
                    .withString("url", XhnCloudAPI.qrSysUrl())
                    .withString("title", "意见反馈")
                    .navigation();

        } else if (v.getId() == R.id.about_newhn) {
            //新湖南关于
            Monitor.instance().onEvent("activity_about");
            // Only app_type "1" builds the about URL by appending appid directly to
            // xhncloud_about_url with no separator; any other value, including a missing match,
            // falls back to about_url.
            if (getResources().getString(R.string.app_type).equals("1")) {
                ARouter.getInstance().build("/xhnnews/web")
                        .withBoolean("bAnim", true)
                        .withString("url", getString(R.string.xhncloud_about_url) + getResources().getString(R.string.appid))
                        .withString("title", "关于我们")
                        .navigation();
            } else {
                ARouter.getInstance().build("/xhnnews/web")
                        .withBoolean("bAnim", true)
                        .withString("url", getString(R.string.about_url))
                        .withString("title", "关于我们")
                        .navigation();
            }
        } else if (v.getId() == R.id.newhn_cloud) {
            //新湖南云
            ARouter.getInstance().build("/xhnnews/web")
                    .withBoolean("bAnim", true)
                    .withString("url", XhnCloudAPI.legacyIndexUrl())
                    .withString("title", "新湖南云")
                    .navigation();
        }
        // Runs after whichever branch matched, including clicks whose id matched no branch.
        CommonTools.setEnableDelay(v);
    }

    /**
     * contentView is kept across view recreation, so preferences, arguments, initView and
     * bindRxBus run only on the first inflate. getArguments() must return a bundle, because the
     * "isAct" read has no null check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userName = SharedPreferencesTools.getUserInfo(getActivity(), "username");
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.personal_center_fragment, container, false);

            pushPreferences = getActivity().getSharedPreferences("push", Context.MODE_PRIVATE);
            isPush = pushPreferences.getBoolean("isPush", true);
            fromActivity = getArguments().getBoolean("isAct", false);
            initView();
            bindRxBus();
        }
        // A cached view may still be attached to the container it had before; Android refuses to
        // add a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tied to fragment destruction rather than view destruction, because the view is cached
        // and reused while the fragment lives.
        LoginUtil.release();
    }

    @Override
    public void onResume() {
        // Returning from the login, account management or settings activities lands here, so any
        // login change made there shows without an event.
        super.onResume();
        // 判断当前登录状态，并更改人员头像信息.
        updateLoginState();
    }


    //---------------rxbus-------------

    @Subscribe
    public void onUpdateInfo(UpdateInfoEvent updateInfoEvent) {
        // Events whose flag is false leave the screen untouched.
        if (updateInfoEvent.isInfoUpdated()) {
            updateLoginState();
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // The event's own value is ignored; the state is recomputed from storage, so a logout
        // event and a login event both end up correct.
        updateLoginState();
    }
}
