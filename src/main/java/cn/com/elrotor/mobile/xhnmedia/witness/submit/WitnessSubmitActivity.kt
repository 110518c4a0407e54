/*
 * Lets the user pick one video, write some text and choose a channel and content tags, then
 * publishes the item in two steps. First the video is uploaded; then the upload callback passes
 * the video's URL, together with the other fields, to WitnessSubmitPresenter. The presenter
 * answers through the WitnessSubmitView methods: loaded channels and tags are copied into the
 * observable lists the screen draws. The submit result either finishes the activity or lets the
 * user submit again. submitting is raised when the upload starts and lowered again after an upload
 * or submit failure.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.filepicker.XhnFilePicker
import cn.com.elrotor.mobile.filepicker.XhnFilePickerCallback
import cn.com.elrotor.mobile.filepicker.XhnFileType
import cn.com.elrotor.mobile.filepicker.XhnSelectionMode
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessPageTitleBar
import cn.com.elrotor.mobile.xhnmedia.witness.submit.bean.WitnessChannel
import cn.com.elrotor.mobile.xhnmedia.witness.submit.bean.WitnessContentTag

/**
 * The witness (本视频) publish page, opened by the media service's gotoWitnessSubmit: the user
 * picks a video, writes its text, picks a channel and content tags; the video is uploaded, then
 * WitnessSubmitPresenter sends the item.
 */
class WitnessSubmitActivity : BaseComposeActivity(), WitnessSubmitView {

    /**
     * Assigned in initData, so a presenter call can arrive before this field is set;
     * onChannelsLoaded guards against that.
     */
    private lateinit var presenter: WitnessSubmitPresenter
    private val text = mutableStateOf("")
    private val videoPath = mutableStateOf<String?>(null)
    private val channels = mutableStateListOf<WitnessChannel>()
    private val contentTags = mutableStateListOf<WitnessContentTag>()
    /**
     * Compared by instance when it is drawn, since WitnessChannel defines no equals.
     */
    private val selectedChannel = mutableStateOf<WitnessChannel?>(null)
    /**
     * Keeps the order in which tags were selected, and that order becomes the order of tag_ids.
     */
    private val selectedTags = mutableStateListOf<WitnessContentTag>()
    /**
     * Blocks a second upload while an upload or a submit is still in progress.
     */
    private var submitting = false

    private val uploadCallback = object : UploadCallback {
        override fun onSuccess(uploadedImageUrlList: List<String>, uploadedVideoUrlList: List<String>, uploadedAudioUrlList: List<String>) {
            // Example: text "abc", a channel with classID "5", and tags "3" then "7" selected give
            // title "abc", class_id "5" and tag_ids "3,7". With no channel chosen, class_id is "".
            // Only the first uploaded video URL is sent.
            presenter.submitWitness(hashMapOf(
                "title" to text.value,
                "video" to uploadedVideoUrlList.first(),
                "class_id" to (selectedChannel.value?.classID ?: ""),
                "tag_ids" to selectedTags.joinToString(",") { it.tagId },
                "oauth_token" to SharedPreferencesTools.getUserInfo("oauth_token")
            ))
        }

        override fun onFailure(message: String?) {
            // Lets the user submit again; no message is shown for an upload failure here.
            submitting = false
        }
    }

    override fun getPageTitle(): String = "发布"

    override fun initData() {
        presenter = WitnessSubmitPresenter(this)
        onChannelsLoaded() // the kept channels, handed on while the presenter was being built
        lifecycle.addObserver(presenter)
        // The same uploadCallback object is handed to startUpload again in onSubmitClick.
        MultiFileUploadWithPopupView.registerCallback(this, uploadCallback)
    }

    @Composable
    override fun ComposableContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            WitnessPageTitleBar(getPageTitle()) { finish() }
            Column(modifier = Modifier.padding(13.scaledDp)) {
                // Shows only the chosen video's file name, so "/sdcard/DCIM/a.mp4" becomes
                // "a.mp4"; a tap opens the picker.
                Text(
                    text = videoPath.value?.substringAfterLast('/') ?: "选择视频",
                    color = Color.White,
                    modifier = Modifier.clickable { openVideoPicker() }
                )
                TextField(value = text.value, onValueChange = { text.value = it }, placeholder = { Text("说说你看到的新鲜事") })
                Row {
                    // Tapping a channel replaces the single selected channel.
                    channels.forEach { channel ->
                        Choice(channel.classCN, selectedChannel.value == channel) { selectedChannel.value = channel }
                    }
                }
                Row {
                    contentTags.forEach { tag ->
                        Choice(tag.tagName, tag in selectedTags) {
                            // remove returns false when the tag was not selected, so one tap
                            // toggles it: a selected tag is removed, and any other tag is
                            // appended.
                            if (!selectedTags.remove(tag)) selectedTags.add(tag)
                        }
                    }
                }
                Text(text = "提交", color = Color.White, modifier = Modifier.clickable { onSubmitClick() })
            }
        }
    }

    @Composable
    private fun Choice(name: String, selected: Boolean, onClick: () -> Unit) {
        Text(
            text = name,
            color = if (selected) Color.Red else Color.White,
            modifier = Modifier
                .padding(6.scaledDp)
                .clickable { onClick() }
        )
    }

    private fun openVideoPicker() {
        // The picker opens only once the permission step calls confirm.
        DeclarationPermissionManager.requestPermission(
            "WitnessSubmitActivity_File_Pick",
            DeclarationPermissionManager.getFilePickPermissions(),
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun confirm() {
                    val builder = XhnFilePicker.Builder(this@WitnessSubmitActivity, XhnFileType.VIDEO)
                    // Single selection, so at most the first returned path is used.
                    builder.config.selectionMode = XhnSelectionMode.SINGLE
                    builder.start(object : XhnFilePickerCallback {
                        override fun onResult(paths: List<String>) {
                            // An empty result keeps the video chosen before.
                            videoPath.value = paths.firstOrNull() ?: videoPath.value
                        }
                    })
                }
            }, false)
    }

    private fun onSubmitClick() {
        // Ignores taps while an upload or a submit is running.
        if (submitting) {
            return
        }
        val video = videoPath.value
        if (video == null) {
            Toast.makeText(this, "请选择视频", Toast.LENGTH_SHORT).show()
            return
        }
        if (text.value.isBlank()) {
            Toast.makeText(this, "请填写内容", Toast.LENGTH_SHORT).show()
            return
        }
        // Raised only after both checks pass, so a failed check leaves the button usable.
        submitting = true
        // Uploads the one video, passing the "witness" argument; the result comes back in
        // uploadCallback.
        MultiFileUploadWithPopupView.startUpload(this, null, listOf(video), null, "witness", uploadCallback)
    }

    override fun onChannelsLoaded() {
        // The guard skips a call that comes before the lateinit field is assigned. Because the
        // list is replaced rather than appended to, the repeated call from initData does not
        // duplicate rows.
        if (::presenter.isInitialized) presenter.channels?.let { channels.clear(); channels.addAll(it) }
    }

    override fun onContentTagsLoaded() {
        // Replaces the tag list; tags selected earlier stay in selectedTags.
        presenter.contentTags?.let { contentTags.clear(); contentTags.addAll(it) }
    }

    override fun showChannelsError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showContentTagsError(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showSubmitError(message: String?) {
        // Lowered so the user can submit again; the next tap uploads the video anew.
        submitting = false
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showSubmitSuccess(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // The page closes on success, which is why submitting is not lowered here.
        finish()
    }
}
