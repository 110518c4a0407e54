/*
 * Builds a personal-center screen with a login header, points and message counts, two grids of
 * links configured by the server, settings rows and a bottom sheet for choosing the appearance
 * mode. The constructor loads the services and creates two empty grid adapters. onCreateView
 * reuses or inflates the view tree, attaches the grids, starts the section request whose listener
 * fills both adapters, looks up and wires every view in init, then tints icons. onViewCreated
 * offsets the top bar and draws the header. Each onResume refreshes the mode label and unread
 * counts and requests user info, whose observer stores it and redraws the header. init must run
 * before applyThemeColors and updateLoginState, because both use the view fields that init
 * assigns.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.activity.xhn.views.FunctionView;
import cn.com.elrotor.loginutil.activity.xhn.views.models.FunctionModel;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.SectionBean;
import cn.com.elrotor.loginutil.bean.SectionData;
import cn.com.elrotor.loginutil.bean.SectionItemData;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.model.PersonalCenterModel;
import cn.com.elrotor.loginutil.setting.NewSettingActivity;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoBean;
import cn.com.elrotor.mobile.common.basicdata.appinfo.AppInfoManager;
import cn.com.elrotor.mobile.common.basicdata.message.UnReadNumInstance;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.PointsInfoUpdateEvent;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySignUpdateEvent;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.rxbusevent.message.MessageRefreshEvent;
import cn.com.elrotor.mobile.common.services.IMessageService;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.services.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.services.scan.IScanService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.theme.XhnAppearanceMode;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.views.ScrollDisabledRecyclerView;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One fragment serves as the click listener for every header and settings view, and onClick tells
 * them apart by view id; the grid cells use openUrlClick instead.
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    public final static int SETTING_REQUEST_CODE = 10003;
    /**
     * Passed to startActivityForResult whenever onClick sends a logged-out user to LoginActivity.
     */
    public final static int LOGIN_REQUEST_CODE = 10010;

    /**
     * Loaded once per instance in the constructor; only messageService is null-checked before use,
     * the other two services are called directly.
     */
    public IMessageService messageService;
    /**
     * True only when the arguments carry "isAct" set to true; it decides whether headImage shows a
     * back arrow that finishes the activity.
     */
    public boolean isActivityMode = false;
    public ILoginService loginService;
    public IScanService iScanService;
    public ScrollDisabledRecyclerView functionRecyclerView;
    public ScrollDisabledRecyclerView serviceRecyclerView;
    /**
     * Created in the constructor so they exist before any view does; bindSectionView later swaps
     * in their item lists and notifies them.
     */
    public ServiceRecyclerAdapter funcAdapter;
    public ServiceRecyclerAdapter servAdapter;
    public View funcSectionLayout;
    public View servSectionLayout;
    /**
     * Replaced with a new model on every onCreateView, each bound to sectionListener.
     */
    public PersonalCenterModel personalCenterModel;
    /**
     * Snapshot of the stored nickname taken at view creation; the header reads the nickname fresh
     * in updateLoginState.
     */
    public String nickname;
    /**
     * Non-null only while the appearance sheet is showing: the dismiss listener clears it, and
     * onDestroyView dismisses whatever is left.
     */
    public BottomSheetDialog appearanceDialog;

    public PersonalCenterFragment() {
        messageService = VocServiceLoader.load(IMessageService.class);
        loginService = VocServiceLoader.load(ILoginService.class);
        iScanService = VocServiceLoader.load(IScanService.class);

        // Both lists start empty, so the grids show no cells until bindSectionView supplies
        // section items.
        ArrayList<SectionItemData> funcList = new ArrayList<>();
        ArrayList<SectionItemData> servList = new ArrayList<>();
        funcAdapter = new ServiceRecyclerAdapter(buildFunctionModels(funcList));
        servAdapter = new ServiceRecyclerAdapter(buildServiceModels(servList));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        nickname = SharedPreferencesTools.getUserInfo("nickname");
        // The view tree is inflated once per fragment instance, and a later onCreateView hands
        // back the same tree, which keeps its earlier state.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_xhn_personal_center, container, false);
        }
        // The main page hosts the tab without arguments; no arguments or no "isAct" key means tab
        // mode.
        isActivityMode = getArguments() != null && getArguments().getBoolean("isAct", false);


        // A reused tree may still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached here first.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }

        // Runs before the section request so that funcSectionLayout and servSectionLayout are set
        // by the time sectionListener calls bindSectionView.
        initRecyclerViews();

        //请求配置数据
        personalCenterModel = new PersonalCenterModel(sectionListener);
        // The result goes to sectionListener.onLoadFinish; a failure reaches onLoadFail, which
        // does nothing, so the grids keep whatever they already hold.
        personalCenterModel.refresh();
        // Must precede applyThemeColors, which dereferences titleView and headImage, both assigned
        // inside init.
        init();
        applyThemeColors();
        bindRxBus();
        return contentView;
    }

    /**
     * 跟随当前主题模式切换个人中心头部与设置项图标的着色。
     * 暗色模式应用主题着色；否则清除滤镜。
     */
    private void applyThemeColors() {
        // Only the main app tints; in any other host the icons keep the colors from the layout.
        if (!ComposeBaseApplication.isMainApp) {
            return;
        }
        boolean isDark = XhnAppearance.isDarkMode(requireContext(), true);
        int iconColor = requireContext().getColor(R.color.xhn_personal_icon_color);
        // 暗色模式下标题使用主文字颜色
        if (isDark) {
            // In light mode the title keeps the white color that init set.
            titleView.setTextColor(requireContext().getColor(R.color.xhn_personal_text_primary));
        }
        // 头部工具栏与「消息/关注/收藏/评论」行的图标着色
        int[] headerIconIds = {
                R.id.top_right_btn, R.id.top_sec_right_btn,
                R.id.personal_username_arrow,
                R.id.personal_message_icon, R.id.personal_focus_icon,
                R.id.personal_collection_icon, R.id.personal_comment_icon
        };
        // None of these lookups is null-checked, so every id in the list must exist in the layout
        // or the loop throws.
        for (int id : headerIconIds) {
            ImageView iv = contentView.findViewById(id);
            if (isDark) {
                iv.setColorFilter(iconColor);
            } else {
                // Clearing the filter undoes tint left on a reused view tree after a switch from
                // dark to light.
                iv.clearColorFilter();
            }
        }

        // 设置项图标与箭头使用说明文字的颜色
        int secondaryColor = requireContext().getColor(R.color.xhn_personal_setting_description_color);
        int[] settingIconIds = {
                R.id.im_ser_manager, R.id.im_font_set, R.id.im_helping_center, R.id.im_user_feedback,
                R.id.im_ser_manager_arrow, R.id.im_font_set_arrow, R.id.im_appearance_mode_arrow,
                R.id.im_helping_center_arrow, R.id.im_user_feedback_arrow
        };
        // Tints the setting icons and their arrows with the description color, for example
        // im_font_set and im_font_set_arrow alike.
        for (int id : settingIconIds) {
            ImageView iv = contentView.findViewById(id);
            if (isDark) {
                iv.setColorFilter(secondaryColor);
            } else {
                iv.clearColorFilter();
            }
        }

        // 头部「返回」箭头与其他头部图标共用主色（仅活动模式下着色）
        if (isActivityMode) {
            if (isDark) {
                headImage.setColorFilter(iconColor);
            } else {
                headImage.clearColorFilter();
            }
        }
    }

    /**
     * Writes ten user fields to the private "USERINFO" preferences; when data is null nothing is
     * written and the values already stored stay as they were.
     */
    public static void saveUserInfo(UserInfoPackage userInfo) {
        if (userInfo.data != null) {
            SharedPreferences.Editor editor = ComposeBaseApplication.instance.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).edit();
            editor.putString("uid", userInfo.data.uid);
            editor.putString("nickname", userInfo.data.nickname);
            editor.putString("uname", userInfo.data.uname);
            editor.putString("mobile", userInfo.data.mobile);
            editor.putString("photo", userInfo.data.photo);
            editor.putString("dateline", userInfo.data.dateline);
            editor.putString("qq", userInfo.data.qq);
            editor.putString("wechat", userInfo.data.wechat);
            editor.putString("sina", userInfo.data.sina);
            editor.putString("regtime", userInfo.data.regtime);
            // commit writes synchronously, so the values are stored before the caller's next step,
            // such as updateLoginState in onSuccess.
            editor.commit();
        }
    }

    /**
     * Each grid is attached only if the layout has it; without it the adapter still gets items but
     * nothing displays them.
     */
    private void initRecyclerViews() {
        //绑定功能模块recyclerview
        funcSectionLayout = contentView.findViewById(R.id.function_section_layout);
        functionRecyclerView = contentView.findViewById(R.id.function_recyclerview);
        if (functionRecyclerView != null) {
            // Four columns, so six items fill one row of four and a second row of two.
            GridLayoutManager mgr = new GridLayoutManager(mContext, 4);
            functionRecyclerView.setLayoutManager(mgr);
            functionRecyclerView.setAdapter(funcAdapter);
        }
        //绑定服务模块recyclerview
        servSectionLayout = contentView.findViewById(R.id.service_section_layout);
        serviceRecyclerView = contentView.findViewById(R.id.service_recyclerview);
        if (serviceRecyclerView != null) {
            GridLayoutManager mgr1 = new GridLayoutManager(mContext, 4);
            serviceRecyclerView.setLayoutManager(mgr1);
            serviceRecyclerView.setAdapter(servAdapter);
        }
    }

    /**
     * Looks up the header, points, message and settings views into fields and makes this fragment
     * their click listener; appearance_mode_layout and pc_focus are used without a null check, so
     * the layout must contain both.
     */
    private void init() {
        // 用户管理
        if (contentView.findViewById(R.id.user_manager_layout) != null) {
            contentView.findViewById(R.id.user_manager_layout).setOnClickListener(this);
        }


        // 字号设置
        if (contentView.findViewById(R.id.font_set_layout) != null) {
            contentView.findViewById(R.id.font_set_layout).setOnClickListener(this);
        }

        // 深色模式
        contentView.findViewById(R.id.appearance_mode_layout).setOnClickListener(this);

        // 意见反馈
        if (contentView.findViewById(R.id.user_feedback_layout) != null) {
            contentView.findViewById(R.id.user_feedback_layout).setOnClickListener(this);
        }
        // 帮助中心
        if (contentView.findViewById(R.id.helping_center_layout) != null) {
            contentView.findViewById(R.id.helping_center_layout).setOnClickListener(this);
        }

        // 标题
        titleView = contentView.findViewById(R.id.top_title_view);
        if (titleView != null) {
            titleView.setText("个人中心");
            titleView.setTextColor(getResources().getColor(R.color.white));
        }

        // 头像
        headImage = contentView.findViewById(R.id.common_user_head_iv);
        if (headImage != null) {
            // INVISIBLE rather than GONE keeps the view's space in the top bar even though nothing
            // is drawn there in tab mode.
            if (!isActivityMode) {
                headImage.setVisibility(View.INVISIBLE);
            } else {
                headImage.setVisibility(View.VISIBLE);
                headImage.setOnClickListener(this);
                // The arrow icon replaces the avatar image here, and onClick finishes the host
                // activity when it is tapped.
                headImage.setImageResource(R.drawable.ic_pc_back_arrow);
            }
        }

        //设置，右上角
        topRightButton = contentView.findViewById(R.id.top_right_btn);
        if (topRightButton != null) {
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setOnClickListener(this);
        }

        //扫码，右上角
        topSecondRightButton = contentView.findViewById(R.id.top_sec_right_btn);
        if (topSecondRightButton != null) {
            topSecondRightButton.setVisibility(View.VISIBLE);
            topSecondRightButton.setOnClickListener(this);
        }

        loginFlipper = (ViewFlipper) contentView.findViewById(R.id.vf_login_layout);
        loginRegisterButton = (TextView) contentView.findViewById(R.id.btn_login_register);
        if (loginRegisterButton != null) {
            loginRegisterButton.setOnClickListener(this);
        }

        // 用户名
        usernameView = (TextView) contentView.findViewById(R.id.pc_username);
        if (usernameView != null) {
            usernameView.setOnClickListener(this);
        }

        //用户头像
        centerHeadImage = (ImageView) contentView.findViewById(R.id.center_head_img);
        if (centerHeadImage != null) {
            centerHeadImage.setOnClickListener(this);
        }

        // 积分
        jifenLayout = (LinearLayout)contentView.findViewById(R.id.jifen_layout);
        // If points are disabled the row keeps the visibility set in the layout and gets no
        // listener.
        if (jifenLayout!=null&& AppInfoManager.instance.isPointsEnabled()){
            jifenLayout.setVisibility(View.VISIBLE);
            jifenLayout.setOnClickListener(this);
        }

        jifenTextView = (TextView)contentView.findViewById(R.id.jifen_tv);
        // Shows the points label followed by the count, so 12 points shows the label then "12"; a
        // negative count such as -1 shows the label then "0".
        if (jifenTextView!=null&& AppInfoManager.instance.isPointsEnabled() && SharedPreferencesTools.isLogin()){
            jifenLayout.setVisibility(View.VISIBLE);
            if (UserPointsInfo.instance.getPoints() >= 0) {
                jifenTextView.setText(AppPointsInfo.instance.getPointsLabel() + UserPointsInfo.instance.getPoints());
            } else {
                jifenTextView.setText(AppPointsInfo.instance.getPointsLabel().concat("0"));
            }
            jifenLayout.setOnClickListener(this);
        }

        // 登录提示
        loginTipView = (TextView)contentView.findViewById(R.id.login_tishi_tv);
        if (loginTipView!=null){
            loginTipView.setOnClickListener(this);
        }

        // 签到
        signFlipper = (ViewFlipper)contentView.findViewById(R.id.sign_vf);
        if (signFlipper!=null){
            signFlipper.setOnClickListener(this);
        }

        //加载积分图像
        jifenTaskImage  = (ImageView) contentView.findViewById(R.id.im_jifenrenwu);
        if (jifenTaskImage !=null){
            // Plays an animated PNG loaded from the asset ic_jifenrenwu.png; tapping it opens the
            // points-task page in the same way as signFlipper.
            AssetStreamLoader streamLoader1 = new AssetStreamLoader(getContext(), "ic_jifenrenwu.png");
            APNGDrawable drawable1 = new APNGDrawable(streamLoader1);
            jifenTaskImage.setImageDrawable(drawable1);
            jifenTaskImage.setOnClickListener(this);
        }

        // 消息数量redPoint
        messageNumView = (TextView) contentView.findViewById(R.id.message_num);
        // Both views are passed to messageService.updateUnreadView in onResume and
        // onMessageRefresh.
        messageRedDotView = (TextView) contentView.findViewById(R.id.message_red_dot);

        // 使用天数
        useDaysView = contentView.findViewById(R.id.tv_use_days);

        // 许可证号
        xukezhengNumView = (VocTextView) contentView.findViewById(R.id.tv_xukezheng_num);
        if (xukezhengNumView != null) {
            xukezhengNumView.setOnClickListener(this);
        }

        //我的收藏
        myCollectionLayout = (LinearLayout) contentView.findViewById(R.id.my_collection_layout);
        if (myCollectionLayout != null) {
            myCollectionLayout.setOnClickListener(this);
        }

        //我的消息
        myMessageLayout = (LinearLayout)contentView.findViewById(R.id.pc_my_message);
        if (myMessageLayout!=null){
            myMessageLayout.setOnClickListener(this);
        }

        //关注
        focusLayout = (LinearLayout)contentView.findViewById(R.id.pc_focus);
        focusLayout.setOnClickListener(this);

        //回复（评论)
        commentLayout = (LinearLayout)contentView.findViewById(R.id.pc_comment_layout);
        if (commentLayout!=null){
        commentLayout.setOnClickListener(this);
        }
        useDaysView = contentView.findViewById(R.id.tv_use_days);
        icpView = contentView.findViewById(R.id.tv_icp);
        if (icpView != null) {
            // The ICP text comes from the application's resources rather than from this fragment's
            // context.
            icpView.setText(ComposeBaseApplication.instance.getResources().getString(R.string.ICP_NUM));
        }
    }

    /**
     * Redraws the header for the stored login state and returns early when the fragment is not
     * attached. It is called from onViewCreated, login and update-info events, and the user-info
     * observer.
     */
    private void updateLoginState() {
        if (getContext() == null) {
            return;
        }
        // Both checks must pass; a login flag with no stored user info draws the logged-out
        // header.
        if (SharedPreferencesTools.isLogin() && Tools.hasUserInfo()) {//登录状态
            String photo = SharedPreferencesTools.getUserInfo("photo");
            titleView.setVisibility(View.INVISIBLE);
            if (usernameView != null) {
                usernameView.setText(SharedPreferencesTools.getUserInfo("nickname"));
            }

            // Even when logged in, the points row is hidden and its text cleared if points are
            // disabled for the app.
            if (jifenLayout != null) {
                if (AppInfoManager.instance.isPointsEnabled()) {
                    jifenLayout.setVisibility(View.VISIBLE);
                }else {
                    jifenLayout.setVisibility(View.GONE);
                    jifenTextView.setText("");
                }
            }

            if (loginTipView != null) {
                loginTipView.setVisibility(View.GONE);
            }


            if (centerHeadImage != null) {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_personal)
                        .error(R.mipmap.icon_personal)
                        .transform(new CircleTransform(getContext()));
                // Glide loads the stored photo as a circle and shows icon_personal both while
                // loading and on failure.
                Glide.with(this.getContext())
                        .load(photo)
                        .apply(requestOptions)
                        .into(centerHeadImage);
            }

            // Child 1 of loginFlipper is the logged-in layout and child 0 the logged-out one.
            loginFlipper.setDisplayedChild(1);
            // The day count comes from daysSince applied to the stored registration time.
            useDaysView.setText("示例资讯已陪伴你" + daysSince(SharedPreferencesTools.getUserInfo("regtime")) + "天");
            useDaysView.setVisibility(View.VISIBLE);
        } else {
            loginFlipper.setDisplayedChild(0);
            titleView.setVisibility(View.INVISIBLE);
            // Unlike usernameView, centerHeadImage, loginFlipper and useDaysView are used without
            // a null check in both branches.
            centerHeadImage.setImageResource(R.mipmap.pc_default_head);
            if (usernameView != null) {
                usernameView.setText("未登录");
            }

            if (jifenLayout != null) {
                jifenLayout.setVisibility(View.GONE);
                jifenTextView.setText("");
            }
            if (loginTipView != null) {
                loginTipView.setVisibility(View.VISIBLE);
            }
            useDaysView.setVisibility(View.GONE);
        }
        // Setting the same adapter again makes RecyclerView discard its current item views and
        // bind every function cell again.
        functionRecyclerView.setAdapter(funcAdapter);
    }

    /**
     * Treats reg_time as epoch seconds and returns whole elapsed days as text. For example,
     * 172,800 seconds elapsed gives 2, and 172,799 gives 1 because of integer division. An empty
     * or null string gives "0", and a non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    public final String daysSince(String reg_time) {
        long deltaDays = 0;
        if (!TextUtils.isEmpty(reg_time)) {
            long regLong = Long.parseLong(reg_time);
            long curLong = System.currentTimeMillis() / 1000;
            // Each division truncates toward zero, so a registration time up to a day in the
            // future yields 0, while one 100,000 seconds ahead yields -1.
            deltaDays = ((curLong - regLong) / 60 / 60 / 24);
        }
        return deltaDays + "";
    }

    @TargetApi(14)
    public void onSettingChanged(int wordSize) {

    }

    /**
     * Filled in by init from the layout; a lookup that finds nothing leaves its field null.
     */
    public ImageView topRightButton;
    public ImageView topSecondRightButton;
    public ImageView topLeftIcon;
    public TextView usernameView;
    public TextView jifenTextView;
    public LinearLayout jifenLayout;
    public ImageView headImage;
    public TextView titleView;
    public TextView loginTipView;
    public TextView loginRegisterButton;
    public ViewFlipper loginFlipper;
    public ViewFlipper signFlipper;
    public ImageView centerHeadImage;
    public LinearLayout myCollectionLayout;
    public LinearLayout myMessageLayout;
    public LinearLayout focusLayout;
    public LinearLayout commentLayout;
    public TextView messageNumView;
    public TextView messageRedDotView;
    /**
     * Shown only in the logged-in header, with text from daysSince.
     */
    public VocTextView useDaysView;
    public VocTextView xukezhengNumView;
    public VocTextView icpView;
    public ImageView jifenTaskImage;

    /**
     * The if-else chain picks one action by view id. An id that matches no branch does nothing,
     * but the two tracking calls at the end still run.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_user_head_iv) {
            // Reachable only in activity mode, the only mode in which init gives headImage this
            // listener.
            getActivity().finish();
        } else if (id == R.id.privacy_layout) {
            // 隐私政策
            SPIInstance.webService.openUrl(ComposeBaseApplication.instance,
                    ComposeBaseApplication.instance.getResources().getString(R.string.xhn_privacy_policy)
                            + ComposeBaseApplication.instance.getUrlParams());
        } else if (id == R.id.user_agreement_layout) {
            // 用户协议
            SPIInstance.webService.openUrlWithTitle(ComposeBaseApplication.instance,
                    ComposeBaseApplication.instance.getResources().getString(R.string.xhn_user_agreement_url)
                            + ComposeBaseApplication.instance.getUrlParams(), "用户协议");
        } else if (id == R.id.top_left_btn) {

        } else if (id == R.id.top_right_btn) {
            // 设置
            startActivity(new Intent(getActivity(), NewSettingActivity.class));
            // The settings event is reported after the settings activity starts, so it is sent for
            // every tap.
            SPIInstance.getMonitorService().onEvent("personal_setting");
        } else if (R.id.top_sec_right_btn == id) {
            //扫码
            iScanService.startScan(getContext(), false);
        } else if (id == R.id.center_head_img || id == R.id.pc_username ||
                id == R.id.login_tishi_tv || id == R.id.btn_login_register) {
            // Four header views share one action: a logged-in user goes to the home page and the
            // uid is tracked; otherwise LoginActivity is started for a result.
            if (SharedPreferencesTools.isLogin()) {
                // 个人主页
                MonitorService monitorService = SPIInstance.getMonitorService();
                MonitorParams properties = MonitorParams.create();
                properties.put("user_id", SharedPreferencesTools.getUserInfo("uid"));
                monitorService.trackEvent("personal_user", properties);
                startActivity(new Intent(getActivity(), PersonalHomePageActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                // LOGIN_REQUEST_CODE identifies this login request when its result comes back.
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
            }
        } else if (id == R.id.user_manager_layout) {
            // 用户管理
            if (SharedPreferencesTools.isLogin()) {
                MonitorService monitorService = SPIInstance.getMonitorService();
                MonitorParams properties = MonitorParams.create();
                properties.put("user_id", SharedPreferencesTools.getUserInfo("uid"));
                monitorService.trackEvent("personal_user", properties);
                // Same login check and "personal_user" tracking as the header branch, but it opens
                // user management instead.
                startActivity(new Intent(getActivity(), UserManagementActivity.class));

            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, LOGIN_REQUEST_CODE);
            }
        }
        else if(id == R.id.jifen_tv||id==R.id.jifen_layout){
            //积分
            AppInfoBean.DataBean appInfo = AppInfoManager.appInfoData;
            // With no app info or an empty points-detail URL the tap opens nothing, though the
            // click is still tracked below.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPointsDetailUrl())) {
                SPIInstance.webService.openUrl(ComposeBaseApplication.instance, AppInfoManager.appInfoData.getPointsDetailUrl());
            }
            
        } else if (id == R.id.sign_vf||id==R.id.im_jifenrenwu) {
            //积分任务
            AppInfoBean.DataBean appInfo = AppInfoManager.appInfoData;
            // Opens the points-task URL, while the jifen branch above opens the points-detail URL.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPointsUrl())) {
                SPIInstance.webService.openUrl(ComposeBaseApplication.instance, AppInfoManager.appInfoData.getPointsUrl());
            }
        } else if (id == R.id.pc_my_message) {
            // Without a message service no activity opens, yet the "personal_center_mymessage"
            // event is still reported.
            if (messageService != null)
                messageService.startMessageActivity();
            SPIInstance.getMonitorService().onEvent("personal_center_mymessage");
        } else if (R.id.pc_focus == id) {
            //关注
            if (SharedPreferencesTools.isLogin()) {
                // The main app opens focus through the login service; any other host uses the
                // shared focus service.
                if (ComposeBaseApplication.isMainApp) {
                    loginService.startFocusActivity(getContext());
                } else {
                    SPIInstance.focusService.openFocus();
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isCallBack", true);
                startActivityForResult(intent, LOGIN_REQUEST_CODE);

            }

        } else if (id == R.id.my_collection_layout) {
            //我的收藏
            if (SharedPreferencesTools.isLogin()) {
                // This branch shows a toast and calls startLoginActivity rather than starting
                // LoginActivity for a result as the other login checks do.
                VocServiceLoader.load(INewsListFragmentService.class).startCollectionActivity();
            } else {
                MyToast.INSTANCE.show(ComposeBaseApplication.instance, "您还未登录,请先登录");
                loginService.startLoginActivity(getContext());
            }
        } else if (R.id.pc_comment_layout == id) {
            //回复和评论
            SPIInstance.commentService.openMyComments(ForegroundManager.currentActivity());

        } else if (R.id.user_feedback_layout == id) {
            // 用户反馈
            SPIInstance.webService.openUrlWithTitle(ComposeBaseApplication.instance, "https://feedback.example/feedback/", "意见反馈");
            // Reads monitorService as a field here, whereas the other branches call
            // getMonitorService().
            SPIInstance.monitorService.onEvent("personal_center_feedback");
        } else if (R.id.font_set_layout == id) {
            // 界面字号
            startActivity(new Intent(getActivity(), SettingFontSizeActivity.class));
        } else if (R.id.appearance_mode_layout == id) {
            // Only shows the sheet; the mode changes later, in onAppearanceModeSelected.
            showAppearanceDialog();
        } else if (R.id.helping_center_layout == id) {
            String userHelpUrl = "https://help.example/topic/mobile/";
            SPIInstance.webService.openUrlWithTitle(ComposeBaseApplication.instance, userHelpUrl, "用户帮助协议");
        } else if (R.id.tv_xukezheng_num == id) {
            String url = ComposeBaseApplication.instance.getResources().getString(R.string.XUKEZHENG_NUM_URL);
            url = url + ComposeBaseApplication.instance.getUrlParams();
            // The URL is the resource string followed by the application's URL parameters.
            SPIInstance.webService.openUrlWithTitle(ComposeBaseApplication.instance, url, "用户帮助协议");
        }
        // Runs after whichever branch ran, for every click that reaches this method.
        CommonTools.handleViewClick(v);
        ClickTracker.trackViewOnClick(v);
    }

    /** 深色模式：弹出底部浮窗，提供「浅色/深色/跟随系统」三种模式。 */
    public final void showAppearanceDialog() {
        // A new dialog is built on every call; the field keeps the latest one so that
        // onDestroyView can dismiss it.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.XhnAppearanceModeDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_xhn_appearance_mode, null);
        dialog.setContentView(sheetView);
        appearanceDialog = dialog;
        dialog.setOnDismissListener(d -> appearanceDialog = null);

        // Read once; every radio listener compares its own mode against this value, not against
        // the mode stored at the moment of the tap.
        XhnAppearanceMode current = XhnAppearance.getMode();
        XhnAppearanceMode[] modes = new XhnAppearanceMode[]{
                XhnAppearanceMode.LIGHT, XhnAppearanceMode.DARK, XhnAppearanceMode.FOLLOW_SYSTEM
        };
        int[] radioIds = new int[]{R.id.appearance_light, R.id.appearance_dark, R.id.appearance_follow_system};
        // modes and radioIds are parallel arrays: index 1 pairs DARK with appearance_dark, and
        // only the radio whose mode equals current starts checked.
        for (int i = 0; i < modes.length; i++) {
            final XhnAppearanceMode mode = modes[i];
            RadioButton radioButton = sheetView.findViewById(radioIds[i]);
            radioButton.setChecked(mode == current);
            // Each lambda captures its own mode and radioButton, so a tap on the dark radio passes
            // DARK.
            radioButton.setOnClickListener(v -> onAppearanceModeSelected(dialog, mode, current, radioButton, v));
        }
        sheetView.findViewById(R.id.appearance_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        // 完全展开浮窗
        dialog.getBehavior().setHideable(false);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();
    }

    @QtDataInstrumented
    public final void onAppearanceModeSelected(BottomSheetDialog dialog, XhnAppearanceMode mode,
                                               XhnAppearanceMode current, RadioButton radioButton, View v) {
        // The sheet closes first; picking the mode that is already active does nothing else.
        dialog.dismiss();
        if (mode != current) {
            XhnAppearance.setMode(mode);
            ((TextView) contentView.findViewById(R.id.appearance_mode_value)).setText(radioButton.getText());
            XhnAppearance.apply(requireContext(), true);
        }
        ClickTracker.trackViewOnClick(v);
    }

    /**
     * Grid adapter for FunctionModel cells. setItems only replaces the list, so the caller must
     * notify afterwards, as bindSectionView does.
     */
    public class ServiceRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public ArrayList<FunctionModel> items;

        public ServiceRecyclerAdapter(ArrayList<FunctionModel> dataList) {
            items = dataList;
            // At construction no RecyclerView is attached yet, so this notification reaches no
            // observer.
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<FunctionModel> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0, so a grid can show nothing before any section has
            // loaded.
            if (items == null || items.size() <= 0)
                return 0;
            return items.size();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(
                    @NonNull
                            ViewGroup viewGroup, int i) {
            // Each cell is a FunctionView that fills its grid column and wraps its height.
            FunctionView view = new FunctionView(viewGroup.getContext());
            RecyclerView.LayoutParams ll = new RecyclerView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            view.setLayoutParams(ll);
                            return new BaseViewHolder(view);
                        }

        @Override
                        public void onBindViewHolder(
                                    @NonNull
                                            BaseViewHolder viewHolder,
                                    int position) {
            // Passes the model at this position to the holder to bind.
            viewHolder.bind(this.items.get(position));
        }
    }

    /**
     * Maps each section item to a FunctionModel: name becomes title, image becomes headImageUrl,
     * url becomes routerUrl, subtitle becomes tip, and the click opens url. An empty list gives an
     * empty result, and a null list throws.
     */
    public final ArrayList<FunctionModel> buildFunctionModels(List<SectionItemData> sectionItems) {
        ArrayList<FunctionModel> resultList = new ArrayList<>();
        for (int i = 0;i<sectionItems.size();i++){
            FunctionModel model = new FunctionModel();
            model.title = sectionItems.get(i).name;
            model.headImageUrl = sectionItems.get(i).image;
            model.routerUrl = sectionItems.get(i).url;
            // Created after model.routerUrl is set, so the handler holds this item's URL.
            model.onClickListener = new openUrlClick(model.routerUrl);
            model.tip = sectionItems.get(i).subtitle;
            resultList.add(model);
        }

        return resultList;
    }

    /**
     * Performs the same field mapping as buildFunctionModels; bindSectionView picks this one for
     * the service grid.
     */
    public final ArrayList<FunctionModel> buildServiceModels(List<SectionItemData> sectionItems) {
        ArrayList<FunctionModel> resultList = new ArrayList<>();
        for (int i = 0;i<sectionItems.size();i++){
            FunctionModel model = new FunctionModel();
            model.title = sectionItems.get(i).name;
            model.headImageUrl = sectionItems.get(i).image;
            model.routerUrl = sectionItems.get(i).url;
            // Built from routerUrl after that field is assigned, so each cell opens its own item's
            // URL.
            model.onClickListener = new openUrlClick(model.routerUrl);
            model.tip = sectionItems.get(i).subtitle;
            resultList.add(model);
        }

        return resultList;
    }
    /**
     * Receives the user-info response requested in onResume. On success it stores the data and
     * redraws the header. On failure only code 20001 clears the stored user and redraws; other
     * failures leave the header as it is. The custom dialog is dismissed in every case.
     */
    public MvvmNetworkObserver userInfoObserver = new MvvmNetworkObserver<UserInfoPackage>() {
        @Override
        public void onFailure(ResponseThrowable re) {
            if (re.code == 20001) {//用户失效
                LoginUtil.clearUserInfo();
                updateLoginState();
            }
            dismissCustomDialog();
        }

        @Override
        public void onSuccess(UserInfoPackage model, boolean isCache) {
            // Stored before updateLoginState, which reads the user info back when drawing the
            // header.
            saveUserInfo(model);
            updateLoginState();
            dismissCustomDialog();
        }


    };
    /**
     * Holds one cell's URL and opens it through the web service with the application context, then
     * records the click.
     */
    public class openUrlClick implements View.OnClickListener {
        public String url = "";

        public openUrlClick(String i_url) {
            url = i_url;
        }

        @QtDataInstrumented
        @Override
        public void onClick(View v) {
            SPIInstance.webService.openUrl(ComposeBaseApplication.instance,url);
            ClickTracker.trackViewOnClick(v);
        }
    }
    /**
     * Takes the first SectionBean of the response. Section 0 feeds the function grid and section 1
     * the service grid; a missing section becomes null and bindSectionView hides its block. For
     * example, a single section fills the function grid and empties and hides the service grid.
     */
    public IBaseModelListener<List<SectionBean>> sectionListener = new IBaseModelListener<List<SectionBean>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable List<SectionBean> items, @Nullable PagingResult... pagingResults) {
            // Logs the whole response as JSON under the "PersonalCenter" tag.
            Logcat.D("PersonalCenter",GsonUtils.toJson(items));
            SectionData functionSectionData = null;
            SectionData serviceSectionData = null;
            // A null or empty response leaves both sections null, which hides both blocks.
            SectionBean pageBean = items != null && !items.isEmpty() ? items.get(0) : null;
            List<SectionData> sections = pageBean != null ? pageBean.sections : null;
            if (sections != null && !sections.isEmpty()) {
                functionSectionData = sections.get(0);
            }
            if (sections != null && sections.size() >= 2) {
                serviceSectionData = sections.get(1);
            }
            bindSectionView(funcSectionLayout, R.id.tv_function_section, funcAdapter, functionSectionData, false);
            bindSectionView(servSectionLayout, R.id.tv_service_section, servAdapter, serviceSectionData, true);
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, VocBaseResponse response, PagingResult... pagingResults) {
        }
    };

    /**
     * Reads the section JSON from a string resource and binds it exactly as sectionListener binds
     * a response, including the index 0 and index 1 split.
     */
    public final void loadLocalSections() {
        String json = ComposeBaseApplication.instance.getResources().getString(R.string.personal_section_local);
        SectionBean pageBean = GsonUtils.fromJson(json, SectionBean.class);
        List<SectionData> sections = pageBean != null ? pageBean.sections : null;
        SectionData functionSectionData = (sections != null && !sections.isEmpty()) ? sections.get(0) : null;
        SectionData serviceSectionData = (sections != null && sections.size() >= 2) ? sections.get(1) : null;
        bindSectionView(funcSectionLayout, R.id.tv_function_section, funcAdapter, functionSectionData, false);
        bindSectionView(servSectionLayout, R.id.tv_service_section, servAdapter, serviceSectionData, true);
    }

    /**
     * Shows the block only when the section has items and always replaces the adapter's list,
     * using an empty list when there are none so that stale cells are cleared. The title changes
     * only when there are items and the title is non-empty; otherwise the previous text remains.
     * The flag picks the service builder or the function builder.
     */
    public final void bindSectionView(View sectionLayout, int titleId, ServiceRecyclerAdapter adapter,
                                 @Nullable SectionData sectionData, boolean usingServiceBuilder) {
        boolean hasItems = sectionData != null && sectionData.items != null && !sectionData.items.isEmpty();
        if (sectionLayout != null) {
            sectionLayout.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        }
        ArrayList<FunctionModel> models = hasItems
                ? (usingServiceBuilder ? buildServiceModels(sectionData.items) : buildFunctionModels(sectionData.items))
                : new ArrayList<>();
        adapter.setItems(models);
        adapter.notifyDataSetChanged();
        if (hasItems && !TextUtils.isEmpty(sectionData.title)) {
            // This local titleView hides the field of the same name, which holds the top bar
            // title.
            TextView titleView = (TextView) contentView.findViewById(titleId);
            if (titleView != null) {
                titleView.setText(sectionData.title);
            }
        }
    }

    /**
     * 字体大小变化
     */
    @Subscribe
    public void onWordSizeEvent(WordSizeEvent wordSizeEvent) {
        // Reads the size but changes nothing on screen.
        int wordSize = wordSizeEvent.wordSize;
    }


    /**
     * 登录状态
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // A logout clears the stored user first, so the redraw finds no user info and shows the
        // logged-out header.
        if (!loginEvent.isLogin) { //退出登录
            LoginUtil.clearUserInfo();
        }
        updateLoginState();
    }

    /**
     * 签到状态更新
     */
    @Subscribe
    public void onTodaySignUpdate(TodaySignUpdateEvent event) {

    }

    /**
     * 积分更新
     */
    @Subscribe
    public void onPointsUpdate(PointsInfoUpdateEvent event) {
            // Runs only when points are enabled and the user is logged in, and uses the same label
            // and negative-count rule as init; jifenLayout and jifenTextView are not null-checked
            // here.
            if (AppInfoManager.instance.isPointsEnabled()&&SharedPreferencesTools.isLogin()){
                jifenLayout.setVisibility(View.VISIBLE);
        if (UserPointsInfo.instance.getPoints() >= 0) {
            jifenTextView.setText(AppPointsInfo.instance.getPointsLabel() + UserPointsInfo.instance.getPoints());
        } else {
            jifenTextView.setText(AppPointsInfo.instance.getPointsLabel().concat("0"));
        }
        jifenLayout.setOnClickListener(this);
    }
        // Runs on every points event, finding the section views again and giving both grids new
        // four-column layout managers with the same adapters.
        initRecyclerViews();
    }

    /**
     * 消息刷新
     */
    @Subscribe
    public void onMessageRefresh(MessageRefreshEvent messageRefreshEvent) {
        // Lets the message service redraw the unread count and red dot.
        if (messageService != null) {
            messageService.updateUnreadView(getContext(), messageNumView, messageRedDotView);
        }
    }

    /**
     * 用户信息同步
     */
    @Subscribe
    public void onUpdateInfo(UpdateInfoEvent updateInfoEvent) {
        // Redraws only for events that report an update.
        if (updateInfoEvent.isUpdated()) {
            updateLoginState();
        }
    }

    @Override
    public void onResume() {
        // The label falls back to "follow system" for any mode other than LIGHT or DARK.
        super.onResume();
        // 深色模式：刷新当前模式名称（浅色/深色/跟随系统）。
        XhnAppearanceMode mode = XhnAppearance.getMode();
        ((TextView) contentView.findViewById(R.id.appearance_mode_value)).setText(
                mode == XhnAppearanceMode.LIGHT ? R.string.xhn_appearance_light
                        : mode == XhnAppearanceMode.DARK ? R.string.xhn_appearance_dark
                        : R.string.xhn_appearance_follow_system);
        if (null != messageService) {
            messageService.updateUnreadView(getContext(), messageNumView, messageRedDotView);
        }
        // User info is requested again on every resume; userInfoObserver handles the reply.
        LoginApi.getUserInfo(new BaseObserver<>(null, userInfoObserver));
        TodaySign.instance.refresh();
        UserPointsInfo.instance.refresh();
        // Refreshes the sign-in, points and unread singletons, whose update events reach the
        // @Subscribe handlers above.
        UnReadNumInstance.instance.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called when the fragment itself is destroyed, which can come later than onDestroyView.
        LoginUtil.release();
    }

    @Override
    public void onDestroyView() {
        // Dismissing the sheet before the view goes away keeps the dialog's window from outliving
        // it; the dismiss listener then clears the field.
        if (appearanceDialog != null) {
            appearanceDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Runs after onCreateView, so every field that init sets is available here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (contentView != null) {
            View topBar = contentView.findViewById(R.id.top_bar);
            if (topBar != null && getContext() != null) {
                int statusBarHeight = Tools.getStatusBarHeight(getContext());
                // The cast needs the top bar's parent to give it margin layout parameters; with a
                // 72-pixel status bar, the top margin becomes 72.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
                lp.topMargin = statusBarHeight;
                topBar.setLayoutParams(lp);
            }
            // This is the first header draw; later redraws come from events and from the user-info
            // observer.
            updateLoginState(); // 页面创建后更新用户信息
        }
    }
}
