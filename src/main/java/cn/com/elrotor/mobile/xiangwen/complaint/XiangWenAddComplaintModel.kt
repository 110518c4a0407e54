/*
 * Runs one complaint submission through SubmissionState: Idle, then Uploading when the draft has
 * media, then Submitting, then Success or Failure. submitDraft stores the draft. With no images or
 * videos it submits at once with empty media fields; otherwise it waits in Uploading until the
 * caller passes the uploaded lists to onUploadComplete. submit sends the draft fields and the
 * stored oauth_token through addComplaint. The observer posts the result and keeps the Disposable,
 * so reset and onCleared can drop an in-flight request.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TsApi
import cn.com.elrotor.mobile.xiangwen.api.XiangWenApiInterface

import io.reactivex.disposables.Disposable

class XiangWenAddComplaintModel : ViewModel() {
    /**
     * Starts at Idle; the public methods set the value directly, while network callbacks use
     * postValue.
     */
    private val state = MutableLiveData<SubmissionState>(SubmissionState.Idle)
    private var subscription: Disposable? = null
    /**
     * The draft set by submitDraft must still be here when submit runs, since submit fails without
     * it.
     */
    private var draft: ComplaintDraft? = null

    val stateLiveData: LiveData<SubmissionState> = state

    fun submitDraft(complaint: ComplaintDraft): Boolean {
        // Returns false while Uploading or Submitting, so a second draft cannot replace one that
        // is in flight.
        if (isBusy) return false
        draft = complaint
        if (complaint.images.isEmpty() && complaint.videos.isEmpty()) {
            submit("", "")
        } else {
            state.value = SubmissionState.Uploading
        }
        return true
    }

    fun onUploadComplete(images: List<String>, videos: List<String>) {
        // Results arriving outside Uploading are dropped, for example after cancelUpload or reset.
        if (state.value != SubmissionState.Uploading) return
        // Images become a JSON array string, or "" when empty, and only the first video is sent.
        // For example, videos ["a", "b"] sends "a", and no videos sends "".
        submit(
            if (images.isEmpty()) "" else GsonUtils.toJson(images)!!,
            videos.firstOrNull().orEmpty(),
        )
    }

    /**
     * Disposes any pending request, clears the draft and returns to Idle from any state.
     */
    fun reset() {
        subscription?.dispose()
        subscription = null
        draft = null
        state.value = SubmissionState.Idle
    }

    /**
     * Only acts during Uploading; no request exists yet, so there is nothing to dispose.
     */
    fun cancelUpload() {
        if (state.value != SubmissionState.Uploading) return
        draft = null
        state.value = SubmissionState.Idle
    }

    val isBusy: Boolean
        get() = state.value == SubmissionState.Uploading || state.value == SubmissionState.Submitting

    override fun onCleared() {
        subscription?.dispose()
        super.onCleared()
    }

    private fun submit(pictures: String, video: String) {
        // Throws IllegalStateException if no draft is stored.
        val complaint = checkNotNull(draft)
        // Switching to Submitting here makes isBusy true before the request starts.
        state.value = SubmissionState.Submitting
        TsApi.getService(XiangWenApiInterface::class.java)
            .addComplaint(
                "1",
                complaint.title,
                complaint.content,
                complaint.name,
                complaint.mobile,
                complaint.realmId,
                complaint.areaId,
                complaint.allowContact,
                complaint.unit,
                pictures,
                video,
                SharedPreferencesTools.getUserInfo("oauth_token"),
                complaint.tsFrom,
            )
            .subscribe(
                object : BaseObserver<VocBaseResponse>(
                    null,
                    object : MvvmNetworkObserver<VocBaseResponse> {
                        override fun onFailure(e: ResponseThrowable) {
                            // postValue is used because the callback thread is not known here; a
                            // null message becomes the string "null".
                            state.postValue(SubmissionState.Failure(e.message.toString()))
                        }

                        override fun onSuccess(t: VocBaseResponse, isFromCache: Boolean) {
                            state.postValue(SubmissionState.Success(t.message.toString()))
                        }
                    },
                ) {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Kept so that reset and onCleared can dispose the request.
                        subscription = disposable
                    }
                },
            )
    }

    /**
     * Idle, Uploading and Submitting are singletons, so the equality checks above compare them by
     * identity.
     */
    sealed class SubmissionState {
        object Idle : SubmissionState()
        object Uploading : SubmissionState()
        object Submitting : SubmissionState()
        data class Success(val message: String) : SubmissionState()
        data class Failure(val message: String) : SubmissionState()
    }

    /**
     * Whether images and videos are empty decides if submitDraft submits at once or waits for
     * uploads.
     */
    data class ComplaintDraft(
        val title: String,
        val content: String,
        val name: String,
        val mobile: String,
        val realmId: String,
        val areaId: String,
        val allowContact: String,
        val unit: String,
        val tsFrom: String,
        val images: List<String>,
        val videos: List<String>,
    )
}
