package cn.com.elrotor.mobile.common.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment panel's emoji set-up: whether the built-in emoji page is offered (has_emoji == 1) and
 * the animated packs, each with its tab icon.
 */
public class EmojiConfigBean {
    public DataBean data;

    public static class DataBean {
        public int has_emoji;
        public List<EmojiListBean> animoji = new ArrayList<>();
    }

    /** One animated pack: its tab icon and its emojis. */
    public static class EmojiListBean {
        public String icon;
        public List<EmojiDataBean> list = new ArrayList<>();
    }

    /** One animated emoji: its small picture, its text and the animation itself (pic). */
    public static class EmojiDataBean {
        public String small_pic;
        public String text;
        public String pic;
    }
}
