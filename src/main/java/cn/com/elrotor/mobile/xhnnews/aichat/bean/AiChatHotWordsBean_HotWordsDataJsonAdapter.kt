/*
 * Reads and writes HotWordsData as an object with a single "hotwords" string-list key, skipping
 * any other keys. A one-bit mask records whether "hotwords" appeared. If it did, the primary
 * constructor receives the list, which may be null. Otherwise the cached Kotlin default-arguments
 * constructor is called, so hotWords takes its declared default.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatHotWordsBean.HotWordsData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class AiChatHotWordsBean_HotWordsDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HotWordsData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hotwords")

  private val listAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "hotWords")

  @Volatile
  private var constructorRef: Constructor<HotWordsData>? = null

  override fun fromJson(reader: JsonReader): HotWordsData {
    var hotWords: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hotWords = listAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so this branch means "hotwords" was present. When the
    // key is absent, mask0 stays -1 and every default applies.
    return if (mask0 == 0xfffffffe.toInt()) {
      HotWordsData(
          hotWords
      )
    } else {
      // The constructor is looked up by reflection only on the first call without "hotwords" and
      // is then kept in the volatile field. Integer.TYPE is the primitive int mask parameter, and
      // the trailing null fills the marker parameter.
      val localConstructor = constructorRef ?: AiChatHotWordsBean.HotWordsData::class.java.getDeclaredConstructor(
          List::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          hotWords,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotWordsData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hotwords")
    listAdapter.toJson(writer, value_.hotWords)
    writer.endObject()
  }

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("AiChatHotWordsBean.HotWordsData").append(')')
  }
}
