// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth), not served here: fills in a layout the app puts
// over the login page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
        onViewCreated(rootView);
    }
}
