// Stand-in for the app's own share/login module com.voc.xhn.social_sdk_library, absent from the tree
// (written from its callers): the result of a third-party sign-in.
package com.voc.xhn.social_sdk_library;

public interface ThirdLoginCallback {

    void onLoginSuccess(String nickname, String avatar, String city, String uid, String province, String unionid, String openid);

    void onLoginFailed(String errorMsg);
}
