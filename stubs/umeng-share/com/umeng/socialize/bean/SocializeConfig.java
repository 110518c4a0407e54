// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) the
// platform handlers a share service has.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private final List<UMSsoHandler> ssoHandlers = new ArrayList<>();

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }
}
