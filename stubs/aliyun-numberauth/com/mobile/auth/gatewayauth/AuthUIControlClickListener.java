// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), not served here: clicks on the login page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
