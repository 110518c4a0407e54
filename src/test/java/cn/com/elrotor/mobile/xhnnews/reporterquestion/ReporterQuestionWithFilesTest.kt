/*
 * Opens the ask page for article 1002 through openWenJiZhe, enters text and picks a picture
 * through the app's file picker. It checks that the view model holds the picture, submits, and
 * expects "提交成功". It then builds the user's question page from the intent the ask page started,
 * and checks that the question shows with the article's title.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.filepicker.XhnFilePickerActivity
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import cn.com.elrotor.mobile.xhnnews.reporterquestion.submit.ReporterQuestionSubmitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import testsupport.Windows
import java.io.File

/** 问记者 about an article (INewsService.openWenJiZhe, as the article page and the short-video page open it), with a picture. */
@RunWith(RobolectricTestRunner::class)
class ReporterQuestionWithFilesTest {

    @Before
    fun signIn() = TestUser.signIn()

    /** The picture picked under 图片 is uploaded first; 我的提问 then shows the question under the article. */
    @Test
    fun aQuestionWithAPictureIsUploadedAndSent() {
        val app = RuntimeEnvironment.getApplication()
        // Grants every file-pick permission up front, so tapping the add tile goes straight to the
        // picker and not to a permission prompt.
        shadowOf(app).grantPermissions(*DeclarationPermissionManager.getFilePickPermissions().toTypedArray())
        SPIInstance.newsService.openWenJiZhe("1002") // as an article's 问记者 button asks
        // The ask page is built from the intent that openWenJiZhe recorded on the application.
        val activity = Robolectric.buildActivity(ReporterQuestionSubmitActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The picture tile and field exist only once the page has loaded, which the reporter's
        // name marks.
        Wait.forText(activity, "李记者")
        Windows.find { it.config.getOrNull(SemanticsActions.SetText) != null }!!
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("桥洞积水何时治理？"))

        // the add tile under 图片
        val label = Windows.find { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "图片" } == true }!!
        // The add tile is the first clickable node, in search order, whose top is at or below the
        // bottom of the 图片 label. A tile above the label would not match.
        Windows.find { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top >= label.boundsInRoot.bottom }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Tapping the tile starts XhnFilePickerActivity; the test builds it from the ask page's
        // recorded intent.
        val picker = Robolectric.buildActivity(XhnFilePickerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Three bytes are enough; only the file's path is compared below.
        val photo = File(app.filesDir, "bridge.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picker starts its own pick for result. The test answers that request with RESULT_OK
        // and a ClipData holding the file's uri, as a system picker would return it.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("p", Uri.fromFile(photo)) })
        // Lets the result pass from the picker back to the ask page's view model before the images
        // are read.
        Windows.idle()
        assertEquals(listOf(photo.path), activity.viewModel.getImages().map { Uri.parse(it).path ?: it })

        Windows.click("提交")
        // Wait.until returns whether the page finished. The latest toast is the failure message,
        // so a failed upload or submit shows why.
        assertTrue(ShadowToast.getTextOfLatestToast() ?: "", Wait.until { activity.isFinishing })
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val mine = Robolectric.buildActivity(MineQuestionActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Wait.forText returns whether the text appeared, so it can be asserted directly.
        assertTrue(ScreenText.of(mine).toString(), Wait.forText(mine, "桥洞积水何时治理？"))
        // The article title is searched in the joined screen text, which shows the question listed
        // under article 1002's title.
        assertTrue(ScreenText.of(mine).toString(), ScreenText.joined(mine).contains("全省春耕备耕工作全面展开"))
    }
}
