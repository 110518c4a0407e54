/*
 * Carries the top-bar background, icon and column-colour strings that NewsModel reads; every field
 * starts empty, which is what callers get when nothing is stored.
 */
package cn.com.elrotor.mobile.xhnnews.main.bean;

public class NewsTop {
    public String bg_android = "";
    public String icon_android = "";
    public String icon_head_user = "";
    public String icon_head_search = "";

    public String icon_head_audio = "";
    public String icon_head_news_paper = "";

    public String color_head_audio_play = "";

    public String icon_head_column = "";
    public String color_column_text_normal = "";
    public String color_column_text_selected = "";
    public String color_column_text_underline = "";
}
