package cn.com.elrotor.mobile.base.router;

/**
 * 路由的基类，路由的抽取字段，将常用的字段抽取到基类
 */
public class BaseRouter {
    public String newsId = "-1";//新闻Id
    public String classId = "-1";
    public int columnId = -1;//栏目Id
    /**
     * Selects the destination in IntentUtil.createIntent. The default -1 matches no branch, so
     * nothing opens.
     */
    public int isAtlas = -1;//新闻类型，决定跳转的页面
    public String title = ""; //标题
    public String url = ""; //新闻、链接地址
    public String smallPicUrl = "";//标签图
    public String absContent = "";//摘要内容
    public int zt = 0;//是否是专题
    public boolean isOpenPl = false;//是否允许评论
    public int IsBigPic = 0;//是否需要大图打点
    //需要大图打点的地址
    public String BigPic = "";
    //头图，多色时的背景图
    public String toppic = "";
    /**
     * Passed on as a string, e.g. 3 becomes "3".
     */
    public int from;
    public int flag = 0; //是否为直播信息
    public boolean isFromRelated=false;//是否是从相关资讯中点击进入的
}
