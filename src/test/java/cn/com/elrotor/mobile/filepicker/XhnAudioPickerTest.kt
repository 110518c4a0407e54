/*
 * Opens XhnAudioPickerActivity through XhnFilePicker.Builder with the AUDIO type and checks that
 * the pick comes back through the listener. A Media provider registered under MediaStore.AUTHORITY
 * answers every query with the same two rows, and both audio read permissions are granted. The
 * test waits for the list to fill, lays the RecyclerView out by hand, taps the second row, and
 * expects that file's name and a finishing picker.
 */
package cn.com.elrotor.mobile.filepicker

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText

/** Picking an audio file: the phone's audio list shows, a tap returns that file. */
@RunWith(RobolectricTestRunner::class)
class XhnAudioPickerTest {

    /** The phone's media store, holding two audio files (test double). */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores uri, selection and sort. Each row's six values are matched to the caller's
         * projection by position, so a projection of any other length makes addRow throw.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf<Any>(7L, "晨间新闻.mp3", "audio/mpeg", 2048L, 61000L, 2L))
                addRow(arrayOf<Any>(8L, "湘江夜话.m4a", "audio/mp4", 4096L, 125000L, 1L))
            }
        /**
         * The remaining provider calls return null or 0, so no write has any effect.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aTappedAudioFileComesBack() {
        // Registered under the media store's authority, so the picker's MediaStore queries reach
        // Media.
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        // Both permissions are granted so that reading audio is allowed whichever of the two the
        // picker checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = ArrayList<XhnPickedFile>()
        XhnFilePicker.Builder(page, XhnFileType.AUDIO).start(OnXhnFilePickerResultListener { picked.addAll(it) })

        val picker = Robolectric.buildActivity(XhnAudioPickerActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val list = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.xhn_file_picker_list)!!
        // Polls up to 3000 rounds, each sleeping 20 ms and idling 100 ms of looper time, until the
        // adapter has rows. That is about a minute of sleeping at most before the checks below
        // fail.
        for (i in 0 until 3000) {
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        // A RecyclerView creates no view holders until it is measured and laid out; 1080 wide and
        // up to 1920 high leaves room for both rows, so position 1 has a holder below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertTrue(ScreenText.joined(picker), ScreenText.joined(picker).contains("湘江夜话.m4a"))

        // Position 1 is the provider's second row, 湘江夜话.m4a, the name the assertion below expects.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("湘江夜话.m4a"), picked.map { it.name })
        assertTrue(picker.isFinishing)
    }
}
