package cn.com.elrotor.mobile.hnrb.unit;

import com.androidquery.callback.AjaxCallback;

/**
 * The e-paper's AQuery request callback: each page overrides callback(url, result, status). Every
 * request goes to the server of ServerSetting (the e-paper's own hosts included).
 */
public class AQueryAjaxCallback<T> extends AjaxCallback<T> {
    public AQueryAjaxCallback() {
        super();
    }

    @Override
    public AjaxCallback<T> url(String url) {
        return super.url(redirect(url));
    }

    static String redirect(String url) {
        if (url == null) {
            return null;
        }
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(cn.com.elrotor.mobile.network.ServerSetting.baseUrl());
        if (parsed == null || server == null) {
            return url;
        }
        return parsed.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }
}
