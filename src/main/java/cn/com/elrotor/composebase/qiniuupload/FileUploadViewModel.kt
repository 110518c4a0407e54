/*
 * Runs one multi-file upload at a time and publishes its state through `state` LiveData.
 * `startUpload` builds the file list and hands it to `MultiFileUpload`, and the live task is kept
 * in `_currentUpload`. Each callback switches into `viewModelScope` and acts only if its task is
 * still the current one. This lets a cancelled or replaced upload report late without changing the
 * state. `cancelUpload` and `onCleared` clear the reference and cancel the task.
 */
package cn.com.elrotor.composebase.qiniuupload

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.qiniuupload.multiple.MultiFileUpload
import cn.com.elrotor.composebase.qiniuupload.multiple.MultiFilesUploadCallback
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class FileUploadViewModel : ViewModel() {
    var observer: WeakReference<UploadObserver>? = null

    val state = MutableLiveData<UploadState>(UploadState.Idle)

    /**
     * Holds the in-flight upload, and null means idle; it is read and written on the main thread,
     * including from the callback coroutines.
     */
    private var _currentUpload: MultiFileUpload? = null

    /**
     * 开始上传多文件（图片/视频/音频）。
     *
     * 行为：
     * - 若当前已有上传（_currentUpload != null），直接忽略本次调用并返回，不修改任何状态。
     * - 若三类列表全空，立刻发出 Success(emptyList(), emptyList(), emptyList()) 并返回。
     * - 否则，根据三类列表创建 UploadFile 列表，初始化进度状态并通过 MultiFileUpload 执行上传。
     */
    @MainThread
    fun startUpload(
        images: List<String>,
        videos: List<String>,
        audios: List<String>,
        scene: String
    ) {
        if (_currentUpload != null) return
        val total = images.size + videos.size + audios.size
        if (total == 0) {
            state.value = UploadState.Success(emptyList(), emptyList(), emptyList())
            return
        }
        // Progress counts files from 1, so the first of 5 files is reported as `Progress(5, 1,
        // 0)`.
        state.value = UploadState.Progress(total, 1, 0)
        // Files are listed as images, then videos, then audios; `onSuccess` relies on this order
        // to split results.
        val uploadFiles = images.map { MultiFileUpload.UploadFile(it, "image") } +
                videos.map { MultiFileUpload.UploadFile(it, "video") } +
                audios.map { MultiFileUpload.UploadFile(it, "audio") }

        // Declared before the callback so the callback can compare against the upload it belongs
        // to.
        lateinit var task: MultiFileUpload
        val upload = MultiFileUpload(
            uploadFiles,
            scene,
            object : MultiFilesUploadCallback {
                override fun onFailure(message: String) {
                    viewModelScope.launch {
                        // Identity check: a callback from a cancelled upload finds a different or
                        // null reference and does nothing.
                        if (_currentUpload !== task) return@launch
                        _currentUpload = null
                        state.value = UploadState.Failure(message)
                    }
                }

                override fun onSuccess(results: List<String>) {
                    viewModelScope.launch {
                        if (_currentUpload !== task) return@launch
                        _currentUpload = null
                        // 结果按图片、视频、音频的顺序依次切分
                        state.value = UploadState.Success(
                            results.take(images.size),
                            results.drop(images.size).take(videos.size),
                            results.drop(images.size + videos.size)
                        )
                    }
                }

                override fun onProgress(total: Int, cur: Int, p: Double) {
                    viewModelScope.launch {
                        if (_currentUpload !== task) return@launch
                        // The callback's index is treated as 0-based and shifted to match the
                        // 1-based start, and the percentage is truncated to an Int.
                        state.value = UploadState.Progress(total, cur + 1, p.toInt())
                    }
                }

            })
        // Both references are set before `start()`, so even an immediate callback passes the
        // identity check.
        task = upload
        _currentUpload = upload
        upload.start()
    }

    /**
     * 取消当前上传。
     *
     * 行为：
     * - 若没有在进行中的上传，直接返回且不改变状态。
     * - 若有上传，将其取消、清空引用，并将状态置为 Failure("取消上传")。
     */
    @MainThread
    fun cancelUpload() {
        val cu = _currentUpload ?: return
        // Cleared before cancelling, so any callback that follows is ignored and the Failure below
        // stays.
        _currentUpload = null
        cu.cancel { }
        state.value = UploadState.Failure("取消上传")
    }

    override fun onCleared() {
        // Cancels any running upload when the ViewModel is destroyed, so no further state updates
        // are applied.
        _currentUpload?.cancel { }
        _currentUpload = null
        super.onCleared()
    }
}
