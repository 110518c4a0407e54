/*
 * Static wrappers around one shared Gson instance; @JvmStatic lets Java callers reach them without
 * going through INSTANCE.
 */
package cn.com.elrotor.composebase.utils

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.reflect.Type

/** One shared Gson for the app's JSON. */
object GsonUtils {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)

    @JvmStatic
    fun <T> fromJsonByType(json: String?, type: Type): T? = gson.fromJson<T>(json, type)

    @JvmStatic
    fun <T> parseJson(json: String?, type: Class<T>): T? = fromJson(json, type)

    /**
     * asJsonObject throws when the value does not serialize to a JSON object, for example a list,
     * a string or null.
     */
    @JvmStatic
    fun toJsonObject(value: Any?): JsonObject = gson.toJsonTree(value).asJsonObject
}
