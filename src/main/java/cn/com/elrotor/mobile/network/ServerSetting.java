package cn.com.elrotor.mobile.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The one setting every server base URL of the app comes from: the system property
 * {@value #PROPERTY} (the stand-in server sets it to its root URL when it starts; default
 * {@value #DEFAULT_URL}). Every host the code names maps to that root. It is read each time a
 * base URL is used, and {@link Redirect} points each request of the app's HTTP clients at the
 * server named at the moment the request is made.
 */
public final class ServerSetting {
    public static final String PROPERTY = "wxhn.server";
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    private ServerSetting() {
    }

    /** The server's root URL, ending in "/". */
    public static String baseUrl() {
        String url = System.getProperty(PROPERTY, DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Sends a request to the server of the setting as it stands now (same path and query). */
    public static final class Redirect implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            HttpUrl server = HttpUrl.get(baseUrl());
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }
    }
}
