/*
 * Builds one shared Moshi on first use and hands it both to direct parsing and to Retrofit through
 * a converter factory, so network bodies and strings parsed elsewhere go through the same
 * adapters. Because the instance is lazy, the modules' services are looked up once, at that first
 * use.
 */
package cn.com.elrotor.composebase.moshi

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The app's Moshi: the polymorphic types the modules register, generated adapters of
 * `@JsonClass` beans, and reflection for the other Kotlin classes.
 */
object MoshiUtils {
    @JvmStatic
    val moshi: Moshi by lazy {
        val builder = Moshi.Builder()
        // Each registered module adds only its reading factory, the one with a default for unknown
        // labels; the writing factory is not added here.
        VocServiceLoader.loadAll(IPolymorphicJsonAdapterFactory::class.java).forEach {
            builder.add(it.getPolymorphicJsonAdapterFactoryWithDefault())
        }
        // addLast puts reflection after every factory Moshi tries first, so the polymorphic and
        // generated adapters win for the types they handle.
        builder.addLast(KotlinJsonAdapterFactory()).build()
    }

    /** Parses [json] to [clz]; null for a null or empty text. */
    @JvmStatic
    fun <T> fromJson(json: String?, clz: Class<T>): T? {
        // An empty text gives null here instead of reaching the parser.
        if (json.isNullOrEmpty()) return null
        // Non-empty malformed text still throws from the adapter, and the JSON literal null gives
        // null.
        return moshi.adapter(clz).fromJson(json)
    }

    /** Reads and writes Retrofit bodies with [moshi]. */
    class ConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
            val adapter = moshi.adapter<Any>(type)
            // use closes the body even when parsing throws.
            return Converter<ResponseBody, Any?> { body -> body.use { adapter.fromJson(it.source()) } }
        }

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> {
            val adapter = moshi.adapter<Any>(type)
            return Converter<Any, RequestBody> { value ->
                val buffer = Buffer()
                // The value is written into an okio Buffer whose bytes become the body, labelled
                // as UTF-8 JSON.
                adapter.toJson(buffer, value)
                buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaType())
            }
        }
    }
}
