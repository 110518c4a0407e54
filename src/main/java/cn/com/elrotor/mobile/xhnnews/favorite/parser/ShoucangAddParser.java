/*
 * Saves a news item as a local favorite through the HttpService pipeline. startAdd packs each
 * Shoucang field into intent extras, together with api 5, the reply Messenger and this parser's
 * class. parse then reads those same keys, rebuilds the Shoucang and looks for an existing row by
 * newsID, classId and zt. It updates that row or inserts a new one through ORMLite, and replies
 * with a code and message. isFavorited is a separate synchronous database check that returns 1 or
 * 0. zt is sent as a string and parsed back to an int, so both sides must keep that format.
 */
package cn.com.elrotor.mobile.xhnnews.favorite.parser;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.network.BaseParser;
import cn.com.elrotor.mobile.network.http.HttpService;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoucangAddParser implements BaseParser {
    /**
     * 启动收藏HTTP请求
     */
    public static void startAdd(Context ctx, String userHashId, Shoucang shoucang, Messenger msg) {
        Intent intent = new Intent(ctx, HttpService.class);
        intent.putExtra("api", 5);
        intent.putExtra("msg", msg);
        intent.putExtra("parser", ShoucangAddParser.class);
        intent.putExtra("oauth_token", userHashId);
        // Both are turned into strings because parse reads them with getStringExtra; a null newsID
        // becomes the text "null".
        intent.putExtra("id", shoucang.newsID + "");
        intent.putExtra("classid", shoucang.ClassID);
        intent.putExtra("zt", shoucang.zt + "");
        intent.putExtra("ClassCn", shoucang.ClassCn);
        // parse reads these extras with getIntExtra or getLongExtra, so a field stored under
        // another type comes back as that call's default value instead.
        intent.putExtra("flag", shoucang.flag);
        intent.putExtra("IsAtlas", shoucang.IsAtlas);
        intent.putExtra("IsPic", shoucang.IsPic);
        intent.putExtra("pic", shoucang.pic);
        intent.putExtra("PublishTime", shoucang.PublishTime);
        intent.putExtra("title", shoucang.title);
        intent.putExtra("url", shoucang.Url);
        intent.putExtra("ImageUrl1", shoucang.ImageUrl1);
        intent.putExtra("ImageUrl2", shoucang.ImageUrl2);
        intent.putExtra("ImageUrl3", shoucang.ImageUrl3);
        intent.putExtra("IsBigPic", shoucang.IsBigPic);
        intent.putExtra("BigPic", shoucang.BigPic);
        intent.putExtra("itemType", shoucang.itemType);
        ctx.startService(intent);
    }

    /**
     * @return 当前收藏状态是否已经收藏
     */
    public static int isFavorited(Context context, String newsID,
                                  String ClassID, String zt, String url) {
        RuntimeExceptionDao dao = NewsDBHelper.getInstance(context)
                .getDBDao(Shoucang.class);

        // Only non-empty arguments become criteria, and they combine with AND. For example, newsID
        // "12" with the other three empty matches any row whose newsID is 12, whatever its Url.
        Map<String, Object> queryMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(newsID))
            queryMap.put("newsID", newsID);
        if (!TextUtils.isEmpty(ClassID))
            queryMap.put("classId", ClassID);
        if (!TextUtils.isEmpty(zt))
            queryMap.put("zt", zt);
        if (!TextUtils.isEmpty(url))
            queryMap.put("Url", url);
        List list = dao.queryForFieldValues(queryMap);
        if (list != null && list.size() > 0) {

            // Any number of matching rows counts as favorited.
            return 1;

        }
        return 0;
    }

    @Override
    public void parse(HttpService ctx, Intent in) throws Exception {
        if (ctx == null) {
            Logcat.I("无法找到网络服务！");
            throw new NullPointerException();
        }
        // 处理逻辑
        String id = in.getStringExtra("id");
        String tid = in.getStringExtra("tid");
        String ClassID = in.getStringExtra("classid");
        // A missing or non-numeric zt makes parseInt throw NumberFormatException, which leaves
        // parse before any database work or reply.
        int zt = Integer.parseInt(in.getStringExtra("zt"));
        String ClassCn = in.getStringExtra("ClassCn");
        // These defaults apply only when the extra is absent; for example, an item with no
        // itemType is stored as -1.
        int flag = in.getIntExtra("flag", 3);
        int IsAtlas = in.getIntExtra("IsAtlas", 0);
        int IsPic = in.getIntExtra("IsPic", 0);
        String pic = in.getStringExtra("pic");
        long PublishTime = in.getLongExtra("PublishTime", 0);
        String Statusdirect = in.getStringExtra("Statusdirect");
        String title = in.getStringExtra("title");
        String Url = in.getStringExtra("url");
        String ImageUrl1 = in.getStringExtra("ImageUrl1");
        String ImageUrl2 = in.getStringExtra("ImageUrl2");
        String ImageUrl3 = in.getStringExtra("ImageUrl3");
        int itemType = in.getIntExtra("itemType", -1);

        int IsBigPic = in.getIntExtra("IsBigPic", 0);
        String BigPic = in.getStringExtra("BigPic");

        int code = 1;
        String msgStr;
        // 添加内容到DB
        RuntimeExceptionDao dao = NewsDBHelper.getInstance(ctx)
                .getDBDao(Shoucang.class);
        // The duplicate check uses only newsID, classId and zt, without the Url that isFavorited
        // can also match on.
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("newsID", id);
        queryMap.put("classId", ClassID);
        queryMap.put("zt", zt);
        List list = dao.queryForFieldValues(queryMap);
        // 处理收藏内容
        Shoucang shoucang = new Shoucang();
        shoucang.newsID = id;
        shoucang.ClassID = ClassID;
        shoucang.zt = zt;
        shoucang.ClassCn = ClassCn;
        shoucang.flag = flag;
        shoucang.IsAtlas = IsAtlas;
        shoucang.IsPic = IsPic;
        shoucang.pic = pic;
        shoucang.PublishTime = PublishTime;

        shoucang.title = title;
        shoucang.Url = Url;
        shoucang.ImageUrl1 = ImageUrl1;
        shoucang.ImageUrl2 = ImageUrl2;
        shoucang.ImageUrl3 = ImageUrl3;
        shoucang.IsBigPic = IsBigPic;
        shoucang.BigPic = BigPic;
        shoucang.itemType = itemType;
        if (list != null && list.size() > 0) {
            // When the stored row differs from the new data, its id is copied in so that update
            // overwrites that row. When they are the same, nothing is written, and both cases
            // report "已收藏" with code 1.
            if (!((Shoucang) list.get(0)).isSameItem(shoucang)) {
                shoucang.id = ((Shoucang) list.get(0)).id;
                dao.update(shoucang);
            }
            code = 1;
            msgStr = "已收藏";
        } else {
            // create returns the number of rows inserted, so anything other than 1 is reported as
            // a failure with code -1.
            int result = dao.create(shoucang);
            if (result == 1) {
                code = 1;
                msgStr = "收藏成功";
            } else {// 添加失败
                code = -1;
                msgStr = "收藏失败!";
            }
        }
        // 回调返回处理
        ctx.replyToMessenger(in, code, msgStr, null);
    }
}
