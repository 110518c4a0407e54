package cn.com.elrotor.mobile.common.webview.javascriptinterface;

import org.jetbrains.annotations.Nullable;

/**
 * 与原生交互的方法均放在这里
 */
public interface WebActivityFunctionsInterface {

    /**
     * All String arguments below are nullable, so implementations must handle null titles, flags
     * and colours.
     */
    void setWindowStyle(boolean dark,
                        boolean statusTransparent,
                        boolean navigationTransparent);

    void enableGoBack();

    void showActionBar(@Nullable String shown);

    void showShareButton(@Nullable String shown);

    void setActionBarColor(@Nullable String color);

    void updateTitle(@Nullable String newTitle);

}
