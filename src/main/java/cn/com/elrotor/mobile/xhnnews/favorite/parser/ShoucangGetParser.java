/*
 * Returns one page of locally stored favorites through the HttpService pipeline. startGet sends
 * api 7 with a page size and page number. parse loads every Shoucang row newest first, slices the
 * requested page in memory, and replies with a status code and the list.
 */
package cn.com.elrotor.mobile.xhnnews.favorite.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.network.BaseParser;
import cn.com.elrotor.mobile.network.http.HttpService;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class ShoucangGetParser implements BaseParser {
    /**
     * 启动获取收藏HTTP请求
     */
    public static void startGet(Context ctx, String userHashId, int limit, int page, Messenger msg) {
        Intent intent = new Intent(ctx, HttpService.class);
        intent.putExtra("api", 7);
        intent.putExtra("msg", msg);
        intent.putExtra("parser", ShoucangGetParser.class);
        intent.putExtra("oauth_token", userHashId);
        intent.putExtra("limit", limit);
        intent.putExtra("page", page);
        ctx.startService(intent);
    }

    @Override
    public void parse(HttpService ctx, Intent in) throws Exception {

        if (ctx == null) {
            Logcat.I("无法找到网络服务！");
            throw new NullPointerException();
        }
        // 处理逻辑
        int limite = in.getIntExtra("limit", XhnAPI.PAGE_SIZE);
        // Pages are zero-based; page 0 covers rows 0 to limit-1.
        int page = in.getIntExtra("page", 0);
        RuntimeExceptionDao dao = NewsDBHelper
                .getInstance(ctx).getDBDao(Shoucang.class);

        // Sorting by id in descending order puts the most recently inserted favorites first.
        List list = dao.queryBuilder().orderBy("id", false).query();

        int code = 1;
        // This message stays unchanged for codes 1 and 2; only the empty case replaces it.
        String msg = "抱歉，出错了...";
        if (list == null || list.size() == 0) {
            msg = "没有收藏新闻，快去收藏一些吧！";
            code = 3;
        } else {
            // 按照偏移和条数截取返回数据
            if (list.size() <= limite * page) {
                // The page starts past the end of the list. For example, with limit 10, page 2 and
                // 20 rows, 20 <= 20 gives code 2, and the list is sent unsliced.
                code = 2;
            } else {
                if (list.size() < (page + 1) * limite) {
                    // This is a partial last page; for example, 25 rows with limit 10 and page 2
                    // gives subList(20, 25), which is 5 items.
                    list = list.subList(limite * page, list.size());
                } else {
                    list = list.subList(limite * page, (page + 1) * limite);
                }
            }

        }
        ctx.replyToMessenger(in, code, msg, list);
    }


}
