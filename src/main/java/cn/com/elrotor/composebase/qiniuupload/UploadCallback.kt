package cn.com.elrotor.composebase.qiniuupload

/** The end of an upload of a page's files: their addresses by kind, or the error. */
interface UploadCallback {
    fun onSuccess(uploadedImageUrlList: List<String>, uploadedVideoUrlList: List<String>, uploadedAudioUrlList: List<String>)

    fun onFailure(message: String?)
}
