package cn.com.elrotor.composebase.network.base

import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.network.interceptor.ApiErrorReportInterceptor
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponseAdapterFactory
import cn.com.elrotor.mobile.network.ServerSetting
import cn.com.elrotor.mobile.network.environment.EnvironmentDebugTool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Base of the newer servers' API holders: Retrofit services on the server's base URL (from
 * [ServerSetting]), answering suspend calls with NetworkResponse and Rx calls with Observables,
 * bodies read with [MoshiUtils.moshi]. A holder adds its own request [getInterceptor].
 */
abstract class KotlinCoroutineBaseNetworkApi {
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    private val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        getInterceptor()?.let { builder.addInterceptor(it) }
        builder.addInterceptor(ApiErrorReportInterceptor())
            .addInterceptor(ServerSetting.Redirect())
            .build()
    }

    /** The base URL of this holder's server, read at each use. */
    open fun getBaseUrl(): String = ServerSetting.baseUrl()

    protected open fun getInterceptor(): Interceptor? = null

    open fun <T> getApi(service: Class<T>): T {
        val baseUrl = getBaseUrl()
        val retrofit = retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .addCallAdapterFactory(ObservableAdapterFactory(RxJava2CallAdapterFactory.create()))
                .addConverterFactory(MoshiUtils.ConverterFactory())
                .build()
        }
        return retrofit.create(service)
    }

    fun <T> create(service: Class<T>): T = getApi(service)

    fun <T> createApi(service: Class<T>): T = getApi(service)

    /**
     * Observable calls run on the IO scheduler, deliver on the main thread and fail with a
     * [ResponseThrowable] (what the models' observers take).
     */
    private class ObservableAdapterFactory(private val rx: CallAdapter.Factory) : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            if (getRawType(returnType) != Observable::class.java) return adapter
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = adapter.responseType()

                override fun adapt(call: Call<Any>): Any = (adapter.adapt(call) as Observable<*>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext { e: Throwable -> Observable.error(ResponseThrowable.of(e)) }
            }
        }
    }

    companion object {
        private const val TIMEOUT_SECONDS = 15L

        /** Whether the app uses the formal (not the test) interfaces, as the debug page chose. */
        @JvmStatic
        fun isProduction(): Boolean = EnvironmentDebugTool.getEnvironment() == EnvironmentDebugTool.FORMAL

        @JvmStatic
        fun isProductionEnvironment(): Boolean = isProduction()
    }
}
