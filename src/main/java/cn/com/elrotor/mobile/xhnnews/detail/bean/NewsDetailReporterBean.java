package cn.com.elrotor.mobile.xhnnews.detail.bean;

import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

/**
 * The reporter of an article (v5/news/getAsk, and the "reporter" JSON of an article): the one who
 * answers readers' questions about it, with the reporters listed beside it.
 */
public class NewsDetailReporterBean extends VocBaseResponse {
    public Data data;
    public List<Data> reporters;

    public static class Data {
        public String id;
        public String title;
        public String job;
        public String create_time;
        public String department;
        public String username;
        public String avatar;
        public Integer reporterType;
    }
}
