// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), not served here: the look of the
// one-key login page. The page is never shown here (the service answers "not available"), so the
// settings are only kept, by setter name.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the one-key login page's look as plain records instead of applying it: each builder setter
 * passes its own name and arguments to set, which stores them as an array in an insertion-ordered
 * map. Calling the same setter twice replaces the earlier values but keeps the entry's first
 * position, so setNavColor(1) then setNavColor(2) leaves one entry holding 2. create() copies the
 * map before wrapping it read-only, so setter calls on the builder after create() do not change a
 * config already built.
 */
public class AuthUIConfig {

    private final Map<String, Object[]> settings;

    private AuthUIConfig(Map<String, Object[]> settings) {
        this.settings = Collections.unmodifiableMap(settings);
    }

    public static class Builder {

        private final Map<String, Object[]> settings = new LinkedHashMap<>();

        private Builder set(String setter, Object... values) {
            settings.put(setter, values);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new LinkedHashMap<>(settings));
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            return set("setAppPrivacyColor", baseColor, color);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("setAppPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("setAppPrivacyTwo", name, url);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return set("setAuthPageActIn", enterAnim, exitAnim);
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return set("setAuthPageActOut", enterAnim, exitAnim);
        }

        public Builder setBottomNavColor(int v) {
            return set("setBottomNavColor", v);
        }

        public Builder setCheckBoxHeight(int v) {
            return set("setCheckBoxHeight", v);
        }

        public Builder setCheckBoxShakePath(String v) {
            return set("setCheckBoxShakePath", v);
        }

        public Builder setCheckBoxWidth(int v) {
            return set("setCheckBoxWidth", v);
        }

        public Builder setCheckboxHidden(boolean v) {
            return set("setCheckboxHidden", v);
        }

        public Builder setCheckedImgDrawable(Drawable v) {
            return set("setCheckedImgDrawable", v);
        }

        public Builder setLightColor(boolean v) {
            return set("setLightColor", v);
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v) {
            return set("setLogBtnBackgroundDrawable", v);
        }

        public Builder setLogBtnOffsetY(int v) {
            return set("setLogBtnOffsetY", v);
        }

        public Builder setLogBtnText(String v) {
            return set("setLogBtnText", v);
        }

        public Builder setLogBtnTextColor(int v) {
            return set("setLogBtnTextColor", v);
        }

        public Builder setLogBtnToastHidden(boolean v) {
            return set("setLogBtnToastHidden", v);
        }

        public Builder setLogoImgPath(String v) {
            return set("setLogoImgPath", v);
        }

        public Builder setNavColor(int v) {
            return set("setNavColor", v);
        }

        public Builder setNavReturnImgDrawable(Drawable v) {
            return set("setNavReturnImgDrawable", v);
        }

        public Builder setNavReturnImgHeight(int v) {
            return set("setNavReturnImgHeight", v);
        }

        public Builder setNavReturnImgWidth(int v) {
            return set("setNavReturnImgWidth", v);
        }

        public Builder setNavReturnScaleType(ImageView.ScaleType v) {
            return set("setNavReturnScaleType", v);
        }

        public Builder setNavText(String v) {
            return set("setNavText", v);
        }

        public Builder setNavTextColor(int v) {
            return set("setNavTextColor", v);
        }

        public Builder setNavTextSizeDp(int v) {
            return set("setNavTextSizeDp", v);
        }

        public Builder setNumFieldOffsetY(int v) {
            return set("setNumFieldOffsetY", v);
        }

        public Builder setNumberColor(int v) {
            return set("setNumberColor", v);
        }

        public Builder setPageBackgroundDrawable(Drawable v) {
            return set("setPageBackgroundDrawable", v);
        }

        public Builder setPrivacyAlertAlignment(int v) {
            return set("setPrivacyAlertAlignment", v);
        }

        public Builder setPrivacyAlertBackgroundColor(int v) {
            return set("setPrivacyAlertBackgroundColor", v);
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v) {
            return set("setPrivacyAlertBtnBackgroundImgDrawable", v);
        }

        public Builder setPrivacyAlertBtnBgStateListDrawable(Drawable v) {
            return set("setPrivacyAlertBtnBgStateListDrawable", v);
        }

        public Builder setPrivacyAlertBtnHeigth(int v) {
            return set("setPrivacyAlertBtnHeigth", v);
        }

        public Builder setPrivacyAlertBtnOffsetY(int v) {
            return set("setPrivacyAlertBtnOffsetY", v);
        }

        public Builder setPrivacyAlertBtnTextColor(int v) {
            return set("setPrivacyAlertBtnTextColor", v);
        }

        public Builder setPrivacyAlertBtnWidth(int v) {
            return set("setPrivacyAlertBtnWidth", v);
        }

        public Builder setPrivacyAlertContentBackgroundColor(int v) {
            return set("setPrivacyAlertContentBackgroundColor", v);
        }

        public Builder setPrivacyAlertContentBaseColor(int v) {
            return set("setPrivacyAlertContentBaseColor", v);
        }

        public Builder setPrivacyAlertContentColor(int v) {
            return set("setPrivacyAlertContentColor", v);
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int v) {
            return set("setPrivacyAlertContentHorizontalMargin", v);
        }

        public Builder setPrivacyAlertContentTextSize(int v) {
            return set("setPrivacyAlertContentTextSize", v);
        }

        public Builder setPrivacyAlertContentVerticalMargin(int v) {
            return set("setPrivacyAlertContentVerticalMargin", v);
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] v) {
            return set("setPrivacyAlertCornerRadiusArray", v);
        }

        public Builder setPrivacyAlertEntryAnimation(String v) {
            return set("setPrivacyAlertEntryAnimation", v);
        }

        public Builder setPrivacyAlertExitAnimation(String v) {
            return set("setPrivacyAlertExitAnimation", v);
        }

        public Builder setPrivacyAlertHeight(int v) {
            return set("setPrivacyAlertHeight", v);
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) {
            return set("setPrivacyAlertIsNeedAutoLogin", v);
        }

        public Builder setPrivacyAlertIsNeedShow(boolean v) {
            return set("setPrivacyAlertIsNeedShow", v);
        }

        public Builder setPrivacyAlertMaskAlpha(float v) {
            return set("setPrivacyAlertMaskAlpha", v);
        }

        public Builder setPrivacyAlertOneColor(int v) {
            return set("setPrivacyAlertOneColor", v);
        }

        public Builder setPrivacyAlertOperatorColor(int v) {
            return set("setPrivacyAlertOperatorColor", v);
        }

        public Builder setPrivacyAlertTitleBackgroundColor(int v) {
            return set("setPrivacyAlertTitleBackgroundColor", v);
        }

        public Builder setPrivacyAlertTitleColor(int v) {
            return set("setPrivacyAlertTitleColor", v);
        }

        public Builder setPrivacyAlertTitleTextSize(int v) {
            return set("setPrivacyAlertTitleTextSize", v);
        }

        public Builder setPrivacyAlertTwoColor(int v) {
            return set("setPrivacyAlertTwoColor", v);
        }

        public Builder setPrivacyAlertWidth(int v) {
            return set("setPrivacyAlertWidth", v);
        }

        public Builder setPrivacyBefore(String v) {
            return set("setPrivacyBefore", v);
        }

        public Builder setPrivacyOneColor(int v) {
            return set("setPrivacyOneColor", v);
        }

        public Builder setPrivacyOperatorColor(int v) {
            return set("setPrivacyOperatorColor", v);
        }

        public Builder setPrivacyTwoColor(int v) {
            return set("setPrivacyTwoColor", v);
        }

        public Builder setProtocolShakePath(String v) {
            return set("setProtocolShakePath", v);
        }

        public Builder setScreenOrientation(int v) {
            return set("setScreenOrientation", v);
        }

        public Builder setSloganOffsetY(int v) {
            return set("setSloganOffsetY", v);
        }

        public Builder setSloganTextColor(int v) {
            return set("setSloganTextColor", v);
        }

        public Builder setSloganTextSizeDp(int v) {
            return set("setSloganTextSizeDp", v);
        }

        public Builder setStatusBarColor(int v) {
            return set("setStatusBarColor", v);
        }

        public Builder setSwitchAccHidden(boolean v) {
            return set("setSwitchAccHidden", v);
        }

        public Builder setUncheckedImgDrawable(Drawable v) {
            return set("setUncheckedImgDrawable", v);
        }

        public Builder setVendorPrivacyPrefix(String v) {
            return set("setVendorPrivacyPrefix", v);
        }

        public Builder setVendorPrivacySuffix(String v) {
            return set("setVendorPrivacySuffix", v);
        }

        public Builder setWebHiddeProgress(boolean v) {
            return set("setWebHiddeProgress", v);
        }

        public Builder setWebNavColor(int v) {
            return set("setWebNavColor", v);
        }

        public Builder setWebNavReturnImgDrawable(Drawable v) {
            return set("setWebNavReturnImgDrawable", v);
        }

        public Builder setWebNavTextColor(int v) {
            return set("setWebNavTextColor", v);
        }

        public Builder setWebNavTextSizeDp(int v) {
            return set("setWebNavTextSizeDp", v);
        }

        public Builder setWebViewStatusBarColor(int v) {
            return set("setWebViewStatusBarColor", v);
        }

        public Builder useLogBtnFontAndPath(boolean use, String fontPath) {
            return set("useLogBtnFontAndPath", use, fontPath);
        }

        public Builder useNavFontAndPath(boolean use, String fontPath) {
            return set("useNavFontAndPath", use, fontPath);
        }

        public Builder useNumberFontAndPath(boolean use, String fontPath) {
            return set("useNumberFontAndPath", use, fontPath);
        }

        public Builder usePrivacyAlertContentFontAndPath(boolean use, String fontPath) {
            return set("usePrivacyAlertContentFontAndPath", use, fontPath);
        }

        public Builder useProtocolFontAndPath(boolean use, String fontPath) {
            return set("useProtocolFontAndPath", use, fontPath);
        }

        public Builder useSloganFontAndPath(boolean use, String fontPath) {
            return set("useSloganFontAndPath", use, fontPath);
        }

        public Builder useSwitchFontAndPath(boolean use, String fontPath) {
            return set("useSwitchFontAndPath", use, fontPath);
        }
    }
}
