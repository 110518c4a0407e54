/*
 * Runs the whole publish flow from BenShiPinService.startPublish. That call starts
 * WitnessSubmitActivity, whose 选择视频 button starts XhnFilePickerActivity, and the test hands the
 * picker a file result by hand. Once the file name shows, the test types a title, picks 身边事 and
 * 民生, submits, and waits for the page to finish with the toast 发布成功. It then reads channel w2's
 * list through WitnessApi, finds the new title under the user 小明, and downloads its video URL to
 * compare the bytes with the picked file's.
 */
package cn.com.elrotor.mobile.xhnmedia.witness

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.services.benshipin.BenShiPinService
import cn.com.elrotor.mobile.filepicker.XhnFilePickerActivity
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.submit.WitnessSubmitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.ServerPerTest
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows
import java.io.File

/** 本视频's publish (BenShiPinService.startPublish): a picked video is uploaded, then sent with its text, channel and tag. */
@RunWith(RobolectricTestRunner::class)
class WitnessPublishTest {

    @get:Rule
    val server = ServerPerTest()

    /**
     * The published entry is expected below to carry the signed-in user's name 小明, so the sign-in
     * must come first.
     */
    @Before
    fun signIn() = TestUser.signIn()

    @After
    fun reset() = Windows.endAnimations()

    @Test
    fun thePublishedVideoIsListedInItsChannel() {
        val app = RuntimeEnvironment.getApplication()
        // The file-pick permissions are granted before anything asks for them, so the flow below
        // does not stop on a permission request.
        shadowOf(app).grantPermissions(*DeclarationPermissionManager.getFilePickPermissions().toTypedArray())
        VocServiceLoader.load(BenShiPinService::class.java).startPublish(app)
        // startPublish only records a started activity on the application; the test builds that
        // intent into the page itself, because Robolectric launches nothing on its own.
        val page = Robolectric.buildActivity(WitnessSubmitActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); "民生" in Windows.allTexts() })

        Windows.click("选择视频")
        // The picker in turn starts an activity for result; receiveResult answers that request
        // with RESULT_OK and a file Uri.
        val picker = Robolectric.buildActivity(XhnFilePickerActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // The file is written into the app's files dir; its bytes are compared at the end with
        // what the server hands back.
        val video = File(app.filesDir, "sunset.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 0x66, 0x74, 0x79, 0x70)) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(video)))
        assertTrue(Windows.allTexts().toString(), Wait.until { Windows.idle(); "sunset.mp4" in Windows.allTexts() })
        // The first node with a SetText action is taken as the title field and filled through that
        // action, as typing would.
        Windows.find { it.config.getOrNull(SemanticsActions.SetText) != null }!!
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("湘江边的日落"))
        Windows.click("身边事")
        Windows.click("民生")
        Windows.click("提交")
        // page.isFinishing turns true once the submit completes; if the wait times out, the latest
        // toast text is printed.
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", Wait.until { page.isFinishing })
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast())

        var listed: List<Witness>? = null
        // Page 1 of channel w2 is read through the app's own API and observer. Only onSuccess sets
        // listed, so a failed request leaves it null and fails the wait below.
        WitnessApi.getClassVideoList("w2", "0", 1, "", BaseObserver(null, object : MvvmNetworkObserver<WitnessVideoListBean> {
            override fun onSuccess(result: WitnessVideoListBean, fromCache: Boolean) { listed = result.data.list }
            override fun onFailure(e: ResponseThrowable) {}
        }))
        assertTrue(Wait.until { listed != null })
        val mine = listed!!.first { it.title == "湘江边的日落" }
        assertEquals("小明", mine.username)
        // The entry's video URL is fetched with a plain OkHttpClient; equal bytes show that the
        // upload reached the server whole.
        val uploaded = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(mine.video).build()).execute().use { it.body!!.bytes() }
        assertTrue(uploaded.contentEquals(video.readBytes()))
    }
}
