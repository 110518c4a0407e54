package cn.com.elrotor.loginutil.bean;

/**
 * A content theme (topic collection) as the theme lists show it.
 */
public class ContentThemeData {
    public String themeId;
    public String title;
    public String imageUrl;
    public int articleCount;
    public int viewCount;
    public int interactionCount;
}
