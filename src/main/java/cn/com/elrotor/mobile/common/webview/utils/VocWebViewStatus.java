/*
 * Callbacks for a web view's state changes: whether a URL load should be overridden, page start,
 * loading state, failures, titles and progress. onRefreshStateChanged and onUrlChanged have empty
 * defaults, so implementers may leave them out; every other method must be implemented.
 */
package cn.com.elrotor.mobile.common.webview.utils;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * VocWebView相关的状态，涵盖了android.webkit.WebViewClient 和
 * {@link android.webkit.WebChromeClient}中的状态变更。
 */
public interface VocWebViewStatus {

    default void onRefreshStateChanged(boolean refreshing) {
    }

    boolean shouldOverrideUrlLoading(@NotNull WebView view, @NotNull String url);

    void onPageLoadStarted(@NotNull WebView view);

    default void onUrlChanged(@Nullable String url) {
    }

    void onLoadingStateChanged(boolean loading);

    void onLoadFailed(@Nullable String error);

    void onPageError();

    void onTitleChanged(@Nullable String title);

    void onProgressUpdate(int progress);

    void onProgressChanged(float progress);

    void onReceivedTitle(@Nullable String title, boolean isReceivedTitle);
}
