/*
 * Reads and writes QaItem, a JSON object of five string keys that all go through one String
 * adapter. fromJson tracks in a bit mask which keys appeared. If all five were present it calls
 * the primary constructor. Otherwise it calls the Kotlin default-arguments constructor, looked up
 * once by reflection and cached, so the missing properties take their declared defaults.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean.QaItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class AiChatAgentBean_QaItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QaItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("qaTitle", "qaIcon", "orderSet",
      "answerTypeId", "answerUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "qaTitle")

  @Volatile
  private var constructorRef: Constructor<QaItem>? = null

  override fun fromJson(reader: JsonReader): QaItem {
    var qaTitle: String? = null
    var qaIcon: String? = null
    var orderSet: String? = null
    var answerTypeId: String? = null
    var answerUrl: String? = null
    // Bits 0 to 4 correspond to qaTitle, qaIcon, orderSet, answerTypeId and answerUrl, in that
    // order. Reading a key clears its bit whether the value is a string or JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          qaTitle = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          qaIcon = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          orderSet = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          answerTypeId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          answerUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"qaTitle":"x","answerUrl":"y"} clears bits 0 and 4, leaving mask0 = 0xffffffee.
    // This test then fails, and qaIcon, orderSet and answerTypeId fall back to their defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      return QaItem(
          qaTitle,
          qaIcon,
          orderSet,
          answerTypeId,
          answerUrl
      )
    } else {
      // The parameter list must match QaItem's five String properties plus the Int mask and the
      // marker type exactly, or getDeclaredConstructor throws NoSuchMethodException.
      val localConstructor = constructorRef ?: QaItem::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Bits still set in mask0 select the default for the matching argument, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
          qaTitle,
          qaIcon,
          orderSet,
          answerTypeId,
          answerUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written in a fixed order. A null value_ throws NullPointerException instead of
   * producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: QaItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qaTitle")
    stringAdapter.toJson(writer, value_.qaTitle)
    writer.name("qaIcon")
    stringAdapter.toJson(writer, value_.qaIcon)
    writer.name("orderSet")
    stringAdapter.toJson(writer, value_.orderSet)
    writer.name("answerTypeId")
    stringAdapter.toJson(writer, value_.answerTypeId)
    writer.name("answerUrl")
    stringAdapter.toJson(writer, value_.answerUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("AiChatAgentBean.QaItem").append(')')
  }
}
