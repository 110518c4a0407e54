package cn.com.elrotor.mobile.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络工具类
 */
public class Network {
    /**
     * Value is in seconds; it is passed with TimeUnit.SECONDS below.
     */
    private static final int TIMEOUT_SECONDS = 10;
    public static Context appContext;
    /**
     * httpClient
     */
    public static OkHttpClient httpClient;
    static private WeakHashMap<String, Object> retrofitCache = new WeakHashMap<>();

    /**
     * Config and XhnCloudAPI values are overwritten on every call, but the client is built only
     * once. A later call with a different debugMode does not change the client's interceptors.
     */
    public static void init(Context context, String organizationId, String appId, boolean debugMode, boolean useSecondaryCloud) {
        appContext = context;
        Config.debugMode = debugMode;
        Config.useSecondaryCloud = useSecondaryCloud;
        XhnCloudAPI.defaultValue = organizationId;
        XhnCloudAPI.appId = appId;
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            builder.cache((Cache) null);
            builder.addInterceptor(new RequestInterceptor());

            // Read once, when the client is built. BODY level writes full headers and bodies to
            // the log.
            if (Config.debugMode) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(interceptor);
            }
            // Last, so the interceptors above see the URLs as built: each request then goes to the
            // server the one URL setting names now.
            builder.addInterceptor(new ServerSetting.Redirect());
            httpClient = builder.build();
        }
    }

    /**
     * 构造推送接口
     *
     * @param clz 接口相关类
     * @param <T> 泛型
     * @return 推送接口
     */
    synchronized public static <T> T getPushService(Class<T> clz) {
        // Every getter goes through createService, so the same interface and base URL give back
        // the cached instance while it is still held.
        final String baseUrl = ServerSetting.baseUrl();
        return createService(clz, baseUrl);
    }

    /**
     * 构造通用接口
     *
     * @param clz 接口相关类
     * @param <T> 泛型
     * @return 通用接口
     */
    synchronized public static <T> T getTsService(Class<T> clz) {
        return createService(clz, ServerSetting.baseUrl());
    }

    /**
     * 构造 Xhn 服务接口
     *
     * @param clz 接口相关类
     * @param <T> 泛型
     * @return Xhn 服务接口
     */
    synchronized public static <T> T getXhnService(Class<T> clz) {
        return createService(clz, XhnAPI.serviceBaseUrl);
    }

    /**
     * 构造 Xhn API 接口
     *
     * @param clz 接口相关类
     * @param <T> 泛型
     * @return Xhn API 接口
     */
    synchronized public static <T> T getXhnApiService(Class<T> clz) {
        return createService(clz, XhnAPI.apiBaseUrl);
    }

    /**
     * 云平台接口
     *
     * @param clz 接口相关类
     * @param <T> 泛型
     * @return 云平台接口
     */
    synchronized public static <T> T getCloudService(Class<T> clz) {
        // Checked on every call, so changing Config.useSecondaryCloud after init affects later
        // lookups. Requests to either base URL are signed in RequestInterceptor.
        if (Config.useSecondaryCloud) {
            return createService(clz, XhnCloudAPI.devBaseUrl);
        }
        return createService(clz, XhnCloudAPI.apiBaseUrl);
    }

    /**
     * 云平台接口
     *
     * @param clz 接口相关类
     * @param <T> 泛型
     * @return 云平台接口
     */
    synchronized public static <T> T getXhnCloudService(Class<T> clz) {
        return createService(clz, XhnCloudAPI.apiUrl);
    }

    /**
     * 话题接口（Xhn 服务，话题新闻列表）
     */
    synchronized public static <T> T getHuatiService(Class<T> clz) {
        return createService(clz, XhnAPI.serviceBaseUrl);
    }

    /**
     * 民生（政务等）栏目接口，在云平台上
     */
    synchronized public static <T> T getLivelihoodService(Class<T> clz) {
        return createService(clz, XhnCloudAPI.apiBaseUrl);
    }

    /**
     * 云平台接口
     */
    synchronized public static <T> T getXhnCloudApi(Class<T> clz) {
        return createService(clz, XhnCloudAPI.cloudBaseUrl);
    }

    /**
     * 根据URL创建Service
     *
     * @param url 服务地址
     * @return Service
     */
    synchronized public static <T> T getServiceByUrl(String url, Class<T> clz) {
        return createService(clz, url);
    }

    /**
     * 构造 Service, 按类名和地址缓存
     */
    private synchronized static <T> T createService(Class<T> clz, String baseUrl) {
        // A null class or empty URL returns null instead of throwing, so callers must check the
        // result.
        if (clz == null || TextUtils.isEmpty(baseUrl)) {
            return null;
        }

        String key = clz.getName() + baseUrl;
        Object service = retrofitCache.get(key);
        if (service == null) {
            // init must run first, or httpClient is still null here. Retrofit also requires
            // baseUrl to end with "/".
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(clz);
            // WeakHashMap holds keys weakly, and this key String is built fresh on each call. The
            // entry can be dropped at any GC, and the service is then rebuilt on the next call.
            retrofitCache.put(key, service);
        }
        // The key contains clz's name, so a hit holds an instance created for clz.
        return (T) service;
    }

    /**
     * 进行BASE64编码
     *
     * @param text 需要编码的文字
     * @return BASE64编码后的文本
     */
    public static String base64Encode(String text) {
        // DEFAULT wraps long output and ends it with a newline. getBytes uses the platform
        // charset.
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    /**
     * 对BASE64编码的文字进行解码
     *
     * @param text BASE64编码的文字
     * @return 解码后的文本
     */
    public static String base64Decode(String text) {
        // Both the byte conversion and the String use the platform charset.
        return new String(Base64.decode(text.getBytes(), Base64.DEFAULT));
    }

    /**
     * 获取网络连接类型
     *
     * @param context 上下文
     * @return -2 未连接
     * -1 context为空
     * 其他 网络类型, 如 0 移动网络, 1 WIFI
     */
    public static int getNetworkType(Context context) {
        // Null context returns -1. No connectivity service or no connected network returns -2.
        // Otherwise the ConnectivityManager type is returned, such as 0 for TYPE_MOBILE or 1 for
        // TYPE_WIFI.
        if (context != null) {
            ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager == null) {
                return -2;
            }
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return -2;
            }
            if (networkInfo != null) {
                return networkInfo.getType();
            }
        }
        return -1;
    }

    /**
     * 检查网络状态
     *
     * @param context 上下文
     * @return 0 表示移动网络
     * -2 表示网络连接不可用
     * 1 表示其他情况
     */
    public static int getNetworkState(Context context) {
        int type = getNetworkType(context);
        // With Config.debugEnabled set, mobile data reports 1 like Wi-Fi. A null context (-1) also
        // maps to 1.
        if (type == 0 && !Config.debugEnabled) { // 移动网络
            return 0;
        } else if (type == -2) { // 网络已断开
            return -2;
        } else {
            return 1;
        }
    }
}
