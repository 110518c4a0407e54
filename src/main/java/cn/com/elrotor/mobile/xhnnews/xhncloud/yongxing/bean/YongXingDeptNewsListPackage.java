/*
 * Holds a paged list of news entries on top of the common BaseBean response fields. The outer
 * object wraps a DataBeanX, which carries the item count, page count and the entries themselves.
 * Each entry is a DataBean with text, image and numeric fields, and getRouter turns one entry into
 * a BaseRouter for opening it. YongXingDeptNewsListAdapter reads only pic and title from each
 * entry.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean;

import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

/**
 * 政务单位新闻列表bean
 */
@NotProguard

public class YongXingDeptNewsListPackage extends BaseBean {

    private DataBeanX data;

    /**
     * Passes an existing BaseBean to the BaseBean constructor; data stays null until setData is
     * called.
     */
    public YongXingDeptNewsListPackage(BaseBean base) {
        super(base);
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    @NotProguard

    public static class DataBeanX {

        private int total;
        private int totalpages;
        /**
         * May be null if never set; callers that iterate it must check for that first.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalpages() {
            return totalpages;
        }

        public void setTotalpages(int totalpages) {
            this.totalpages = totalpages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @NotProguard

        public static class DataBean {

            private String pic;
            private String title;
            private String absContent;
            private int ClassID;
            private String Url;
            private String biaoqian;
            private int PublishTime;
            private String ClassCn;
            private int IsDirect;
            private int Statusdirect;
            private int IsBigPic;
            private String BigPic;
            private int Hits;
            private int ID;
            private int IsAtlas;
            private String IsPic;
            private String icon;
            private String show;
            private int tid;
            private int tnum;
            /**
             * Declared as a wildcard list, so elements come back as Object and must be cast by
             * whoever reads them.
             */
            private List<?> video;
            private String ypic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAbsContent() {
                return absContent;
            }

            public void setAbsContent(String absContent) {
                this.absContent = absContent;
            }

            public int getClassID() {
                return ClassID;
            }

            public void setClassID(int ClassID) {
                this.ClassID = ClassID;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getBiaoqian() {
                return biaoqian;
            }

            public void setBiaoqian(String biaoqian) {
                this.biaoqian = biaoqian;
            }

            public int getPublishTime() {
                return PublishTime;
            }

            public void setPublishTime(int PublishTime) {
                this.PublishTime = PublishTime;
            }

            public String getClassCn() {
                return ClassCn;
            }

            public void setClassCn(String ClassCn) {
                this.ClassCn = ClassCn;
            }

            public int getIsDirect() {
                return IsDirect;
            }

            public void setIsDirect(int IsDirect) {
                this.IsDirect = IsDirect;
            }

            public int getStatusdirect() {
                return Statusdirect;
            }

            public void setStatusdirect(int Statusdirect) {
                this.Statusdirect = Statusdirect;
            }

            public int getIsBigPic() {
                return IsBigPic;
            }

            public void setIsBigPic(int IsBigPic) {
                this.IsBigPic = IsBigPic;
            }

            public String getBigPic() {
                return BigPic;
            }

            public void setBigPic(String BigPic) {
                this.BigPic = BigPic;
            }

            public int getHits() {
                return Hits;
            }

            public void setHits(int Hits) {
                this.Hits = Hits;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getIsAtlas() {
                return IsAtlas;
            }

            public void setIsAtlas(int IsAtlas) {
                this.IsAtlas = IsAtlas;
            }

            public String getIsPic() {
                return IsPic;
            }

            public void setIsPic(String IsPic) {
                this.IsPic = IsPic;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public int getTnum() {
                return tnum;
            }

            public void setTnum(int tnum) {
                this.tnum = tnum;
            }

            public List<?> getVideo() {
                return video;
            }

            public void setVideo(List<?> video) {
                this.video = video;
            }

            public String getYpic() {
                return ypic;
            }

            public void setYpic(String ypic) {
                this.ypic = ypic;
            }

            /**
             * Builds a fresh BaseRouter on each call from six fields. ID and ClassID are ints
             * turned into strings by concatenation with an empty string: ID 1234 becomes "1234",
             * and an unset ID gives "0". IsAtlas is copied as an int, title as title, pic as
             * smallPicUrl and Url as url. Any other BaseRouter fields keep whatever value a new
             * BaseRouter starts with.
             */
            public BaseRouter getRouter() {
                BaseRouter router = new BaseRouter();
                router.newsId = "" + ID;
                router.isAtlas = IsAtlas;
                router.classId = "" + ClassID;
                router.title = title;
                router.smallPicUrl = pic;
                router.url = Url;
                return router;
            }
        }
    }
}
