package cn.com.elrotor.mobile.xhnnews.detail.webview

import android.content.Context
import cn.com.elrotor.mobile.common.db.tables.News_detail

/**
 * The web page of an article's body for the detail page's WebView: its HTML "Content" fitted to
 * the screen width (pictures and videos no wider than the page), with the article's video
 * ("contentvideo"/"video" when it is an address) and audio ("audio") placed above the text.
 */
object NewsDetailHtmlGenerator {

    /** Changes whenever anything the page is made from changes. */
    fun buildHtmlKey(news: News_detail): String = listOf(
        news.ID, news.title, news.Hits, news.css_type, news.Content.hashCode(), news.img.hashCode(),
        news.audio.hashCode(), news.contentvideo.hashCode(), news.video.hashCode(),
    ).joinToString("|")

    fun generateHtml(context: Context, news: News_detail): String {
        val fontSize = (16 * context.resources.configuration.fontScale).toInt()
        val media = StringBuilder()
        (address(news.contentvideo) ?: address(news.video))?.let { media.append("<video controls src=\"").append(it).append("\"></video>") }
        address(news.audio)?.let { media.append("<audio controls src=\"").append(it).append("\"></audio>") }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1\">" +
            "<style>body{margin:0;padding:0 16px;font-size:${fontSize}px;line-height:1.7;word-wrap:break-word}" +
            "img,video{max-width:100%;height:auto}audio{width:100%}</style></head><body>" +
            media + (news.Content ?: "") + "</body></html>"
    }

    /** A plain web address (the JSON forms of these fields are not addresses). */
    private fun address(value: String?): String? =
        value?.trim()?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
}
