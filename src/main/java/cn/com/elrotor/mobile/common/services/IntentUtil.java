/*
 * Chooses a page from router.isAtlas, builds an explicit intent carrying the extras that page
 * reads, and starts it; type 11 posts an event instead. Every alias and openLink build their
 * intent through page(). A missing context or router, or a type in no branch, does nothing.
 */
package cn.com.elrotor.mobile.common.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent;

/**
 * Opens the page of a list item by its type (router.isAtlas): article, gallery, special topic,
 * topic, web page, or the XiangWen column. The pages belong to other modules, so they are named by
 * class name. The other names of openRouter are the names the callers use.
 */
public class IntentUtil {
    /**
     * Pages are named by class-name text, so a renamed or absent class still compiles here, but
     * startActivity then throws ActivityNotFoundException.
     */
    private static final String NEWS_DETAIL = "cn.com.elrotor.mobile.xhnnews.detail.NewsDetailActivity";
    private static final String GALLERY = "cn.com.elrotor.mobile.xhnnews.gallery.GalleryActivity";
    private static final String ZHUANTI = "cn.com.elrotor.mobile.xhnnews.zhuanti.ZhuantiActivity";
    private static final String TOPIC_DETAIL = "cn.com.elrotor.mobile.topic.detail.TopicDetailActivity";
    private static final String WEB_PAGE = "cn.com.elrotor.mobile.common.webview.WebPageActivity";

    public static void openRouter(Context context, BaseRouter router) {
        if (context == null || router == null) return;
        Intent intent = null;
        int type = router.isAtlas;
        if (type == 1) { //图集
            // Extra keys differ per page ("ID" here, "id" for special topics, "newsID" for
            // details; "serverFrom" here, "from" elsewhere) and must match what each page reads.
            intent = page(context, GALLERY)
                    .putExtra("title", router.title)
                    .putExtra("ID", router.newsId)
                    .putExtra("classid", router.classId)
                    .putExtra("url", router.url)
                    .putExtra("pic", router.smallPicUrl)
                    .putExtra("zt", router.zt)
                    .putExtra("IsBigPic", router.IsBigPic)
                    .putExtra("BigPic", router.BigPic)
                    .putExtra("serverFrom", String.valueOf(router.from));
        } else if (type == 2) { //专题
            intent = page(context, ZHUANTI)
                    .putExtra("id", router.newsId)
                    .putExtra("pic", router.smallPicUrl)
                    .putExtra("IsBigPic", router.IsBigPic)
                    .putExtra("BigPic", router.BigPic)
                    .putExtra("from", String.valueOf(router.from));
        } else if (type == 0 || type == 4 || type == 5 || type == 8 || type == 14) { //详情 (4: a list video's page)
            // Example: isAtlas 5 lands here, and the detail page also gets 5 as its "isAtlas"
            // extra; "channleId" is the key as written, and columnId is sent as text.
            intent = page(context, NEWS_DETAIL)
                    .putExtra("newsID", router.newsId)
                    .putExtra("classid", router.classId)
                    .putExtra("channleId", router.columnId + "")
                    .putExtra("title", router.title)
                    .putExtra("zt", router.zt)
                    .putExtra("isAtlas", router.isAtlas)
                    .putExtra("IsBigPic", router.IsBigPic)
                    .putExtra("BigPic", router.BigPic)
                    .putExtra("from", String.valueOf(router.from));
        } else if (type == 20) { //话题
            intent = page(context, TOPIC_DETAIL)
                    .putExtra("topic_id", router.newsId)
                    .putExtra("topic_url", router.url);
        } else if (type == 3 || type == 6 || type == 7 || type == 21) { //外部链接
            // TextUtils.isEmpty is true for both null and "", so a link item without a url opens
            // nothing rather than an empty page.
            if (!TextUtils.isEmpty(router.url)) {
                intent = page(context, WEB_PAGE)
                        .putExtra("url", router.url)
                        .putExtra("title", router.title)
                        .putExtra("content", router.absContent)
                        .putExtra("IsBigPic", router.IsBigPic)
                        .putExtra("BigPic", router.BigPic);
            }
        } else if (type == 11) {
            // This branch starts no activity; the event goes to whatever subscribes on RxBus, and
            // intent stays null below.
            RxBus.getDefault().post(new JumpXiangWenEvent());
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** Opens a link in the in-app web page. */
    public static void openLink(Context context, String url) {
        // Same guard as the link branch; only the url extra is set, so the page receives no title.
        if (context == null || TextUtils.isEmpty(url)) return;
        context.startActivity(page(context, WEB_PAGE).putExtra("url", url));
    }

    /**
     * setClassName with a context takes the package from that context, so each class must be an
     * activity of this app.
     */
    private static Intent page(Context context, String className) {
        Intent intent = new Intent().setClassName(context, className);
        // On Android, starting an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK throws, so the flag is added there; an activity context keeps its
        // own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Each alias below only calls openRouter, so routing changes belong there.
     */
    public static void startActivity(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void startByRouter(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void startActivityByRouter(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void launch(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void startRouter(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void open(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void navigate(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void jumpByRouter(Context context, BaseRouter router) {
        openRouter(context, router);
    }

    public static void launchRouter(Context context, BaseRouter router) {
        openRouter(context, router);
    }
}
