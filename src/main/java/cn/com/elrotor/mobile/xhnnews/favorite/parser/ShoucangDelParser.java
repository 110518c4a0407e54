/*
 * Deletes a local favorite through the HttpService pipeline. startDelete sends api 6 with the news
 * id, class id and zt as string extras. parse reads them back, finds the rows matching all three,
 * deletes them and replies with a code and message.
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

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoucangDelParser implements BaseParser {
    /**
     * 启动取消收藏HTTP请求
     */
    public static void startDelete(Context ctx, String userHashId, String newsID, String ClassID, String zt,  Messenger msg) {
        Intent intent = new Intent(ctx, HttpService.class);
        intent.putExtra("api", 6);
        intent.putExtra("msg", msg);
        intent.putExtra("parser", ShoucangDelParser.class);
        intent.putExtra("oauth_token", userHashId);
        intent.putExtra("id", newsID);
        intent.putExtra("classid", ClassID);
        // zt is passed as a String here; parse reads it back with getStringExtra and
        // Integer.parseInt, which throws if it is missing or not numeric.
        intent.putExtra("zt", zt);
        ctx.startService(intent);
    }


    @Override
    public void parse(HttpService ctx, Intent in) throws Exception {
        if (ctx == null) {
            Logcat.I("无法找到网络服务！");
            throw new NullPointerException();
        }
        // 删除本地收藏内容
        String id = in.getStringExtra("id");
        String cid = in.getStringExtra("classid");
        int zt = Integer.parseInt(in.getStringExtra("zt"));
        int code;
        String msgStr;
        RuntimeExceptionDao ShoucangDao = NewsDBHelper
                .getInstance(ctx).getDBDao(Shoucang.class);
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("newsID", id);
        queryMap.put("classId", cid);
        queryMap.put("zt", zt);
        List list = ShoucangDao.queryForFieldValues(queryMap);
        // 处理收藏内容
        if (list != null && list.size() > 0) {

            // Success requires delete to report exactly one removed row; for example, two matching
            // rows give a count of 2 and the -1 reply.
            if (ShoucangDao.delete(list) == 1) {
                code = 1;
                msgStr = "取消收藏";
            } else {
                code = -1;
                msgStr = "取消收藏失败！";
            }
        } else {
            // Having nothing to delete counts as success, with code 1 and "已取消".
            code = 1;
            msgStr = "已取消";
        }

        // 回调返回处理
        ctx.replyToMessenger(in, code, msgStr, null);
    }

}
