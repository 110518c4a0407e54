package cn.com.elrotor.mobile.base.router;

/**
 *
 * 政务二次路由封装
 */

public final class ZhengWuRouter {

    /**
     * 投诉爆料 Activity
     */
    public static final String ZHENGWU_TOUSUBAOLIAO = ZhengWuRouter.ZHENGWU + "tousubaoliao";
    /**
     * 投诉热线列表
     */
    public static final String COMPLAIN_HOTLINE_LIST = ZhengWuRouter.ZHENGWU + "complain_hotline";

    /**
     * 问政 Activity
     */
    public static final String ZHENGWU_WENZHENG_LIST = ZhengWuRouter.ZHENGWU + "wenzhenglist";

    /**
    * 部门列表 Activity
    */
    public static final String ZHENGWU_DEPT= ZhengWuRouter.ZHENGWU + "dept";

    /**
     * 单位列表容器
     */
    public static final String SEARCH_POI = ZhengWuRouter.ZHENGWU + "poilist";

    /**
     * 单位详情
     */
    public static final String POI_DETAIL = ZhengWuRouter.ZHENGWU + "poidetail";

    /**
     * 成功页面
     */
    public static final String ZHENGWU_PUBLISH = ZhengWuRouter.ZHENGWU + "publish";

    /**
     * 我的投诉
     */
    public static final String ZHENGWU_MY_COMPLAINT = ZhengWuRouter.ZHENGWU + "mycomplaint";

    /**
     * 我的发布
     */
    public static final String ZHENGWU_MY_RELEASE_COMPLAIN = ZhengWuRouter.ZHENGWU + "myreleasecomplain";

    /**
     * 投诉详情
     */
    public static final String ZHENGWU_MYCOMPLAIN = ZhengWuRouter.ZHENGWU + "mycomplain";

    /**
     * 网页详情
     */
    public static final String ZHENGWU_WEB = ZhengWuRouter.ZHENGWU + "webdetail";

    /**
     * 搜索关键词
     */
    public static final String AUTO_WIRED_PARAM_SEARCH_KEYWORD = "searchKeyword";
    /**
     * 私有构造函数：不允许实例化
     */
    private ZhengWuRouter() {
    }

    /**
     * 政务路由前缀
     */
    private static final String ZHENGWU = "/zhengwu/";


}
