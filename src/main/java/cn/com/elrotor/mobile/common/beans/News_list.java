/*
 * News row that is stored with ORMLite, read through Gson and used as a multi-type list item whose
 * layout is chosen by itemType. parseNewsList converts NewsListBean items into rows and calls
 * resolveItemType to set each row's type from IsAtlas, IsBigPic and IsPic. computeItemType,
 * reached through getFavItemType, is a separate mapping of the same three flags that returns -1
 * for combinations it does not know. isSameAs compares content field by field, and toRouter copies
 * the navigation fields into a BaseRouter.
 */
package cn.com.elrotor.mobile.common.beans;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.router.BaseRouter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class News_list implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = -262062079452387606L;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PIC = 1;
    public static final int TYPE_ATLAS = 2;
    public static final int TYPE_TOPIC = 3;
    public static final int TYPE_ZHUANTI = 4;
    public static final int TYPE_BIG_PIC = 5;
    public static final int TYPE_ATLAS_PIC = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_OTHER = 14;

    /**
     * resolveItemType gives this type to IsAtlas 99.
     */
    public static final int TYPE_SPECIAL = 99;

    @DatabaseField(generatedId = true)
    public int id;

    @SerializedName("ID")
    @DatabaseField
    public String newsID = "";

    @DatabaseField
    public int IsPic;

    @DatabaseField
    public String title = "";

    @DatabaseField
    public String checker;

    @DatabaseField
    public String ColId = "";

    @DatabaseField
    public String ClassID = "";

    @SerializedName("ClassCn")
    @DatabaseField
    public String ClassCn = "";

    @DatabaseField
    public String absContent = "";

    @DatabaseField
    public int reply = 0;

    @DatabaseField
    public String replynumber = "";

    @DatabaseField
    public long PublishTime;

    @DatabaseField
    public String pic = "";

    @DatabaseField
    public String Url = "";

    @DatabaseField
    public int IsAtlas;

    @DatabaseField
    public String biaoqian = "";

    /**
     * Starts as TYPE_TEXT, so a row that resolveItemType leaves untouched (IsPic neither 0 nor 1
     * on the regular path) shows as text.
     */
    @DatabaseField
    public int itemType = TYPE_TEXT;

    @DatabaseField
    public int flag;

    @DatabaseField
    public int IsBigPic = 0;

    @DatabaseField
    public String BigPic = "";

    @DatabaseField
    public int zt = 0;

    @DatabaseField
    public int tnum = 0;

    @DatabaseField
    public String ImageUrl1 = "";
    @DatabaseField
    public String ImageUrl2 = "";
    @DatabaseField
    public String ImageUrl3 = "";

    @DatabaseField
    public String location;

    @DatabaseField
    public int from;

    @DatabaseField
    public String show = "";

    @DatabaseField
    public String video = "";

    @DatabaseField
    public String channel = "";

    /**
     * Not a DatabaseField, so it is not stored in the table. It is created with the object, so a
     * new News_list never has a null videoPackage.
     */
    public VideoPackage videoPackage = new VideoPackage();

    /**
     * Order decides ties: IsAtlas 1, 4 and 99 are checked before IsBigPic, while IsBigPic is
     * checked before IsAtlas 2 and 7. Example: IsAtlas 2 with IsBigPic 1 gives TYPE_BIG_PIC, but
     * IsAtlas 1 with IsBigPic 1 gives TYPE_ATLAS. Every other IsAtlas value falls through to the
     * IsPic check.
     */
    public static void resolveItemType(News_list n) {
        if (n.IsAtlas == 1) {
            n.setItemType(News_list.TYPE_ATLAS);
        } else if (n.IsAtlas == 4) {
            n.setItemType(News_list.TYPE_ATLAS_PIC);
        } else if (n.IsAtlas == 99) {
            n.setItemType(News_list.TYPE_SPECIAL);
        } else if (n.IsBigPic == 1) {
            // 一整张图片新闻
            n.setItemType(News_list.TYPE_BIG_PIC);
        } else if (n.IsAtlas == 2) {
            // 专题
            n.setItemType(News_list.TYPE_ZHUANTI);
        } else if (n.IsAtlas == 7) {
            n.setItemType(News_list.TYPE_TOPIC);
        } else {
            // 常规新闻
            if (n.IsPic == 0) {
                n.setItemType(News_list.TYPE_TEXT);
            } else if (n.IsPic == 1) {
                n.setItemType(News_list.TYPE_PIC);
            }
        }
    }

    /**
     * The list beans of items as the JSON holds them (id: iD, else tId), each with its item type;
     * null for null.
     */
    public static java.util.List<News_list> parseNewsList(java.util.List<NewsListBean.NewsItem> items) {
        // A null item list returns null, not an empty list.
        if (items == null) {
            return null;
        }
        java.util.List<News_list> list = new java.util.ArrayList<>();
        for (NewsListBean.NewsItem item : items) {
            News_list n = new News_list();
            // iD wins unless it is null or empty, then tId, then "", so newsID is never null.
            n.newsID = item.iD != null && !item.iD.isEmpty() ? item.iD : (item.tId != null ? item.tId : "");
            n.title = item.title;
            n.ClassID = item.classID;
            n.ClassCn = item.classCn;
            n.absContent = item.absContent;
            // Boxed numbers that are missing (publishTime, isBigPic, reply) become 0. Text fields
            // are copied as given, so unlike the field defaults they can be null.
            n.PublishTime = item.publishTime == null ? 0 : item.publishTime;
            // IsPic is derived from whether a pic URL is present, not read from a flag.
            n.IsPic = item.pic != null && !item.pic.isEmpty() ? 1 : 0;
            // isAtlas arrives as text and goes through toInt, so a missing or malformed value
            // becomes type 0.
            n.IsAtlas = toInt(item.isAtlas);
            n.IsBigPic = item.isBigPic == null ? 0 : item.isBigPic;
            n.BigPic = item.bigPic;
            n.pic = item.pic;
            n.Url = item.url;
            n.reply = item.reply == null ? 0 : item.reply;
            n.replynumber = item.replynumber;
            n.biaoqian = item.biaoqian;
            n.from = item.from;
            n.location = item.location;
            n.checker = item.checker;
            // When zt is absent the row keeps its default of 0.
            if (item.zt != null) {
                n.zt = item.zt;
            }
            resolveItemType(n);
            list.add(n);
        }
        return list;
    }

    /**
     * Example: " 7 " gives 7; null, "" and "abc" give 0, the last two by way of the caught
     * NumberFormatException.
     */
    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    // 逐字段比较新闻内容是否相同
    public boolean isSameAs(News_list n) {
        // Compares with equals on this row's text fields, so those must not be null. The id,
        // checker, location, zt, channel and videoPackage fields are not compared.
        return newsID.equals(n.newsID) &&
                title.equals(n.title) &&
                ColId.equals(n.ColId) &&
                ClassID.equals(n.ClassID) &&
                ClassCn.equals(n.ClassCn) &&
                absContent.equals(n.absContent) &&
                reply == n.reply &&
                replynumber.equals(n.replynumber) &&
                PublishTime == n.PublishTime &&
                pic.equals(n.pic) &&
                IsPic == n.IsPic && IsAtlas == n.IsAtlas &&
                Url.equals(n.Url) &&
                biaoqian.equals(n.biaoqian) &&
                itemType == n.itemType &&
                IsBigPic == n.IsBigPic &&
                BigPic.equals(n.BigPic) &&
                tnum == n.tnum &&
                ImageUrl1.equals(n.ImageUrl1) &&
                ImageUrl2.equals(n.ImageUrl2) &&
                ImageUrl3.equals(n.ImageUrl3) &&
                flag == n.flag &&
                show.equals(n.show) &&
                video.equals(n.video) &&
                from == n.from;
    }

    public BaseRouter toRouter() {
        BaseRouter s = new BaseRouter();

        s.isAtlas = IsAtlas;
        s.title = title;
        s.newsId = newsID;
        s.classId = ClassID;
        // An empty ColId leaves columnId unset. Text that is not an integer makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(ColId)) {
            s.columnId = Integer.parseInt(ColId);
        }
        s.url = Url;
        s.smallPicUrl = pic;

        s.absContent = absContent;

        s.flag = flag;

        s.IsBigPic = IsBigPic;
        s.BigPic = BigPic;
        s.zt = zt;
        s.from = from;

        return s;
    }

    /**
     * Only forwards to computeItemType.
     */
    public static int getFavItemType(int isAtlas, int isBigPic, int isPic) {
        return computeItemType(isAtlas, isBigPic, isPic);
    }

    /**
     * Differs from resolveItemType: IsBigPic is checked before every IsAtlas value, 20 maps to
     * video, 99 counts as regular news, and 4 and 7 give -1. Examples: (0, 0, 1) gives TYPE_PIC,
     * (99, 0, 0) gives TYPE_TEXT and (4, 0, 1) gives -1.
     */
    public static int computeItemType(int isAtlas, int isBigPic, int isPic) {
        int itemType;
        if (isBigPic == 1) {
            // 一整张图片新闻
            itemType = TYPE_BIG_PIC;
        } else if (isAtlas == 2) {
            // 专题
            itemType = TYPE_ZHUANTI;
        } else if (isAtlas == 1) {
            // 图集新闻
            itemType = TYPE_ATLAS;
        } else if (isAtlas == 20) {
            // 视频
            itemType = TYPE_VIDEO;
        } else if (isAtlas == 6
                || isAtlas == 0
                || isAtlas == 9
                || isAtlas == 10
                || isAtlas == 13
                || isAtlas == 14
                || isAtlas == 99) {
            // 常规新闻
            if (isPic == 0) {
                itemType = News_list.TYPE_TEXT;
            } else if (isPic == 1) {
                itemType = News_list.TYPE_PIC;
            } else {
                itemType = -1;
            }
        } else {
            itemType = -1;
        }
        return itemType;
    }
}
