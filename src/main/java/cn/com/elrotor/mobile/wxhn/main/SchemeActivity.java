/*
 * Receives URL-scheme links, turns each one into an in-app navigation, then finishes itself
 * without showing any layout of its own. Both onCreate and onNewIntent call handleIntentData.
 * Depending on whether the main activity is already in the task, it either routes the Uri at once
 * or first starts a splash screen and routes after a delay. routeUri switches on the Uri
 * authority, and for some authorities on the path, then reads query parameters. It then builds an
 * ARouter route with extras, starts an activity directly, or posts an RxBus event for screens that
 * are already running. Any exception during routing is caught and only logged.
 */
package cn.com.elrotor.mobile.wxhn.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.JumpMediaEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpNewsChannelEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpServiceEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpWatchTVEvent;
import cn.com.elrotor.mobile.base.rxbus.event.JumpZhengWuEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity;
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 用于处理URL Scheme
 */
public class SchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link delivered to an existing instance goes through the same handling as a fresh
        // start.
        handleIntentData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are both reported to Monitor, which keeps the two calls paired for this
        // activity.
        Monitor.instance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Monitor.instance().onResume(this);
    }

    private void handleIntentData() {
        // The Uri is read once here, so the delayed lambda routes this same value even though
        // finish() below runs before the lambda fires.
        Uri uri = getIntent().getData();
        // When the main activity is not in the task it is started first, flagged isFromScheme, and
        // routing waits 1000 ms so it runs after that start.
        if (!BaseApplication.isMainActivityInTask) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.putExtra("isFromScheme", true);
            startActivity(intent);
            new Handler().postDelayed(() -> {
                if (uri != null) {
                    routeUri(uri); // 路由到相应页面
                }
            }, 1000);
        } else {
            if (uri != null) {
                routeUri(uri); // 路由到相应页面
            }
        }
        // finish() runs right away in both branches, so in the delayed branch routeUri executes
        // after this activity has already been asked to finish.
        finish(); // 结束自己
    }

    /**
     * 路由到指定的页面
     * 本App URL格式：通用协议+ authority+ path + 参数类型
     */
    private void routeUri(Uri uri) {
        // One try block covers every branch. A null authority or path makes equals throw
        // NullPointerException, and a non-numeric zt, from or isAtlas makes parseInt throw. Either
        // way routing stops, and only the log in the catch remains.
        try {
            // Most authorities compare case-sensitively with equals, and only openTVLivePage and
            // zhengwu use equalsIgnoreCase. For example, "OpenTVLivePage" matches but "Huati"
            // matches no branch. An unknown authority simply navigates nowhere.
            String authority = uri.getAuthority();
            if (authority.equals("huati")) {
                String path = uri.getPath();
                // Only /open is handled under huati; any other path, or an empty id, falls through
                // without navigating.
                if (path.equals("/open")) {
                    String topicId = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(topicId)) {
                        // 打开话题
                        ARouter.getInstance().build("/xhntopic/detail").withString("topic_id", topicId).navigation();
                    }
                }
            } else if (authority.equals("jumpWatchTVPage")) {
                // 跳转视听直播页面
                if (getResources().getBoolean(R.bool.isXianJiRongMeiTi)) {
                    // The boolean resource picks the target: when true, an event is posted for
                    // whatever screen listens for JumpWatchTVEvent; otherwise the watch_tv route
                    // opens its own page.
                    RxBus.getDefault().post(new JumpWatchTVEvent());
                } else {
                    ARouter.getInstance().build("/xinguiyang/watch_tv").navigation();
                }
            } else if (authority.equals("openComplainPage")) {
                // 打开我要爆料
                boolean isLogin = Tools.checkLogin(SchemeActivity.this);
                // When Tools.checkLogin returns false, this branch opens nothing and the link is
                // dropped.
                if (isLogin) {
                    startActivity(new Intent(BaseApplication.INSTANCE, BaoLiaoActivity.class));
                }
            } else if (authority.equals("openZhengWuComplaintsListPage")) {
                // 跳转到可以发帖的政务列表信息页面
                String classId = uri.getQueryParameter("classid");
                String title = uri.getQueryParameter("title");
                // Query parameters are passed as they are, so a missing classid or title becomes a
                // null extra rather than being rejected.
                ARouter.getInstance().build("/zhengwu/tousubaoliao").withBoolean("isNeedUid", false).withString("classid", classId).withString("title", title).navigation();
            } else if (authority.equals("openPlayGuiYangPage")) {
                // 跳转直播贵阳专用页面
                String title = uri.getQueryParameter("title");
                // The parameter here is spelled classId with a capital I, unlike classid in the
                // other authorities, and the extra keeps that spelling.
                String classId = uri.getQueryParameter("classId");
                ARouter.getInstance().build("/xinguiyang/play").withString("title", title).withString("classId", classId).navigation();
            } else if (authority.equals("openNewsPaperPage")) {
                // 跳转到报纸信息
                ARouter.getInstance().build("/newspaper/").navigation();
            } else if (authority.equals("jumpServicePage")) {
                // 跳到服务频道  type根据服务选项填入
                String type = "0";
                // type defaults to "0" when absent or empty; for example, jumpServicePage with no
                // query posts JumpServiceEvent("0").
                if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                    type = uri.getQueryParameter("type");
                }
                RxBus.getDefault().post(new JumpServiceEvent(type));
            } else if (authority.equals("jumpZhengWuPage")) {
                // 跳到政务频道
                RxBus.getDefault().post(new JumpZhengWuEvent());
            } else if (authority.equals("jumpNewsChannel")) {
                // 跳转到新闻频道
                String classid = "0";
                // classid falls back to "0" the same way before the event is posted.
                if (!TextUtils.isEmpty(uri.getQueryParameter("classid"))) {
                    classid = uri.getQueryParameter("classid");
                }
                RxBus.getDefault().post(new JumpNewsChannelEvent(classid));
            } else if (authority.equals("jumpMediaPage")) {
                // 跳转到媒体矩阵页面
                String type = uri.getQueryParameter("type");
                int typeId = 0;
                // The Tools.isNumber guard keeps parseInt from throwing. A value like "abc" leaves
                // typeId at 0 and the event is still posted, unlike openDetail, where a bad number
                // aborts the route.
                if (!TextUtils.isEmpty(type) && Tools.isNumber(type)) {
                    typeId = Integer.parseInt(type);
                }
                RxBus.getDefault().post(new JumpMediaEvent(typeId));
            } else if (authority.equals("openHotLinePage")) {
                // 打开热线页面
                ARouter.getInstance().build("/zhengwu/complain_hotline").navigation();
            } else if (authority.equalsIgnoreCase("openTVLivePage")) {
                // 打开直播
                if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                    // Unlike the event-based branches, a missing type is reported with a toast
                    // instead of being given a default.
                    ARouter.getInstance().build("/watch_tv/tv_live").withString("type", uri.getQueryParameter("type")).navigation();
                } else {
                    MyToast.show(BaseApplication.INSTANCE, "参数错误");
                }
            } else if (authority.equals("openGreatVideoPage")) {
                // 跳到精彩视频页面
                // 标准协议：openGreatVideoPage?classid=4569&title=精彩视听
                if (!TextUtils.isEmpty(uri.getQueryParameter("classid")) && !TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                    // Both classid and title are required. distributeEvenly=true and
                    // indicatorWidth "auto" are fixed for this link, while openOtherNews opens the
                    // same route without them.
                    ARouter.getInstance().build("/xhnnews/cloumn/subColumnTab").withString("classid", uri.getQueryParameter("classid"))
                            .withString("title",uri.getQueryParameter("title")).withBoolean("distributeEvenly", true).withString("indicatorWidth", "auto")
                            .navigation();
                } else {
                    MyToast.show(BaseApplication.INSTANCE, "参数错误");
                }
            } else if (authority.equals("news")) {
                // 跳转到新闻页面
                String path = uri.getPath();
                // The path comparison is case-sensitive and calls equals on the path itself, so a
                // Uri with no path throws and ends in the catch.
                if (path.equals("/openChannel")) {
                    // 跳转新闻频道
                    Postcard postcard = ARouter.getInstance().build("/xhnnews/cloumn/first");
                    // Each extra is added only when its parameter is non-empty, so the destination
                    // sees an absent key rather than an empty string.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("classid"))) {
                        postcard.withString("ParentID", uri.getQueryParameter("classid"));
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                        postcard.withString("ParentName", uri.getQueryParameter("title"));
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("lbo"))) {
                        postcard.withString("lbo", uri.getQueryParameter("lbo"));
                    }
                    postcard.navigation();
                } else if (path.equals("/openDetail")) {
                    // 打开新闻详情
                    News_list news_item = new News_list();
                    // Fields left unset keep News_list's own defaults; the filled item is then
                    // converted by toRouter and launched through IntentUtil.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                        news_item.newsID = uri.getQueryParameter("id");
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("classid"))) {
                        news_item.ClassID = uri.getQueryParameter("classid");
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("zt"))) {
                        // zt, from and isAtlas are parsed without a number check, so zt=abc throws
                        // NumberFormatException and the detail page is never opened.
                        news_item.zt = Integer.parseInt(uri.getQueryParameter("zt"));
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("from"))) {
                        news_item.from = Integer.parseInt(uri.getQueryParameter("from"));
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("isAtlas"))) {
                        news_item.IsAtlas = Integer.parseInt(uri.getQueryParameter("isAtlas"));
                    }
                    IntentUtil.startIntent(SchemeActivity.this, news_item.toRouter());
                } else if (path.equals("/openOtherNews")) {
                    // With empty-string defaults the route always receives both extras; for
                    // example, openOtherNews with no query opens subColumnTab with classid "" and
                    // title "".
                    String parentID = "";
                    String parentName = "";
                    if (!TextUtils.isEmpty(uri.getQueryParameter("classid"))) {
                        parentID = uri.getQueryParameter("classid");
                    }
                    if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                        parentName = uri.getQueryParameter("title");
                    }
                    ARouter.getInstance().build("/xhnnews/cloumn/subColumnTab").withString("classid", parentID).withString("title", parentName).navigation();
                }
            } else if (authority.equals("searchPoi")) {
                // 跳转到poi列表
                // 标准协议：searchPoi?keyword=高新区
                String keyword = uri.getQueryParameter("keyword");
                // keyword is forwarded as read, so a link without it passes a null searchKeyword.
                ARouter.getInstance().build("/zhengwu/poilist").withString("searchKeyword", keyword).navigation();
            } else if ("zhengwu".equalsIgnoreCase(authority)) {
                // 政务页面相关界面跳转
                String path = uri.getPath();
                // Comparing from the literal side means a null path just matches nothing here,
                // instead of throwing as in the news branch.
                if ("/showDepartmentPage".equalsIgnoreCase(path)) {
                    // 跳转到部门列表页
                    Postcard postcard = ARouter.getInstance().build("/zhengwu/dept");
                    // type_id is attached only when non-empty; otherwise the department list opens
                    // without that key.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("type_id"))) {
                        postcard.withString("type_id", uri.getQueryParameter("type_id"));
                    }
                    postcard.navigation();
                } else if ("/searchWenzheng".equalsIgnoreCase(path)) {
                    // 跳转到文政搜索页
                    ARouter.getInstance().build("/xhnsearch/search").withInt("type", 2).navigation();
                }
            }
        } catch (Exception e) {
            // Only a fixed message is logged, and the exception itself is discarded.
            Logcat.E("Uri Parse Error");
        }
    }
}
