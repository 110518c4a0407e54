/*
 * Holds the state of a form for sending a question to reporters: the text, the question type, the
 * chosen reporter, picture and video paths, and an anonymous flag. Reporter and type lists come
 * from SubmitReporterModel through onLoadFinish, and the form can be written to and read back from
 * a Bundle. Sending takes two calls in order: prepareSubmission freezes the form fields, then
 * submitUploadedFiles adds the uploaded file URLs and calls the API, reporting progress through
 * the state LiveData. Type and reporter ids read from a Bundle are kept pending until a list
 * holding them arrives, and resolveSelections applies them after a restore and after every load.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import android.os.Bundle

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.NewsReporterBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.NewsReporterViewModel

import kotlinx.coroutines.launch

class SubmitReporterViewModel(newsId: String, reporterId: String) : MvvmBaseComposableModel<NewsReporterViewModel>() {
    private var newsId = newsId
    /**
     * Type id read back by restoreState that is still waiting for a matching entry in typeList;
     * resolveSelections sets it to null once matched.
     */
    var pendingTypeId: String? = null
    var pendingReporterId: String? = null
    private var page = 1
    private var pageSize = 9
    private var listEmpty = false
    /**
     * Makes restoreState act only on its first call, so a second call cannot append the same
     * images and videos again.
     */
    private var argsLoaded = false
    var reporterList =
        mutableStateListOf<ReporterListBean.ReporterListItem>()
    /**
     * Default types used until a load returns a non-empty type list; selectedType below starts on
     * the first of them, so this field must stay declared above it.
     */
    private var typeList = mutableStateListOf(
        NewsReporterBean.NewsReporterTypeData("1", "问记者"),
        NewsReporterBean.NewsReporterTypeData("2", "投诉"),
        NewsReporterBean.NewsReporterTypeData("3", "爆料")
    )
    private var reporterId = reporterId
    private val selectedReporter = mutableStateOf<ReporterListBean.ReporterListItem?>(null)
    private val selectedType = mutableStateOf(typeList.firstOrNull())
    private val questionContent = mutableStateOf("")
    private val images = mutableStateListOf<String>()
    private val videos = mutableStateListOf<String>()
    private val anonymous = mutableStateOf(false)
    private val submitting = mutableStateOf(false)

    /** At most this many pictures and one video go with a question (the request takes one video). */
    val maxImageCount = 9
    val maxVideoCount = 1

    /** Other reporters may be picked unless the page was opened to ask one reporter. */
    val canSelectReporter: Boolean
        get() = reporterId.isEmpty()

    /**
     * Snapshot taken by prepareSubmission, so edits made while files upload do not change what is
     * sent.
     */
    private data class Submission(
        val content: String,
        val typeId: String,
        val reporterId: String,
        val newsId: String,
        val reportersId: String
    )

    sealed class SubmissionState {
        object Idle : SubmissionState()
        object Submitting : SubmissionState()
        object Success : SubmissionState()
        object Failure : SubmissionState()
    }

    /**
     * Starts Idle; submitUploadedFiles moves it to Submitting and then to Success or Failure, and
     * cancelSubmission puts it back to Idle.
     */
    private val stateLiveData = MutableLiveData<SubmissionState>(SubmissionState.Idle)
    private var pendingSubmission: Submission? = null

    fun getSelectedReporter() = selectedReporter.value
    fun selectReporter(item: ReporterListBean.ReporterListItem) {
        selectedReporter.value = item
    }

    fun getTypeList() = typeList
    fun getSelectedTypeState() = selectedType
    fun getQuestionContentState() = questionContent
    fun getImages() = images
    fun getVideos() = videos
    fun getAnonymousState() = anonymous
    fun getSubmittingState() = submitting
    val state: LiveData<SubmissionState> = stateLiveData

    override fun createModel(): SubmitReporterModel {
        return SubmitReporterModel(newsId, reporterId, this)
    }


    fun getNewsId() = newsId
    fun setNewsId(newsId: String) {
        this.newsId = newsId
    }

    fun getPage() = page
    fun getPageSize() = pageSize
    fun isListEmpty() = listEmpty
    fun setListEmpty(listEmpty: Boolean) {
        this.listEmpty = listEmpty
    }

    fun restoreState(bundle: Bundle?) {
        if (argsLoaded) return
        argsLoaded = true
        // A null bundle still marks the arguments as loaded, so a later non-null bundle is
        // ignored.
        if (bundle == null) return
        questionContent.value = bundle.getString("questionContent", "")
        images.addAll(bundle.getStringArrayList("questionImages") ?: emptyList())
        videos.addAll(bundle.getStringArrayList("questionVideos") ?: emptyList())
        // The anonymous flag is stored under this key, and saveState writes it under the same key.
        anonymous.value = bundle.getBoolean("questionOperations")
        pendingTypeId = bundle.getString("questionTypeId")
        pendingReporterId = bundle.getString("questionReporterId")
        // If the lists are not loaded yet, nothing matches and the ids stay pending until
        // onLoadFinish calls this again.
        resolveSelections()
    }

    /**
     * Selections are saved as ids only, and as null when nothing is selected.
     */
    fun saveState(state: Bundle) {
        state.putString("questionContent", questionContent.value)
        state.putStringArrayList("questionImages", ArrayList(images))
        state.putStringArrayList("questionVideos", ArrayList(videos))
        state.putBoolean("questionOperations", anonymous.value)
        state.putString("questionTypeId", selectedType.value?.id)
        state.putString("questionReporterId", selectedReporter.value?.id)
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<NewsReporterViewModel>?,
        vararg result: PagingResult?
    ) {
        super.onLoadFinish(model, data, *result)
        // Only the first element of data is read; a null or empty list leaves every field as it
        // was.
        if (data.isNullOrEmpty()) {
            return
        }
        val result = data[0]
        pageSize = result.pageSize
        // With no reporters the selection is cleared; otherwise the previous pick is kept by id,
        // or the first reporter is chosen. For example, a selected id "5" with new ids "3","5"
        // stays on "5", but with "3","4" it moves to "3".
        if (result.reporterList.isEmpty()) {
            listEmpty = true
            reporterList.clear()
            selectedReporter.value = null
        }else{
            reporterList.clear()
            reporterList.addAll(result.reporterList)
            val previousSelection = reporterList.firstOrNull {
                it.id == selectedReporter.value?.id
            }
            selectedReporter.value = previousSelection ?: reporterList.firstOrNull()
        }
        // An empty type list from the server keeps the current types and selection.
        if (result.typeList.isNotEmpty()) {
            typeList.clear()
            typeList.addAll(result.typeList)
            val previousSelection = typeList.firstOrNull {
                it.id == selectedType.value?.id
            }
            selectedType.value = previousSelection ?: typeList.firstOrNull()
        }
        // Restored ids override the default picks made above, once their entries are present.
        resolveSelections()
    }

    /**
     * With anonymous set, the type id is sent as empty. reportersId joins the ids of all loaded
     * reporters and skips null ids, so ids "3","5" give "3,5".
     */
    fun prepareSubmission() {
        submitting.value = true
        pendingSubmission = Submission(
            content = questionContent.value,
            typeId = if (anonymous.value) "" else selectedType.value?.id.orEmpty(),
            reporterId = selectedReporter.value?.id.orEmpty(),
            newsId = newsId,
            reportersId = reporterList.mapNotNull { it.id }.joinToString(",")
        )
    }

    fun cancelSubmission() {
        submitting.value = false
        stateLiveData.value = SubmissionState.Idle
    }

    /**
     * Does nothing unless prepareSubmission ran first, and clears the snapshot at once so a second
     * call cannot send it twice.
     */
    fun submitUploadedFiles(imageUrls: List<String>, videoUrls: List<String>) {
        val submission = pendingSubmission ?: return
        pendingSubmission = null
        stateLiveData.value = SubmissionState.Submitting
        viewModelScope.launch {
            val appApi = XhnRmtApi.getApi(XhnRmtKotlinApiInterface::class.java)
            // Image URLs go as one JSON array, or as an empty string when there are none, and only
            // the first video URL is sent.
            val response = appApi.submitReporterQuestion(
                ComposeBaseApplication.instance!!.getUserToken(),
                submission.content,
                if (imageUrls.isEmpty()) "" else GsonUtils.toJson(imageUrls),
                videoUrls.firstOrNull().orEmpty(),
                submission.typeId,
                submission.reporterId,
                submission.newsId,
                submission.reportersId
            )
            // Any response other than NetworkResponse.Success, whatever the reason, is reported as
            // Failure.
            stateLiveData.value = if (response is NetworkResponse.Success) {
                SubmissionState.Success
            } else {
                SubmissionState.Failure
            }
        }
    }

    /**
     * Passes the new ids to the model before refresh reloads the lists; a non-empty reporterId
     * turns canSelectReporter off.
     */
    fun updateTarget(newsId: String, reporterId: String) {
        this.newsId = newsId
        this.reporterId = reporterId
        (model as SubmitReporterModel).updateParams(newsId, reporterId)
        refresh()
    }

    /**
     * Each pending id is cleared only when it is found, so an id missing from the current lists is
     * tried again on the next call.
     */
    fun resolveSelections() {
        typeList.firstOrNull { it.id == pendingTypeId }?.let {
            selectedType.value = it
            pendingTypeId = null
        }
        reporterList.firstOrNull { it.id == pendingReporterId }?.let {
            selectedReporter.value = it
            pendingReporterId = null
        }
    }

    /**
     * Drops the snapshot without touching the state LiveData, unlike cancelSubmission, which
     * resets it to Idle.
     */
    fun clearPendingSubmission() {
        pendingSubmission = null
        submitting.value = false
    }
}
