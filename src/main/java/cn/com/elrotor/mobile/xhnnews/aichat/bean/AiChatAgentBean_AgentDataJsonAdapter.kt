/*
 * Turns a JSON object into AgentData, reading "agent" with the Agent adapter and the four question
 * lists with one shared List<QaItem> adapter, and writes all five keys back out. While reading, a
 * bit mask records which keys appeared. If every key appeared, the primary constructor is used.
 * Otherwise a Kotlin default-arguments constructor, found by reflection, fills the missing
 * properties with their declared defaults.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean

import cn.com.elrotor.mobile.common.beans.Agent
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean.AgentData
import cn.com.elrotor.mobile.xhnnews.aichat.bean.AiChatAgentBean.QaItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class AiChatAgentBean_AgentDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("agent", "recommentQaList",
      "quickQaList", "cardQaList", "hotQaList")

  private val agentAdapter: JsonAdapter<Agent> = moshi.adapter(Agent::class.java, emptySet(), "agent")

  private val qaListAdapter: JsonAdapter<List<QaItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, QaItem::class.java), emptySet(), "recommentQaList")

  @Volatile
  private var constructorRef: Constructor<AgentData>? = null

  override fun fromJson(reader: JsonReader): AgentData {
    var agent: Agent? = null
    var recommentQaList: List<QaItem>? = null
    var quickQaList: List<QaItem>? = null
    var cardQaList: List<QaItem>? = null
    var hotQaList: List<QaItem>? = null
    // The mask starts with every bit set, and each key read clears its own bit, from agent at bit
    // 0 to hotQaList at bit 4. A bit is cleared even when the value is JSON null, so an explicit
    // null is passed through rather than replaced by a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          agent = agentAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          recommentQaList = qaListAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          quickQaList = qaListAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          cardQaList = qaListAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          hotQaList = qaListAdapter.fromJson(reader)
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
    // 0xffffffe0 is -1 with the low five bits cleared, which means every key was seen.
    if (mask0 == 0xffffffe0.toInt()) {
      return AgentData(
          agent,
          recommentQaList,
          quickQaList,
          cardQaList,
          hotQaList
      )
    } else {
      // The constructor is cached after the first lookup. Example: if only "agent" and "hotQaList"
      // are present, mask0 becomes 0xffffffee. Bits 1 to 3 stay set, so the constructor
      // substitutes defaults for recommentQaList, quickQaList and cardQaList.
      val localConstructor = constructorRef ?: AgentData::class.java.getDeclaredConstructor(
          Agent::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The mask tells this constructor which arguments to ignore in favour of defaults, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          agent,
          recommentQaList,
          quickQaList,
          cardQaList,
          hotQaList,
          mask0,
          null
      )
    }
  }

  /**
   * toJson writes every key in the order agent, then the four lists. A null value_ throws
   * NullPointerException instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AgentData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agent")
    agentAdapter.toJson(writer, value_.agent)
    writer.name("recommentQaList")
    qaListAdapter.toJson(writer, value_.recommentQaList)
    writer.name("quickQaList")
    qaListAdapter.toJson(writer, value_.quickQaList)
    writer.name("cardQaList")
    qaListAdapter.toJson(writer, value_.cardQaList)
    writer.name("hotQaList")
    qaListAdapter.toJson(writer, value_.hotQaList)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("AiChatAgentBean.AgentData").append(')')
  }
}
