package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import cn.com.elrotor.composebase.qiniuupload.single.QiNiuUploadForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCallbackForSingleFile;
import cn.com.elrotor.mobile.wxhn.statistical.MonitorActionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The app's Qiniu upload and its SM2-encrypted monitor events, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UploadAndMonitorTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void uploadedFileIsServedAtTheAnsweredUrl() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), new byte[]{5, 6, 7});
        CompletableFuture<String> url = new CompletableFuture<>();
        QiNiuUploadForSingleFile.INSTANCE.startUpload(file.getPath(), "file", "xiangying", new UploadCallbackForSingleFile() {
            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onSuccess(String fileUrl) {
                url.complete(fileUrl);
            }

            @Override
            public void onFailure(String error) {
                url.completeExceptionally(new AssertionError(error));
            }
        });
        try (java.io.InputStream in = new URL(url.get(10, TimeUnit.SECONDS)).openStream()) {
            assertArrayEquals(new byte[]{5, 6, 7}, in.readAllBytes());
        }
    }

    @Test
    public void monitorEventArrivesDecrypted() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("tab", "1");
        MonitorActionUtil.INSTANCE.reportAction("tabbar", params);
        long end = System.currentTimeMillis() + 10_000;
        while (StandInServer.running.store.events().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(StandInServer.running.store.events().toString().contains("\"event_id\":\"tabbar\""));
    }
}
