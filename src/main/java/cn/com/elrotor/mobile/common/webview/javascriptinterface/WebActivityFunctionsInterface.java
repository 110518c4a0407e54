package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import org.jetbrains.annotations.Nullable;

/**
 * 与原生交互的方法均放在这里
 */
public interface WebActivityFunctionsInterface {

    /**
     * All String arguments below are nullable, so implementations must handle null URLs, scripts,
     * pictures and titles.
     */
    void setImmersedStatusbar(boolean immersed,
                              boolean fitsSystemWindows,
                              boolean lightMode);

    void refreshPage();

    void openUrl(@Nullable String url);

    void runJavascript(@Nullable String script);

    void showShareDialog(@Nullable String picUrl);

    void setPageTitle(@Nullable String title);

}
