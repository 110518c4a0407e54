package cn.com.elrotor.mobile.common.beans;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * The answer of an older news list page (wxhnpush.php get_news_list, v1/news/getlist): the items
 * in data.value (新湖南 server) or data.data (cloud server), as the JSON holds them.
 */
public class NewsListBean extends BaseBean {
    public DataBean data;

    public NewsListBean(int stateCode, int errorId, String message) {
        super(stateCode, errorId, message);
    }

    public static class DataBean {
        public List<NewsItem> value;
        public List<NewsItem> data;
        public List<Menu> menu;
        public String lasttime;
        public String totalpages;
        public List<NewsItem> leader;
        public List<NewsItem> editor;
        public List<NewsItem> gcdt;
    }

    /** A column's function-menu entry (saved as NewsMenu). */
    public static class Menu {
        public String ID;
        public String IsAtlas;
        public String Url;
        public String Title;
        public String pic;
        public String toppic;
        public String ClassID;
    }

    /** One list item as the JSON holds it; News_list.parseNewsList and the list models make the list beans from these. */
    public static class NewsItem {
        public String tId;
        public String iD;
        public String dID;
        public String title;
        public String classID;
        public String classCn;
        public String absContent;
        public String introduction;
        public String isPic;
        public String isAtlas;
        public String pic;
        public String ypic;
        public String bigPic;
        public String url;
        public String show;
        public String replynumber;
        public String biaoqian;
        public String location;
        public String checker;
        public Integer zt;
        public Integer isBigPic;
        public Integer flag;
        public Integer reply;
        public Integer tnum;
        public Long publishTime = 0L;
        public int from;
        public List<Tuji> tuji = new ArrayList<>();
        public Object video;
        public Object channel;
    }

    /** One picture of an atlas item. */
    public static class Tuji {
        public String imageUrl;
    }
}
