/*
 * Upload states read by UploadObserver: Idle, Progress with the file index, the total and a
 * percent, Success with per-media lists, and Failure with an optional message.
 */
package cn.com.elrotor.composebase.qiniuupload

sealed class UploadState {
    object Idle : UploadState()

    data class Progress(
        val total: Int,
        val index: Int,
        val progress: Int,
    ) : UploadState()

    data class Success(
        val images: List<String>,
        val videos: List<String>,
        val audios: List<String>,
    ) : UploadState()

    data class Failure(val message: String?) : UploadState()
}
