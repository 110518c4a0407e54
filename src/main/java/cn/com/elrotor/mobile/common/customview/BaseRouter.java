package cn.com.elrotor.mobile.common.customview;

/**
 * The router of the newer program's list items: the same fields as mobile/base's BaseRouter, so
 * either kind goes to {@link cn.com.elrotor.mobile.common.services.IntentUtil}.
 */
public class BaseRouter extends cn.com.elrotor.mobile.base.router.BaseRouter {
    /** The item's kind (video, live, vote ...), from the server's news_type. */
    public NewsType newsType;
    /** Live-room type of the big-picture card: 10 is a live broadcast. */
    public int typeId;
    /** The list item's type; a recommended video of type 4 opens nothing from its title. */
    public int type;
    /** Whether the channel page opened from the item shows the bottom navigation (-1 hides it). */
    public int showBottomNavi;
    public long publishTime;
    /** The self-media account (新湖南号) that published the item. */
    public String mediaName;
    public String mediaIcon;
    /** The video collection (合集) the item belongs to. */
    public String collectionId;
    public String collectionTitle;
    public String collectionUrl;
    /** Whether the item is in the user's favourites; the share bar watches it. */
    public transient androidx.lifecycle.MutableLiveData<Boolean> isFavorite = new androidx.lifecycle.MutableLiveData<>(false);
    /** The item belongs to the government-affairs (政务) channel. */
    public boolean isZhengWu;
    /** The ids of the news a card groups, each after a ';' (the card's page opens them together). */
    public String ids;
    /** Opens the page at its comment area. */
    public boolean scrollToComment;
    /** The item's id as the lists and pages read it (a card that groups news adds each after a ';'). */
    public String id = "";

    /** Where the item was opened from (e.g. "searchnews_view") and the search keyword that found it. */
    public String sourcePage;
    public String searchKeyword;

    /** Whether the id is a router's id list (ids joined by ';') rather than one item's id. */
    public static boolean isRouterId(String id) {
        return id != null && id.contains(";");
    }
}
