/*
 * AgentJsonAdapter converts Agent to and from a JSON object using Moshi. fromJson matches each key
 * to an index and reads its value into a local. It also keeps a bitmask of which defaulted
 * parameters were absent, then calls either the primary constructor or a defaults-aware
 * constructor that it looks up once by reflection and caches. toJson writes all thirteen keys in a
 * fixed order.
 */
package cn.com.elrotor.mobile.common.beans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AgentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Agent>() {
  /**
   * Each name's position here is the index handled in fromJson, so reordering, inserting or
   * removing a name shifts every later branch.
   */
  private val jsonOptions: JsonReader.Options = JsonReader.Options.of(
      "appid",
      "agentId",
      "agentName",
      "agentAvator",
      "agentDesc",
      "status",
      "homeIcon",
      "summaryIcon",
      "summaryContentIcon",
      "showDeepThink",
      "showOnlineSearch",
      "showDeepThinkStatus",
      "showOnlineSearchStatus"
  )

  /**
   * All thirteen properties are String?, so this single adapter reads and writes every field.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "appid")

  /**
   * Volatile makes a constructor cached by one thread visible to others, and if two threads race,
   * each just repeats the same lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<Agent>? = null

  override fun fromJson(reader: JsonReader): Agent {
      reader.beginObject()
        var appid: String? = null
        var agentId: String? = null
        var agentName: String? = null
        var agentAvator: String? = null
        var agentDesc: String? = null
        var status: String? = null
        var homeIcon: String? = null
        var summaryIcon: String? = null
        var summaryContentIcon: String? = null
        var showDeepThink: String? = null
        var showOnlineSearch: String? = null
        var showDeepThinkStatus: String? = null
        var showOnlineSearchStatus: String? = null
        // The mask starts with all bits set, and bit n stands for constructor parameter n. A set
        // bit asks the defaults constructor to use that parameter's default value instead of the
        // value passed in.
        var i = -1
      while (reader.hasNext()) {
        when(reader.selectName(jsonOptions)) {
          -1 -> {
            // A key not in jsonOptions has its name and value skipped, so extra server fields are
            // ignored.
            reader.skipName()
            reader.skipValue()
          }
          0 -> appid = stringAdapter.fromJson(reader)
          1 -> agentId = stringAdapter.fromJson(reader)
          2 -> agentName = stringAdapter.fromJson(reader)
          3 -> agentAvator = stringAdapter.fromJson(reader)
          4 -> agentDesc = stringAdapter.fromJson(reader)
          5 -> status = stringAdapter.fromJson(reader)
          6 -> homeIcon = stringAdapter.fromJson(reader)
          7 -> summaryIcon = stringAdapter.fromJson(reader)
          8 -> summaryContentIcon = stringAdapter.fromJson(reader)
          9 -> showDeepThink = stringAdapter.fromJson(reader)
          10 -> showOnlineSearch = stringAdapter.fromJson(reader)
          11 -> {
            showDeepThinkStatus = stringAdapter.fromJson(reader)
            // Clearing bit 11 (0x800) marks parameter 11 as supplied, even when the JSON value was
            // null.
            i = i and 0x800.inv()
          }
          12 -> {
            showOnlineSearchStatus = stringAdapter.fromJson(reader)
            i = i and 0x1000.inv()
          }
          else -> Unit
        }
      }
      reader.endObject()
      // Both defaulted fields were read, so the primary constructor can be used
      if (i == -6145) {
        // Here -1 with 0x800 and 0x1000 cleared gives -1 - 6144 = -6145. An explicit null for
        // either status key therefore reaches the constructor as null rather than as the default.
        return Agent(
          appid = appid,
          agentId = agentId,
          agentName = agentName,
          agentAvator = agentAvator,
          agentDesc = agentDesc,
          status = status,
          homeIcon = homeIcon,
          summaryIcon = summaryIcon,
          summaryContentIcon = summaryContentIcon,
          showDeepThink = showDeepThink,
          showOnlineSearch = showOnlineSearch,
          showDeepThinkStatus = showDeepThinkStatus,
          showOnlineSearchStatus = showOnlineSearchStatus
        )
      } else {
        // Example: if only showDeepThinkStatus appeared, i is -2049. Bit 12 stays set, so
        // showOnlineSearchStatus takes its default "1".
        var localConstructor = this.cachedConstructor
        if (localConstructor == null) {
          // This constructor signature is thirteen Strings, then the Int mask, then the marker
          // type, and it must track Agent's parameter list exactly, or the lookup fails at
          // runtime.
          localConstructor =
                Agent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.cachedConstructor = localConstructor
        }
        // The mask i is passed as the Int argument, and null is passed for the marker argument.
        return localConstructor.newInstance(appid, agentId, agentName, agentAvator, agentDesc,
            status, homeIcon, summaryIcon, summaryContentIcon, showDeepThink, showOnlineSearch, 
            showDeepThinkStatus, showOnlineSearchStatus, i, null)
      }
  }

  /**
   * Null input throws instead of writing JSON null, so nullable call sites must use nullSafe().
   * Keys are written in the same order as jsonOptions.
   */
  override fun toJson(writer: JsonWriter, value_: Agent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.name("agentId")
    stringAdapter.toJson(writer, value_.agentId)
    writer.name("agentName")
    stringAdapter.toJson(writer, value_.agentName)
    writer.name("agentAvator")
    stringAdapter.toJson(writer, value_.agentAvator)
    writer.name("agentDesc")
    stringAdapter.toJson(writer, value_.agentDesc)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("homeIcon")
    stringAdapter.toJson(writer, value_.homeIcon)
    writer.name("summaryIcon")
    stringAdapter.toJson(writer, value_.summaryIcon)
    writer.name("summaryContentIcon")
    stringAdapter.toJson(writer, value_.summaryContentIcon)
    writer.name("showDeepThink")
    stringAdapter.toJson(writer, value_.showDeepThink)
    writer.name("showOnlineSearch")
    stringAdapter.toJson(writer, value_.showOnlineSearch)
    writer.name("showDeepThinkStatus")
    stringAdapter.toJson(writer, value_.showDeepThinkStatus)
    writer.name("showOnlineSearchStatus")
    stringAdapter.toJson(writer, value_.showOnlineSearchStatus)
    writer.endObject()
  }

  /**
   * The capacity 27 is the exact length of "GeneratedJsonAdapter(Agent)".
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Agent").append(')') }
}
