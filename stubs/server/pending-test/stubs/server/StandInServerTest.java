package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.com.elrotor.mobile.common.beans.NewsListBean;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumnPackage;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.xhnnews.api.XhnCloudNewsListApiInterface;
import cn.com.elrotor.mobile.xhnnews.api.beans.DingyueListBean;
import cn.com.elrotor.mobile.xhnnews.comment.api.CommentApiInterface;
import cn.com.elrotor.mobile.xhnnews.comment.bean.CommentBean;
import cn.com.elrotor.mobile.xhnnews.detail.api.NewsDetailApiInterface;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.ZhengWuUploadImageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/** The app's API classes, built by its network layer, against the stand-in server's data file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerTest {

    @Before
    public void setUp() {
        StandInServer.start();
        Network.init(RuntimeEnvironment.getApplication(), "1", "1", false, true);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void channelMenuGroupsTopChannelsAndListsSubColumns() {
        XhnCloudNewsListApiInterface api = Network.getCloudService(XhnCloudNewsListApiInterface.class);
        DingyueListBean menu = api.getMenu(params()).blockingFirst();
        assertEquals("推荐", menu.data.get(0).name);
        assertEquals("101", menu.data.get(0).data.get(0).classid);
        assertEquals(2, menu.data.get(0).data.size());
        SubColumnPackage sub = api.getCategories(params("class_id", "102")).blockingFirst();
        assertEquals("株洲", sub.datas.get(1).getClass_name());
    }

    @Test
    public void newsListIsFilteredByChannelAndPaged() {
        XhnCloudNewsListApiInterface api = Network.getCloudService(XhnCloudNewsListApiInterface.class);
        NewsListBean first = api.getNewsList(params("classid", "101", "page", "1", "limit", "2")).blockingFirst();
        NewsListBean second = api.getNewsList(params("classid", "101", "page", "2", "limit", "2")).blockingFirst();
        assertEquals(2, first.data.size());
        assertEquals("101", first.data.get(1).ClassID);
        assertEquals(1, second.data.size());
        assertEquals("高铁新线开通运营", second.data.get(0).title);
    }

    @Test
    public void newsDetailByIdAndUnknownIdGetsNoData() {
        NewsDetailApiInterface api = Network.getCloudService(NewsDetailApiInterface.class);
        assertEquals("长沙地铁新线路试运行", api.getNewsContent(params("id", "1004")).blockingFirst().data.title);
        assertNull(api.getNewsContent(params("id", "999")).blockingFirst().data);
    }

    @Test
    public void postedCommentIsListedFirst() {
        CommentApiInterface api = Network.getXhnApiService(CommentApiInterface.class);
        BaseBean posted = api.postComment(params("newsid", "1005", "content", "决赛见")).blockingFirst();
        CommentBean list = api.getComments("1005", params("page", "1")).blockingFirst();
        assertEquals(1, posted.statecode);
        assertEquals("决赛见", list.data.get(0).Content);
    }

    @Test
    public void uploadedImageIsServedBack() throws Exception {
        File file = File.createTempFile("upload", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        ZhengWuUploadImageBean bean = ZhengWuApi.uploadImage(params(), file);
        String url = bean.data.getAsJsonObject().get("url").getAsString();
        byte[] served = Network.httpClient.newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, served);
    }
}
