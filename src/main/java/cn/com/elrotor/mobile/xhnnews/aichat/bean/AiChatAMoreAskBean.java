/*
 * Response wrapper parsed by Moshi through a generated adapter. Its single payload sits under the
 * JSON key data.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
public final class AiChatAMoreAskBean extends VocBaseResponse {
    public static final int STABILITY = 8;

    /**
     * Left null when the response has no data object, so callers must check it before reading the
     * news or the suggestions.
     */
    @Nullable
    public AiChatAMoreAskBeanData data;

    @Nullable
    public final AiChatAMoreAskBeanData getData() {
        return this.data;
    }

    public final void setData(@Nullable AiChatAMoreAskBeanData aiChatAMoreAskBeanData) {
        this.data = aiChatAMoreAskBeanData;
    }

    // Carries the JSON name of the data property
    @Json(name = "data")
    public static void getData$annotations() {
    }
}
