package cn.com.elrotor.mobile.base.tips;

import cn.com.elrotor.mobile.base.R;

/** The tips a page can lay over its content, each with its layout. */
public enum TipsType {
    LOADING(R.layout.core_tips_loading),
    DEFULT_LOADING(R.layout.core_tips_default_loading),
    LOADING_FAILED(R.layout.core_tips_loading_failed),
    NO_LOGIN(R.layout.core_tips_no_login),
    EMPTY(R.layout.core_tips_empty);

    public final int layoutId;

    TipsType(int layoutId) {
        this.layoutId = layoutId;
    }
}
