package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

/** The plain text of an article (v5/news/get_news_text), what the voice broadcast reads out. */
public class DetailTextBeanForXhnRmt extends VocBaseResponse {
    public Data data;

    public static class Data {
        public String content;

        public String getText() {
            return content;
        }
    }
}
