/*
 * Payload of the more-ask response, parsed by Moshi: a list of news items under the JSON key news
 * and a list of suggested strings under suggested. Both lists are nullable, so a response that
 * lacks either key leaves that field null rather than empty.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.bean;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
public final class AiChatAMoreAskBeanData extends VocBaseResponse {
    public static final int STABILITY = 8;

    @Nullable
    public List<XhnRmtNewsItem> news;

    /**
     * One string per suggestion, kept in the order the JSON array gives them.
     */
    @Nullable
    public List<String> suggested;

    @Nullable
    public final List<XhnRmtNewsItem> getNews() {
        return this.news;
    }

    @Nullable
    public final List<String> getSuggested() {
        return this.suggested;
    }

    public final void setNews(@Nullable List<XhnRmtNewsItem> list) {
        this.news = list;
    }

    public final void setSuggested(@Nullable List<String> list) {
        this.suggested = list;
    }

    // Carries the JSON name of the news property
    @Json(name = "news")
    public static void getNews$annotations() {
    }

    // Carries the JSON name of the suggested property
    @Json(name = "suggested")
    public static void getSuggested$annotations() {
    }
}
