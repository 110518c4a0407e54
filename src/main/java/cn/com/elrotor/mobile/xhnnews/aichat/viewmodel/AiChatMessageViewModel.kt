/*
 * Holds one chat bubble as Compose state, so the UI redraws as each field changes. Gson fills the
 * serialised fields from a streamed event. StateAdapterFactory unwraps the MutableState wrapper
 * and reads or writes the inner value, while @Transient fields are local UI state that Gson skips.
 * status drives isFinished and isThinking, and messageType maps the type text to a card kind.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType
import java.util.concurrent.atomic.AtomicLong

/**
 * One chat bubble: a question the user sent (isMine) or an AI answer filled in as the stream
 * arrives. A streamed event is read into this class as well (answer, type, desc, note,
 * skipMoreUrl, answerTitle, sessionId).
 */
class AiChatMessageViewModel {
    @Transient
    val id: Long = nextId.incrementAndGet()

    @Transient
    var isMine: Boolean = false

    /**
     * Defaults to "1", the markdown card, when an event carries no type.
     */
    @JsonAdapter(StateAdapterFactory::class)
    val type: MutableState<String> = mutableStateOf("1")

    @JsonAdapter(StateAdapterFactory::class)
    val answer: MutableState<String> = mutableStateOf("")

    /**
     * With nullSafe = false, JSON nulls go to the factory's adapter, so an explicit null yields a
     * state holding null rather than leaving no state object at all; the three fields below work
     * the same way.
     */
    @JsonAdapter(StateAdapterFactory::class, nullSafe = false)
    val desc: MutableState<String?> = mutableStateOf(null)

    @JsonAdapter(StateAdapterFactory::class, nullSafe = false)
    val note: MutableState<String?> = mutableStateOf(null)

    @JsonAdapter(StateAdapterFactory::class, nullSafe = false)
    val skipMoreUrl: MutableState<String?> = mutableStateOf(null)

    @JsonAdapter(StateAdapterFactory::class, nullSafe = false)
    val answerTitle: MutableState<String?> = mutableStateOf(null)

    /**
     * A plain field that Gson reads and writes as a string, with no state wrapper.
     */
    var sessionId: String? = null

    @Transient
    val status: MutableState<AnswerStatus> = mutableStateOf(AnswerStatus.INIT)

    @Transient
    val thinkingContent: MutableState<String> = mutableStateOf("")

    @Transient
    val thinkingDuration: MutableState<Long?> = mutableStateOf(null)

    @Transient
    val thinkingContentVisible: MutableState<Boolean> = mutableStateOf(true)

    @Transient
    val moreAskList = mutableStateListOf<String>()

    @Transient
    val recommendNewsList = mutableStateListOf<XhnRmtNewsItem>()

    /** The card kind the answer's type names; null for a type this version does not know. */
    val messageType: AiChatMessageType?
        get() = when (type.value) {
            "1" -> AiChatMessageType.MarkdownText
            "2" -> AiChatMessageType.AI_ZI_XUN
            "3" -> AiChatMessageType.AI_EVENT
            else -> null
        }

    /**
     * FAILED also counts as finished, so anything waiting for completion shows after a failed
     * answer as well.
     */
    fun isFinished(): Boolean = status.value == AnswerStatus.COMPLETED || status.value == AnswerStatus.FAILED

    fun isThinking(): Boolean = status.value == AnswerStatus.THINKING

    private companion object {
        /**
         * AtomicLong keeps ids distinct even when bubbles are created on different threads.
         */
        val nextId = AtomicLong()
    }

    /** Reads and writes a state field as its value. */
    class StateAdapterFactory : TypeAdapterFactory {
        override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
            // This expects a parameterised field type such as MutableState<String>; its first type
            // argument selects the inner adapter.
            val valueType = (type.type as ParameterizedType).actualTypeArguments[0]
            @Suppress("UNCHECKED_CAST")
            val valueAdapter = gson.getAdapter(TypeToken.get(valueType)) as TypeAdapter<Any?>
            val adapter = object : TypeAdapter<MutableState<Any?>>() {
                override fun write(out: JsonWriter, value: MutableState<Any?>?) {
                    // A null state is written the way the inner adapter writes null.
                    valueAdapter.write(out, value?.value)
                }

                // Each read wraps the parsed value in a new state object.
                override fun read(reader: JsonReader): MutableState<Any?> = mutableStateOf(valueAdapter.read(reader))
            }
            @Suppress("UNCHECKED_CAST")
            return adapter as TypeAdapter<T>
        }
    }
}
