/*
 * Turns a BaseRouter into an ARouter Postcard and navigates to it, or performs a side action
 * instead. createIntent chooses the destination from isAtlas and copies the router's fields into
 * extras. Both startIntent overloads call it, and the overload that takes a view may play a
 * circular reveal animation before navigating. Some branches return no postcard at all: they post
 * an RxBus event or start an external activity themselves, and the callers then navigate nowhere.
 * The static hasStarted flag, when true, blocks navigation in both overloads.
 */
package cn.com.elrotor.mobile.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.JumpTabMsgEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpXiangWenEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircularAnim;
import cn.com.elrotor.mobile.base.widget.MatomoTracker;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import org.matomo.sdk.Tracker;

public class IntentUtil {
    /**
     * 通过 RxBus 通知跳转到指定下标的 tab
     */
    public static void busJumpTab(int type) {
        JumpTabMsgEvent jumpTabMsgEvent = new JumpTabMsgEvent();
        jumpTabMsgEvent.setIndex(type);
        RxBus.getDefault().post(jumpTabMsgEvent);
    }

    /**
     * 获取 Matomo 的 Tracker
     *
     * @param context Context对象
     * @return Tracker对象
     */
    private static Tracker getTracker(Context context) {

        return MatomoTracker.getTracker(context);
    }

    /**
     * Defaults to false. When true, both startIntent overloads still build the postcard, and its
     * analytics events still fire, but navigation is skipped.
     */
    public static boolean hasStarted;

    /**
     * 根据路由信息启动对应的页面
     *
     * @param context          Context对象
     * @param commonRouterUtil 路由的封装
     */
    public static void startIntent(Context context, BaseRouter commonRouterUtil) {
        if (context == null || commonRouterUtil == null) return;
        // No view is passed, so there is no animation. A null postcard means the branch already
        // acted on its own or isAtlas matched nothing.
        Postcard postcard = createIntent(context, commonRouterUtil, null);
        // navigation() is called here without a context, unlike the animated path, which passes
        // one.
        if (postcard != null && !hasStarted) {
            postcard.navigation();
        }
    }

    /**
     * Picks the destination by isAtlas, testing the values in the order written. Any value outside
     * the handled set yields null.
     */
    private static Postcard createIntent(Context context, BaseRouter commonRouterUtil, View view) {
        if (context == null || commonRouterUtil == null) return null;
        Postcard postcard = null;
        // Gallery extras carry from under the key "serverFrom", while the other branches name it
        // "from".
        if (commonRouterUtil.isAtlas == 1) {//图集
            postcard = ARouter.getInstance().build(NewsRouter.NEWS_GALLERY)
                    .withString("title", commonRouterUtil.title)
                    .withString("ID", commonRouterUtil.newsId)
                    .withString("classid", commonRouterUtil.classId)
                    .withString("absContent", commonRouterUtil.absContent)
                    .withString("url", commonRouterUtil.url)
                    .withString("pic", commonRouterUtil.smallPicUrl)
                    .withInt("zt", commonRouterUtil.zt)
                    .withInt("IsBigPic", commonRouterUtil.IsBigPic)
                    .withString("BigPic", commonRouterUtil.BigPic)
                    .withString("serverFrom", String.valueOf(commonRouterUtil.from));
        } else if (commonRouterUtil.isAtlas == 2) { //跳转专题页面
            postcard = ARouter.getInstance().build(NewsRouter.NEWS_ZHUANTI)
                    .withString("title", commonRouterUtil.title)
                    .withString("pic", commonRouterUtil.smallPicUrl)//标签图
                    .withInt("IsBigPic", commonRouterUtil.IsBigPic)
                    .withString("from", String.valueOf(commonRouterUtil.from))
                    .withString("BigPic", commonRouterUtil.BigPic)
                    .withString("id", commonRouterUtil.newsId);

            // The special-topic click is counted when the postcard is built, so it is recorded
            // even when hasStarted later blocks navigation.
            Monitor.instance().onEvent("ZHUAN_TI_CLICK");
        } else if (commonRouterUtil.isAtlas == 0
                || commonRouterUtil.isAtlas == 8
                || commonRouterUtil.isAtlas == 5
                || commonRouterUtil.isAtlas == 14){
            //跳转详情页面

            postcard = ARouter.getInstance().build(NewsRouter.NEWS_DETAIL)
                    .withString("newsID", commonRouterUtil.newsId)
                    .withString("classid", commonRouterUtil.classId)
                    .withString("channleId", commonRouterUtil.columnId + "")
                    .withString("title", commonRouterUtil.title)
                    .withString("pic", commonRouterUtil.smallPicUrl)
                    .withString("Url", commonRouterUtil.url)
                    .withInt("zt", commonRouterUtil.zt)
                    .withInt("flag", commonRouterUtil.flag)
                    .withInt("isAtlas", commonRouterUtil.isAtlas)
                    .withInt("IsBigPic", commonRouterUtil.IsBigPic)
                    .withString("BigPic", commonRouterUtil.BigPic)
                    .withBoolean("isFromRelated", commonRouterUtil.isFromRelated)
                    .withString("from", String.valueOf(commonRouterUtil.from));

            // Starts a timed event for the list-to-detail transition. Four isAtlas values (0, 8,
            // 5, 14) share the detail page, which also receives isAtlas itself. For example, a
            // router with isAtlas 8 and columnId 12 arrives with isAtlas 8 and channleId "12".
            Monitor.instance().beginEvent("listview_to_contentview", null);
        } else if (commonRouterUtil.isAtlas == 20) {  //新话题
            // The topic page receives newsId under the key topic_id.
            postcard = ARouter.getInstance().build(TopicRouter.TOPIC_DETAIL)
                    .withString("url", commonRouterUtil.url)
                    .withString("topic_id", commonRouterUtil.newsId);
        } else if (commonRouterUtil.isAtlas == 6
                || commonRouterUtil.isAtlas == 7
                || commonRouterUtil.isAtlas == 3
                || commonRouterUtil.isAtlas == 21) { // 外部链接

            // An empty url leaves postcard null, so nothing opens.
            if (!TextUtils.isEmpty(commonRouterUtil.url)) {
                boolean isTraffic = false;
                // External schemes are checked only when the string resources app_type and appid
                // are "1" and "7"; otherwise every link goes to the in-app web page.
                if (context.getString(R.string.app_type).equals("1") && context.getString(R.string.appid).equals("7")) {
                    //获取当前上下文支持的scheme
                    List<String> list = SharedPreferencesTools.getAllowScheme(context);
                    // The first allowed prefix the url starts with fires one ACTION_VIEW intent.
                    // Any match suppresses the in-app web page.
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            //判断链接是否以他们开头
                            if (commonRouterUtil.url.startsWith(list.get(j))) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(commonRouterUtil.url));
                                context.startActivity(intent);
                                // Setting isTraffic keeps postcard null, so startIntent has
                                // nothing further to navigate.
                                isTraffic = true;
                                break;
                            }
                        }
                    }
                }

                //如果不是从交管局链接过来的
                if (!isTraffic) {
                    // The web page receives absContent under the key content.
                    postcard = ARouter.getInstance().build(NewsRouter.NEWS_WEB)
                            .withString("url", commonRouterUtil.url)
                            .withString("title", commonRouterUtil.title)
                            .withString("content", commonRouterUtil.absContent)
                            .withInt("IsBigPic", commonRouterUtil.IsBigPic)
                            .withString("BigPic", commonRouterUtil.BigPic);
                }
            }
        } else if (commonRouterUtil.isAtlas == 11) {
            // Posts an event for subscribers to handle and returns no postcard.
            RxBus.getDefault().post(new JumpXiangWenEvent());
        } else if (commonRouterUtil.isAtlas == 13) {
            if (!TextUtils.isEmpty(commonRouterUtil.url)) {
                // The wid extra carries zt as a string; an empty url skips the page.
                postcard = ARouter.getInstance().build("/zhengwu/webdetail")
                        .withString("url", commonRouterUtil.url)
                        .withString("title", commonRouterUtil.title)
                        .withString("wid", "" + commonRouterUtil.zt)
                        .withString("content", commonRouterUtil.absContent)
                        .withInt("IsBigPic", commonRouterUtil.IsBigPic)
                        .withString("BigPic", commonRouterUtil.BigPic);
            }
        } else if (commonRouterUtil.isAtlas == 15) { // 栏目数据
            // Two specific column ids open dedicated column pages with the title as ParentName.
            // Every other column id goes to the secondary-column page keyed by classId.
            if (commonRouterUtil.columnId == 2736) {//互动栏目
                postcard = ARouter.getInstance().build(NewsRouter.NEWS_XIANGYING_CLOUMN)
                        .withString("ParentName", commonRouterUtil.title)
                        .withString("ParentID", String.valueOf(commonRouterUtil.columnId));
            } else if (commonRouterUtil.columnId == 2637) {
                postcard = ARouter.getInstance().build(NewsRouter.NEWS_XIANGZHENG_CLOUMN)
                        .withString("ParentName", commonRouterUtil.title)
                        .withString("ParentID", String.valueOf(commonRouterUtil.columnId));
            } else {//真正的栏目数据
                postcard = ARouter.getInstance().build(NewsRouter.NEWS_CLOUMN_SECONDARYCOLUMN)
                        .withString("title", commonRouterUtil.title)
                        .withString("classId", String.valueOf(commonRouterUtil.classId))
                        .withString("toppic", commonRouterUtil.toppic);
            }
        } else if (commonRouterUtil.isAtlas == 16) { // 问政列表
            // The list page receives columnId, not classId, under the classid key.
            postcard = ARouter.getInstance().build("/zhengwu/wenzhenglist")
                    .withString("title", commonRouterUtil.title)
                    .withString("classid", String.valueOf(commonRouterUtil.columnId));
        } else if (commonRouterUtil.isAtlas == 17) { // 新互动
            postcard = ARouter.getInstance().build(NewsRouter.NEWS_XIANGYING_SHOW)
                    .withString("title", commonRouterUtil.title)
                    .withString("classId", commonRouterUtil.classId)
                    .withInt("columnId", commonRouterUtil.columnId);
        } else if (commonRouterUtil.isAtlas == 18) { // 河长制
            // No extras are attached.
            postcard = ARouter.getInstance().build(RiverChiefRouter.RIVERCHIEF_AREA);
        } else if (commonRouterUtil.isAtlas == 19 && commonRouterUtil.newsId.equals("2")) {
            // When isAtlas is 19, the route acts only for newsId "2", switching to tab index 1
            // through RxBus; any other newsId does nothing.
            busJumpTab(1);
        }
        return postcard;
    }

    /**
     * 页面间跳转动画
     *
     * @param context          activity
     * @param view             动画开始的 view
     * @param commonRouterUtil bean类，用来表示某些数据
     */
    public static void startIntent(final Context context, BaseRouter commonRouterUtil,  View view) {
        if (context == null || commonRouterUtil == null) return;
        // Falls back to plain navigation, without animation, when no view is given or when
        // app_type is "1" or "0".
        if (view == null || context.getResources().getString(R.string.app_type).equals("1")
                || context.getResources().getString(R.string.app_type).equals("0")) {
            startIntent(context, commonRouterUtil);
        } else {
            final Postcard postcard = createIntent(context, commonRouterUtil, view);
            if (postcard != null && !hasStarted && commonRouterUtil != null) {
                // The context must be an Activity for this cast. A 400 ms white circular reveal
                // runs first, and navigation happens in its end callback.
                CircularAnim.fullActivity((Activity) context, view).duration(400).colorOrImageRes(R.color.white).go(
                        new CircularAnim.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                // ActivityOptionsCompat.makeCustomAnimation(context, 0, 0): no transition
                                //启动router
                                postcard.withTransition(0, 0)
                                        .navigation(context);
                            }
                        });
            }

        }
    }
}
