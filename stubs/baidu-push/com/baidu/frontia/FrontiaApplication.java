// Stand-in for Baidu Frontia (com.baidu.frontia), not served here: the cloud services it set up
// are not rebuilt, so there is nothing to initialise.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

    public static void initFrontiaApplication(Context context) {
    }
}
