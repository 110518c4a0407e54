/*
 * Builds the full-screen portrait look of the one-key phone login page on a PhoneNumberAuthHelper
 * and wires up its click handling. configureAuthUi first installs a click listener that parses
 * each event's JSON payload and, for a few event codes, closes the login page and finishes the
 * activity. It then clears earlier registrations, measures the screen, and registers the
 * custom_full_port layout with a delegate that restyles and wires its views. Finally it hands a
 * built AuthUIConfig to the helper. Sizes and offsets scale with the screen, and a dark-mode flag
 * read once at the start decides both the layout tweaks and a second pass of colour overrides.
 */
package cn.com.elrotor.loginutil.onekeylogin.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.AgreementUrlHelper;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseUIConfig, from which it reads activity, context, authHelper, screenWidth and
 * screenHeight and calls updateScreenSize.
 */
public class FullPortConfig extends BaseUIConfig {

    public final String styleName = "全屏竖屏样式";
    /**
     * Recomputed on every configureAuthUi call and zero before the first one; widthUnit scales the
     * icon, checkbox and text sizes set on the builder.
     */
    public int widthUnit, heightUnit;

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity,phoneNumberAuthHelper);
    }

    @Override
    public void configureAuthUi() {
        // Read once per configure call and captured by the layout delegate below, so the views are
        // styled for the mode that held when configureAuthUi ran, not when they are created.
        boolean isDark = XhnAppearance.isDarkMode(activity, ComposeBaseApplication.isXhnApp);

        // Replaces any listener set before; every UI event from the SDK arrives here with a string
        // code and an optional JSON payload.
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Malformed JSON becomes an empty object, so opt lookups return defaults (false or
                // ""). An empty payload also becomes an empty object.
                JSONObject jsonObject;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    } else {
                        jsonObject = new JSONObject();
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }

                // Codes not listed fall to default and are ignored.
                switch (code) {

                    // This code, 700010 and 700011 take the same path: close the SDK login page,
                    // then finish the hosting activity.
                    case "700000":
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;

                    case "700002":
                        // optBoolean returns false when the key is missing, so an empty or
                        // malformed payload also shows the toast.
                        if (!jsonObject.optBoolean("isChecked")) {
                            // Uses the context field of this config, not the context parameter the
                            // SDK passes in.
                            Toast.makeText(FullPortConfig.this.context, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "700003":
                        jsonObject.optBoolean("isChecked");
                        break;

                    case "700004":
                        jsonObject.optString("name");
                        jsonObject.optString("url");
                        break;

                    case "700010":
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;

                    case "700011":
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;

                    default:
                        break;
                }

            }
        });

        // Clears layouts and views registered earlier on this helper, so a repeated
        // configureAuthUi call starts from none before the single layout below is added.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        authHelper.removePrivacyAuthRegisterViewConfig();
        authHelper.removePrivacyRegisterXmlConfig();

        //自定义隐私弹窗按钮的背景
        Drawable privacyAlertBtnDrawable  = activity.getDrawable(R.drawable.login_btn_bg);

        //自定义登陆按钮的背景
        Drawable logBtnDrawable = activity.getDrawable(R.drawable.login_btn_bg);

        // The value is used twice: for updateScreenSize here and again for setScreenOrientation on
        // the builder, so the measured size and the page orientation agree.
        int oritation;
        // Only on API level 26 exactly does the page follow the orientation of the activity behind
        // it; every other level uses sensor-driven portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            oritation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            oritation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        // Runs before any size below is derived from screenWidth and screenHeight.
        updateScreenSize(oritation);

        // Integer division truncates, e.g. width 1080 gives widthUnit 6 and height 2340 gives
        // heightUnit 6; a width under 160 px yields 0 and every widthUnit-based size becomes 0.
        widthUnit = screenWidth / 160;
        heightUnit = screenHeight / 360;

        // Alert height is 200/720 of the screen height, e.g. 1440 gives 400; integer math
        // truncates.
        int mPrivacyAlertHeight = screenHeight * 200 / 720;
        // Alert width is three quarters of the screen width, cast down to int, e.g. 1080 gives
        // 810.
        int protraitAlertWidth = (int) (screenWidth * 3 / 4.0F);

        /**
         *设置授权页布局view。
         */
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {

                    // Called by the SDK once it inflates custom_full_port; findViewById here
                    // searches that layout.
                    @Override
                    public void onViewCreated(View view) {
                        // 适配暗黑模式：调整背景、标题、返回图标及文字颜色
                        if (isDark) {
                            // Only in dark mode are the background, title, back icon and text
                            // colours swapped; light mode keeps whatever the layout defines.
                            findViewById(R.id.root_view).setBackgroundColor(activity.getColor(R.color.xhn_login_background));
                            ((VocTextView) findViewById(R.id.common_center))
                                    .setTextColor(activity.getColor(R.color.xhn_login_title));
                            ((ImageView) findViewById(R.id.common_left))
                                    .setImageDrawable(activity.getDrawable(R.drawable.xhn_login_back));
                            ((VocTextView) findViewById(R.id.custom_slogan_text))
                                    .setTextColor(activity.getColor(R.color.xhn_login_text_secondary));
                            ((VocTextView) findViewById(R.id.tv_switch))
                                    .setTextColor(activity.getColor(R.color.xhn_login_text_secondary));
                            ((VocTextView) findViewById(R.id.custom_explain_text))
                                    .setTextColor(activity.getColor(R.color.xhn_login_text_muted));
                        }
                        // The custom back arrow only closes the SDK page and leaves the activity
                        // running, unlike tv_switch below.
                        findViewById(R.id.common_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authHelper.quitLoginPage();
                            }
                        });
                        ((VocTextView) findViewById(R.id.common_center)).setText("本机一键登录注册");
                        // Closes the login page and also finishes the hosting activity.
                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                authHelper.quitLoginPage();
                                activity.finish();
                            }
                        });
                    }
                })
                .build());
        // Defaults to false when no application instance exists; the same flag is passed to every
        // use...FontAndPath call, so all of the page's text uses the custom font or none of it
        // does.
        boolean transparentFont = false;
        if (ComposeBaseApplication.instance != null) {
            transparentFont = ComposeBaseApplication.instance.isCustomFontEnabled();
        }
        // Agreement links pick the xhn or xhncloud URL resource by isXhnApp and pass it through
        // AgreementUrlHelper.appendAppId with R.string.appid. Vertical offsets are fractions of
        // screenHeight over 720; with height 1440, the login button sits at 536, the number at 408
        // and the slogan at 350. With widthUnit 6, the return icon is 66 px square and the
        // checkbox 36 px. The alert button is 0.7 of the alert width (810 gives 567) and 35/720 of
        // the height (1440 gives 70).
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setPrivacyBefore("已阅读并同意")
                .setAppPrivacyOne("《用户协议》", ComposeBaseApplication.isXhnApp ? AgreementUrlHelper.appendAppId(ComposeBaseApplication.instance.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.instance.getResources().getString(R.string.xhn_user_agreement_url))) : AgreementUrlHelper.appendAppId(ComposeBaseApplication.instance.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.instance.getResources().getString(R.string.xhncloud_user_agreement))))
                .setAppPrivacyTwo("《隐私政策》", ComposeBaseApplication.isXhnApp ?  AgreementUrlHelper.appendAppId(ComposeBaseApplication.instance.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.instance.getResources().getString(R.string.xhn_privacy_policy))) : AgreementUrlHelper.appendAppId(ComposeBaseApplication.instance.getResources(), R.string.appid, new StringBuilder().append(ComposeBaseApplication.instance.getResources().getString(R.string.xhncloud_privacy_policy))))
                .setAppPrivacyColor(Color.parseColor("#97999B"), Color.parseColor("#002E00"))
                .setPrivacyOneColor(Color.BLACK)
                .setPrivacyTwoColor(Color.BLACK)
                .setPrivacyOperatorColor(Color.BLACK)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSwitchAccHidden(true)  //隐藏换一种方式登录
                .setLogBtnToastHidden(true)
                .setNavColor(Color.parseColor("#00026ED2"))//导航栏为透明
                .setStatusBarColor(Color.parseColor("#00026ED2"))//状态栏为透明
                .setWebViewStatusBarColor(Color.parseColor("#00026ED2"))
                .setWebHiddeProgress(true)
                .setNavReturnImgDrawable(activity.getDrawable(R.mipmap.icon_back))//返回按钮图标
                .setNavReturnImgHeight(widthUnit * 11)
                .setNavReturnImgWidth(widthUnit * 11)
                .setNavReturnScaleType(ImageView.ScaleType.FIT_CENTER)
                .setNavTextSizeDp(widthUnit * 10)
                .setCheckBoxHeight(widthUnit * 6)
                .setCheckBoxWidth(widthUnit * 6)
                .setCheckboxHidden(false)
                .setUncheckedImgDrawable(activity.getResources().getDrawable(R.mipmap.ic_unchecked))
                .setCheckedImgDrawable(activity.getResources().getDrawable(R.mipmap.ic_checked))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnOffsetY(screenHeight * 268 / 720) // 按钮距顶部
                .setNumFieldOffsetY(screenHeight * 204 / 720) //手机号顶部
                .setSloganOffsetY(screenHeight * 175 / 720)  //标语
                .setSloganTextSizeDp(widthUnit * 7)
                .useNavFontAndPath(transparentFont, "fzbiaoysk.ttf")
                .useLogBtnFontAndPath(transparentFont, "fzbiaoysk.ttf")
                .useSloganFontAndPath(transparentFont, "fzbiaoysk.ttf")
                .useSwitchFontAndPath(transparentFont, "fzbiaoysk.ttf")
                .useProtocolFontAndPath(transparentFont, "fzbiaoysk.ttf")
                .useNumberFontAndPath(transparentFont, "fzbiaoysk.ttf")
                .usePrivacyAlertContentFontAndPath(transparentFont, "fzbiaoysk.ttf")
                // 暗黑模式下关闭 SDK 的 lightColor
                .setLightColor(!isDark)
                .setBottomNavColor(Color.TRANSPARENT)  //底部隐藏
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setProtocolShakePath("protocol_shake")
                .setCheckBoxShakePath("protocol_shake")
                .setLogoImgPath("mytel_app_launcher")
                .setScreenOrientation(oritation)
                .setLogBtnBackgroundDrawable(logBtnDrawable)
                .setPrivacyAlertBtnBackgroundImgDrawable(privacyAlertBtnDrawable)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.5F)
                .setPrivacyAlertAlignment(android.view.Gravity.CENTER)
                .setPrivacyAlertWidth(protraitAlertWidth)
                .setPrivacyAlertHeight(mPrivacyAlertHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(widthUnit * 8)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(widthUnit * 7)
                .setPrivacyAlertContentColor(Color.DKGRAY)
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentVerticalMargin(screenHeight * 15 / 720)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .setPrivacyAlertBtnOffsetY((int) activity.getResources().getDimension(R.dimen.x30))
                .setPrivacyAlertBtnBgStateListDrawable(createPressedStateDrawable(context.getResources().getDrawable(R.drawable.button_base_bg)
                        , context.getResources().getDrawable(R.drawable.button_onekey_bg_press)))
                //隐私弹窗按钮宽
                .setPrivacyAlertBtnWidth((int) (protraitAlertWidth * 0.7))
                .setPrivacyAlertBtnHeigth(screenHeight * 35 / 720)
                .setNavTextColor(Color.parseColor("#191F24"))
                .setNavText("本机一键登录注册")
                .setPageBackgroundDrawable(activity.getDrawable(R.drawable.onekey_login_bg));

        // 暗黑模式：覆盖背景图及导航、文字、协议、隐私弹窗、checkbox 的颜色和图片
        if (isDark) {
            // Colours and the back drawable are looked up once and reused across the overrides
            // below, so the navigation bar, status bar, bottom bar and web page share one
            // background colour.
            int darkNavColor       = activity.getColor(R.color.xhn_login_background);
            int darkTextPrimary    = activity.getColor(R.color.xhn_login_text_primary);
            int darkTextSecondary  = activity.getColor(R.color.xhn_login_text_secondary);
            int darkLinkColor      = activity.getColor(R.color.xhn_login_link);
            int darkDialogBg       = activity.getColor(R.color.xhn_login_dialog_background);
            Drawable darkBack      = activity.getDrawable(R.drawable.xhn_login_back);
            // Repeats setters already called in the chain above, on the same builder and before
            // create(), so in dark mode these values are the ones sent to the SDK.
            builder
                .setPageBackgroundDrawable(activity.getDrawable(R.drawable.xhn_login_page_background))
                // 导航栏
                .setNavColor(darkNavColor)
                .setStatusBarColor(darkNavColor)
                .setBottomNavColor(darkNavColor)
                .setNavTextColor(darkTextPrimary)
                .setNavReturnImgDrawable(darkBack)
                // 主内容文字：手机号 / slogan / 登录按钮
                .setNumberColor(darkTextPrimary)
                .setSloganTextColor(darkTextSecondary)
                .setLogBtnTextColor(darkTextPrimary)
                // 协议前缀 / 运营商 / 用户协议 / 隐私政策
                .setAppPrivacyColor(activity.getColor(R.color.xhn_login_agreement_text), darkLinkColor)
                .setPrivacyOneColor(darkLinkColor)
                .setPrivacyTwoColor(darkLinkColor)
                .setPrivacyOperatorColor(darkLinkColor)
                .setUncheckedImgDrawable(activity.getDrawable(R.drawable.xhn_login_unchecked))
                // 协议 H5 页
                .setWebViewStatusBarColor(darkNavColor)
                .setWebNavColor(darkNavColor)
                .setWebNavTextColor(darkTextPrimary)
                .setWebNavReturnImgDrawable(darkBack)
                // 协议二次确认弹窗
                .setPrivacyAlertBackgroundColor(darkDialogBg)
                .setPrivacyAlertTitleBackgroundColor(darkDialogBg)
                .setPrivacyAlertContentBackgroundColor(darkDialogBg)
                .setPrivacyAlertTitleColor(darkTextPrimary)
                .setPrivacyAlertContentColor(darkLinkColor)
                .setPrivacyAlertContentBaseColor(darkTextSecondary)
                .setPrivacyAlertOneColor(darkLinkColor)
                .setPrivacyAlertTwoColor(darkLinkColor)
                .setPrivacyAlertOperatorColor(darkLinkColor);
        }

        /**
         * 设置授权页参数
         */
        authHelper.setAuthUIConfig(builder.create());

    }

    /**
     * 动态构建shape的selector效果
     */
    public final StateListDrawable createPressedStateDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        // A StateListDrawable shows the first entry whose state set matches the view's current
        // state, so the order in which states are added decides which drawable appears.
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Added first so it wins while the view is pressed.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // The empty state set matches every state, so it must come last; added first, it would
        // hide the pressed drawable entirely.
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }


}
