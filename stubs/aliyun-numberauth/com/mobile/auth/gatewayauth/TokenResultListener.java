// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), not served here: the outcome of a login
// token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String token);

    void onTokenFailed(String reason);
}
