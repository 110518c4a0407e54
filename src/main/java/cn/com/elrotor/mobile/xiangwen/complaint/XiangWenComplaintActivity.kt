/*
 * Runs a help-request form. The user fills in text fields, picks a region and a topic area from
 * picker dialogs, and adds up to 8 pictures and 1 video. The form state lives in fields and two
 * attachment adapters, and survives recreation through onSaveInstanceState and restoreState.
 * Submitting validates the fields, builds a ComplaintDraft and passes it to
 * XiangWenAddComplaintModel. If there are attachments, it also starts a multi-file upload, whose
 * result comes back through uploadCallback. A LiveData observer drives the loading popup and the
 * submit button from the model's SubmissionState, and a bus event can supply a banner image at any
 * time.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.XwUpdateComplaintImageEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.filepicker.OnXhnFilePickerResultListener
import cn.com.elrotor.mobile.filepicker.XhnFilePicker
import cn.com.elrotor.mobile.filepicker.XhnFileResolver
import cn.com.elrotor.mobile.filepicker.XhnFileType
import cn.com.elrotor.mobile.filepicker.XhnPickedFile
import cn.com.elrotor.mobile.filepicker.XhnSelectionMode
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmDataUtil
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmEntity
import cn.com.elrotor.mobile.xiangwen.common.selectview.realm.RealmPickerDialogFragment
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.CityEntity
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionDataUtil
import cn.com.elrotor.mobile.xiangwen.common.selectview.region.RegionPickerDialogFragment
import cn.com.elrotor.mobile.xiangwen.complaint.adapter.ComplaintsFileRvAdapter
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXiangWenComplaintBinding

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.SimpleCallback

import java.util.ArrayList

class XiangWenComplaintActivity : BaseSlideBackActivity(), View.OnClickListener {

    private lateinit var viewBinding: ActivityXiangWenComplaintBinding
    private lateinit var progressView: LoadingPopupView

    /**
     * Defaults to "1" and is overwritten in onCreate from the "cid" extra before initView uses it
     * to load the area list.
     */
    private var sourceCid = "1"
    private var complaintType = ""
    /**
     * An empty value means no region has been picked. submit refuses to proceed until
     * onRegionPicked or restoreState fills it.
     */
    private var areaId = ""
    private var realmId = ""
    /**
     * Sent to the draft as the string "1" or "0". onContactToggled keeps it in step with
     * cbAllowContact.
     */
    private var allowContactFlag = "1"
    /**
     * An empty value means no banner. When it is set, it is saved and restored so a recreated page
     * shows the same image.
     */
    private var bannerUrl = ""

    /**
     * Obtained through ViewModelProvider, so the model and its submission state outlive
     * configuration changes, unlike the fields above.
     */
    private val viewModel: XiangWenAddComplaintModel by lazy {
        ViewModelProvider(this).get(XiangWenAddComplaintModel::class.java)
    }

    /**
     * Pictures and the video use separate adapter instances with the same item layout. Each is
     * queried independently through getAttachments and getFirstAttachment.
     */
    private val picAdapter: ComplaintsFileRvAdapter by lazy {
        ComplaintsFileRvAdapter(R.layout.item_complaints_select_file, ArrayList())
    }
    private val videoAdapter: ComplaintsFileRvAdapter by lazy {
        ComplaintsFileRvAdapter(R.layout.item_complaints_select_file, ArrayList())
    }

    /**
     * The order matters here. The intent extras are read before initView loads the area data.
     * initView creates progressView before observeSubmission can use it. The adapters are attached
     * before restoreState adds files to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityXiangWenComplaintBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            !XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode),
            false,
            findViewById(R.id.rootView)
        )

        // The activity is passed as the click listener. onClick closes the page for
        // R.id.common_left.
        initCommonTitleBar("我要求助", 0, 0, 0, 4, this)
        applyThemeTint()

        // A missing extra falls back to a fixed default, so the later loads and the draft never
        // receive null.
        sourceCid = intent.getStringExtra("cid") ?: "1"
        complaintType = intent.getStringExtra("complaint_type") ?: "xhn"

        DeclarationPermissionManager.init(mContext, "xiangwen")

        bindRxBus()
        initView()
        setupRecyclers()
        restoreState(savedInstanceState)
        observeSubmission()

        MultiFileUploadWithPopupView.register(this, uploadCallback)
    }

    // 黑夜主题下为标题栏和选择按钮的图标着色
    private fun applyThemeTint() {
        // In light mode, nothing is changed and the layout's own colors stay.
        if (!XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) return
        findViewById<TextView>(R.id.common_center)!!
            .setTextColor(getColor(R.color.xhn_xw_form_label))
        val iconTint = ColorStateList.valueOf(getColor(R.color.xhn_my_comment_icon))
        findViewById<ImageView>(R.id.common_left)!!.imageTintList = iconTint
        // Only the direct ImageView children of the two selector rows get the tint. Text children
        // keep their color.
        for (group in listOf(viewBinding.btnSelectRealm, viewBinding.btnSelectLocation)) {
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as? ImageView)?.imageTintList = iconTint
            }
        }
    }

    private fun setupRecyclers() {
        videoAdapter.setOnItemChildClickListener { adapter, view, position -> onVideoItemClick(adapter, view, position); true }
        // Each attachment list shows as a 4-column grid.
        viewBinding.rvVideo.layoutManager = GridLayoutManager(this, 4)
        viewBinding.rvVideo.adapter = videoAdapter

        picAdapter.setOnItemChildClickListener { adapter, view, position -> onPicItemClick(adapter, view, position); true }
        viewBinding.rvPictures.layoutManager = GridLayoutManager(this, 4)
        viewBinding.rvPictures.adapter = picAdapter
    }

    private fun observeSubmission() {
        // On every state change, the submit button is enabled only when the agreement box is
        // ticked and the model is not busy. This matches the rule that onAgreementToggled applies
        // when the box changes.
        viewModel.stateLiveData.observe(this) { state ->
            viewBinding.btnSubmit.isEnabled = viewBinding.cbAgreement.isChecked && !viewModel.isBusy
            when (state) {
                XiangWenAddComplaintModel.SubmissionState.Submitting -> {
                    // The loading popup is shown only in this state, and the isShow check avoids
                    // showing it twice if Submitting arrives again.
                    progressView.setTitle("正在提交,请稍后...")
                    if (!progressView.isShow()) progressView.show()
                }

                is XiangWenAddComplaintModel.SubmissionState.Success -> {
                    // Success and Failure both reset the model and close the popup and show the
                    // model's message. Only Success also closes the page, so after a failure the
                    // user keeps the filled form.
                    viewModel.reset()
                    progressView.dismiss()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                    finish()
                }

                is XiangWenAddComplaintModel.SubmissionState.Failure -> {
                    viewModel.reset()
                    progressView.dismiss()
                    Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                }

                XiangWenAddComplaintModel.SubmissionState.Idle -> {
                    progressView.dismiss()
                }

                // Idle and Uploading only hide the loading popup.
                XiangWenAddComplaintModel.SubmissionState.Uploading -> {
                    progressView.dismiss()
                }
            }
        }
    }

    private fun initView() {
        // 加载省市区
        RegionDataUtil.load()
        // 加载来信领域
        RealmDataUtil.load(sourceCid, complaintType)

        viewBinding.btnSelectLocation.setOnClickListener(this)
        viewBinding.btnSelectRealm.setOnClickListener(this)
        viewBinding.tvAgreement.setOnClickListener(this)
        viewBinding.btnSubmit.setOnClickListener(this)
        viewBinding.cbAllowContact.setOnCheckedChangeListener { button, checked ->
            onContactToggled(button, checked)
        }

        viewBinding.cbAgreement.setOnCheckedChangeListener { button, checked ->
            onAgreementToggled(button, checked)
        }

        // Name and mobile are prefilled from stored user info. restoreState runs later, so saved
        // values from a recreated page replace these.
        viewBinding.etName.setText(SharedPreferencesTools.getUserInfo("nickname"))
        viewBinding.etMobile.setText(SharedPreferencesTools.getUserInfo("mobile"))

        val builder = XPopup.Builder(mContext)
        val popupInfo: PopupInfo = builder.popupInfo
        // 黑夜主题 设置为黑夜
        popupInfo.isDarkTheme = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)
        // The loading popup cannot be closed by touching outside it. It goes away only through
        // dismiss calls from the observer or onDestroy.
        popupInfo.isDismissOnTouchOutside = false
        popupInfo.xPopupCallback = object : SimpleCallback() {}
        progressView = builder.asLoading(null)
    }

    private fun restoreState(bundle: Bundle?) {
        // A null bundle means a fresh start, and then only the defaults and prefilled values
        // apply.
        if (bundle == null) return
        viewBinding.etTitle.setText(bundle.getString("complaint_title"))
        viewBinding.etContent.setText(bundle.getString("complaint_content"))
        viewBinding.etName.setText(bundle.getString("complaint_name"))
        viewBinding.etMobile.setText(bundle.getString("complaint_mobile"))
        viewBinding.etUnit.setText(bundle.getString("complaint_unit"))
        areaId = bundle.getString("complaint_area_id", "")
        realmId = bundle.getString("complaint_realm_id", "")
        // The saved display name is applied only when an id was saved. Otherwise the view keeps
        // its placeholder text and color, even though onSaveInstanceState always stores the text.
        if (areaId.isNotEmpty()) {
            viewBinding.tvArea.text = bundle.getString("complaint_area_name")
            viewBinding.tvArea.setTextColor(getColor(R.color.xhn_xw_form_input_text))
        }
        if (realmId.isNotEmpty()) {
            viewBinding.tvRealm.text = bundle.getString("complaint_realm_name")
            viewBinding.tvRealm.setTextColor(getColor(R.color.xhn_xw_form_input_text))
        }
        // Both boxes default to checked when the key is missing.
        viewBinding.cbAllowContact.isChecked = bundle.getBoolean("complaint_allow_contact", true)
        viewBinding.cbAgreement.isChecked = bundle.getBoolean("complaint_agreement", true)
        bundle.getStringArrayList("complaint_pictures")?.let {
            picAdapter.addFiles(it)
        }
        // The saved video path may be null when no video was chosen, in which case nothing is
        // added.
        bundle.getString("complaint_video_path")?.let {
            videoAdapter.addFile(it)
        }
        bannerUrl = bundle.getString("complaint_banner", "")
        if (bannerUrl.isNotEmpty()) {
            viewBinding.ivBanner.visibility = View.VISIBLE
            CommonTools.loadImage(this, bannerUrl, viewBinding.ivBanner)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("complaint_title", viewBinding.etTitle.text.toString())
        outState.putString("complaint_content", viewBinding.etContent.text.toString())
        outState.putString("complaint_name", viewBinding.etName.text.toString())
        outState.putString("complaint_mobile", viewBinding.etMobile.text.toString())
        outState.putString("complaint_unit", viewBinding.etUnit.text.toString())
        outState.putString("complaint_area_id", areaId)
        outState.putString("complaint_area_name", viewBinding.tvArea.text.toString())
        outState.putString("complaint_realm_id", realmId)
        outState.putString("complaint_realm_name", viewBinding.tvRealm.text.toString())
        outState.putBoolean("complaint_allow_contact", viewBinding.cbAllowContact.isChecked)
        outState.putBoolean("complaint_agreement", viewBinding.cbAgreement.isChecked)
        // The attachment list is copied into an ArrayList because putStringArrayList requires that
        // type.
        outState.putStringArrayList("complaint_pictures", ArrayList(picAdapter.getAttachments()))
        outState.putString("complaint_video_path", videoAdapter.getFirstAttachment())
        outState.putString("complaint_banner", bannerUrl)
        super.onSaveInstanceState(outState)
    }

    /**
     * The upload result flows back here. Success hands the image and video URLs to the model, the
     * audio list is not used, and failure ignores the message and only cancels the upload state in
     * the model.
     */
    private val uploadCallback = object : UploadCallback {
        override fun onFailure(message: String?) {
            // Failure ignores the message and only cancels the upload state in the model.
            viewModel.cancelUpload()
        }

        override fun onSuccess(
            uploadedImageUrlList: List<String>,
            uploadedVideoUrlList: List<String>,
            uploadedAudioUrlList: List<String>
        ) {
            // Only the image and video URL lists are passed on, so the audio list is dropped.
            viewModel.onUploadComplete(uploadedImageUrlList, uploadedVideoUrlList)
        }
    }

    private fun hideKeyboard() {
        // The keyboard is hidden before a picker dialog opens, so the dialog is not covered.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.common_left -> {
                finish()
            }

            R.id.btnSelectLocation -> {
                hideKeyboard()
                val dialog = RegionPickerDialogFragment.newInstance(false).apply {
                    selectedListener = { provinceIndex, province, cityIndex, city, districtIndex, district ->
                        onRegionPicked(provinceIndex, province, cityIndex, city, districtIndex, district)
                    }
                }
                // This cast assumes mContext is an AppCompatActivity, so the dialog can use its
                // supportFragmentManager.
                dialog.showDialog((mContext as AppCompatActivity).supportFragmentManager)
            }

            R.id.btnSubmit -> {
                // Submit returns early, so the 2000 ms double-click guard below is never applied
                // to it. Repeat taps are stopped instead by the isBusy check in submit.
                submit()
                return
            }

            R.id.tvAgreement -> {
                SPIInstance.webService.openUrl(
                    ComposeBaseApplication.appContext,
                    "https://complaint.example/touch/view/agreement.html"
                )
            }

            R.id.btnSelectRealm -> {
                hideKeyboard()
                val dialog = RealmPickerDialogFragment.newInstance(false).apply {
                    optionsListener = { firstIndex, first, secondIndex, second, thirdIndex, third ->
                        onRealmPicked(firstIndex, first, secondIndex, second, thirdIndex, third)
                    }
                }
                dialog.showDialog((mContext as AppCompatActivity).supportFragmentManager)
            }
        }
        // Every other branch, and clicks on unknown ids, fall through to this guard.
        CommonTools.preventDoubleClick(view, 2000)
    }

    private fun onPicItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        when (view.id) {
            R.id.iv_cover -> {
                // Only a null entry acts as the add slot. Tapping the cover of an existing picture
                // does nothing.
                if (adapter.data[position] == null) {
                    // The size includes the null entry being tapped, hence the + 1.
                    // openImagePicker checks the limit again using the real attachment count.
                    if (adapter.data.size < MAX_PICTURE_COUNT + 1) {
                        openImagePicker() //开启图片选择
                    } else {
                        Toast.makeText(this, "您最多只能选择8张照片", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            R.id.iv_del -> {
                // Deleting removes the entry directly from the adapter, so the next getAttachments
                // call and the saved state no longer include it.
                adapter.remove(position)
            }
        }
    }

    private fun pickMedia(video: Boolean) {
        if (video) {
            openVideoPicker()
        } else {
            openImagePicker()
        }
    }

    private fun onVideoItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        when (view.id) {
            R.id.iv_cover -> {
                if (adapter.data[position] == null) {
                    if (adapter.data.size < MAX_VIDEO_COUNT + 1) {
                        pickMedia(video = true) // 开启视频选择
                    } else {
                        Toast.makeText(this, "您最多只能选择1个视频", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            R.id.iv_del -> {
                adapter.remove(position)
            }
        }
    }

    private fun openImagePicker() {
        // The picker is capped at the free slots. For example, with 5 pictures already chosen,
        // remain is 8 - 5 = 3.
        val remain = MAX_PICTURE_COUNT - picAdapter.getAttachments().size
        if (remain <= 0) {
            Toast.makeText(this, "您最多只能选择8张照片", Toast.LENGTH_SHORT).show()
            return
        }
        // The picker opens only after the user confirms in the permission flow. Nothing happens on
        // other outcomes.
        DeclarationPermissionManager.requestPermission(
            "XiangWenComplaintActivity_File_Pick",
            DeclarationPermissionManager.getFilePickPermissions(),
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun confirm() {
                    XhnFilePicker.Builder(this@XiangWenComplaintActivity, XhnFileType.IMAGE)
                        .setSelectionMode(XhnSelectionMode.MULTIPLE)
                        .setMaxSelectCount(remain)
                        .start(object : OnXhnFilePickerResultListener {
                            override fun onResult(result: java.util.ArrayList<XhnPickedFile>) {
                                // Each picked file is resolved to a path, and results that resolve
                                // to null or an empty string are skipped silently.
                                result.forEach { file ->
                                    val resolved = XhnFileResolver.resolvePath(this@XiangWenComplaintActivity, file)
                                    if (resolved != null && !TextUtils.isEmpty(resolved)) picAdapter.addFile(resolved)
                                }
                            }
                            override fun onCancel() {}
                        })
                }
            }, false
        )
    }

    private fun openVideoPicker() {
        // The remaining count is either 1 or 0. It is 1 with no video chosen, and 0 once a video
        // exists, which shows the toast.
        val remain = MAX_VIDEO_COUNT - (if (videoAdapter.getFirstAttachment() != null) 1 else 0)
        if (remain <= 0) {
            Toast.makeText(this, "您最多只能选择1个视频", Toast.LENGTH_SHORT).show()
            return
        }
        DeclarationPermissionManager.requestPermission(
            "XiangWenComplaintActivity_File_Pick",
            DeclarationPermissionManager.getFilePickPermissions(),
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun confirm() {
                    XhnFilePicker.Builder(this@XiangWenComplaintActivity, XhnFileType.VIDEO)
                        .setSelectionMode(XhnSelectionMode.SINGLE)
                        .setMaxSelectCount(remain)
                        .showImage(false)
                        .start(object : OnXhnFilePickerResultListener {
                            override fun onResult(result: java.util.ArrayList<XhnPickedFile>) {
                                // Only the first result is used, and an empty result list adds
                                // nothing.
                                val file = result.firstOrNull() ?: return
                                val resolved = XhnFileResolver.resolvePath(this@XiangWenComplaintActivity, file)
                                if (resolved != null && !TextUtils.isEmpty(resolved)) videoAdapter.addFile(resolved)
                            }
                            override fun onCancel() {}
                        })
                }
            }, false
        )
    }

    @Subscribe
    fun onUpdateImageEvent(event: XwUpdateComplaintImageEvent) {
        // An empty URL is ignored, so a previous banner stays visible. A new one replaces
        // bannerUrl so it is saved on recreation.
        if (event.url.isNotEmpty()) {
            bannerUrl = event.url
            viewBinding.ivBanner.visibility = View.VISIBLE
            CommonTools.loadImage(this, event.url, viewBinding.ivBanner)
        }
    }

    private fun submit() {
        // A submission already running in the model blocks a new one, before any validation.
        if (viewModel.isBusy) {
            return
        }
        // 校验内容
        if (TextUtils.isEmpty(viewBinding.etTitle.text)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show()
            return
        } else {
            val title = viewBinding.etTitle.text!!
            // The length counts characters. For example, a 4-character title is rejected, while a
            // 5-character one passes.
            if (title.length < 5) {
                Toast.makeText(this, "标题不能少于5个字", Toast.LENGTH_SHORT).show()
                return
            }
        }
        if (TextUtils.isEmpty(viewBinding.etContent.text)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(viewBinding.etName.text)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(viewBinding.etMobile.text)) {
            Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(realmId)) {
            Toast.makeText(this, "请选择领域", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(areaId)) {
            Toast.makeText(this, "请选择事发地区", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(viewBinding.etUnit.text)) {
            Toast.makeText(this, "涉及单位不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        // Snapshots are taken so the draft and the upload use the same lists even if the adapters
        // change afterwards. listOfNotNull gives either zero or one video.
        val pictures = picAdapter.getAttachments().toList()
        val videos = listOfNotNull(videoAdapter.getFirstAttachment())
        val draft = XiangWenAddComplaintModel.ComplaintDraft(
            viewBinding.etTitle.text.toString(),
            viewBinding.etContent.text.toString(),
            viewBinding.etName.text.toString(),
            viewBinding.etMobile.text.toString(),
            realmId,
            areaId,
            allowContactFlag,
            viewBinding.etUnit.text.toString(),
            complaintType,
            pictures,
            videos
        )
        // If the model declines the draft, no upload is started.
        if (!viewModel.submitDraft(draft)) {
            return
        }
        // The upload starts only when there are attachments. Its outcome reaches the model through
        // uploadCallback, which was registered in onCreate.
        if (pictures.isNotEmpty() || videos.isNotEmpty()) {
            MultiFileUploadWithPopupView.upload(
                this,
                pictures,
                videos,
                null,
                "tousu",
                uploadCallback
            )
        }
    }

    private fun onContactToggled(button: CompoundButton, checked: Boolean) {
        // The button argument is unused, and only the checked flag decides the value.
        allowContactFlag = if (checked) "1" else "0"
    }

    private fun onAgreementToggled(button: CompoundButton, checked: Boolean) {
        // Ticking the box enables submit only if the model is idle. Unticking it always disables
        // the button, and the background drawable is switched to match.
        if (checked) {
            viewBinding.btnSubmit.isEnabled = !viewModel.isBusy
            viewBinding.btnSubmit.setBackgroundResource(R.drawable.xiangwen_complaint_button_selector_bg)
        } else {
            viewBinding.btnSubmit.isEnabled = false
            viewBinding.btnSubmit.setBackgroundResource(R.drawable.xiangwen_complaint_button_bg_false)
        }
    }

    /** Receives the form's picture (XwUpdateComplaintImageEvent) while the page lives. */
    override fun bindRxBus() {
        RxBus.getInstance().register(this)
    }

    override fun onDestroy() {
        // Unregistering here stops bus events from reaching a destroyed page, and the popup is
        // dismissed before super finishes destruction.
        RxBus.getInstance().unregister(this)
        progressView.dismiss()
        super.onDestroy()
    }


    private fun onRegionPicked(
        provinceIndex: Int, province: CityEntity?,
        cityIndex: Int, city: CityEntity?,
        districtIndex: Int, district: CityEntity?
    ) {
        // The area is set only when all three levels are chosen. The label joins the names, for
        // example "A", "B" and "C" become "ABC", and the district id becomes areaId.
        if (province != null && city != null && district != null) {
            viewBinding.tvArea.text = "${province.name}${city.name}${district.name}"
            // The text color is changed only in dark mode.
            if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) {
                viewBinding.tvArea.setTextColor(getColor(R.color.xhn_xw_form_input_text))
            }
            areaId = district.id
        }
    }

    private fun onRealmPicked(
        firstIndex: Int, first: RealmEntity?,
        secondIndex: Int, second: RealmEntity?,
        thirdIndex: Int, third: RealmEntity?
    ) {
        // Only the first level is used. Its name is shown and its id becomes realmId, and the
        // second and third levels are ignored.
        if (first != null) {
            viewBinding.tvRealm.text = first.name
            if (XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode)) {
                viewBinding.tvRealm.setTextColor(getColor(R.color.xhn_xw_form_input_text))
            }
            realmId = first.id
        }
    }

    companion object {
        /**
         * These caps are used by the item click checks and by the remaining-count calculations in
         * the two pickers.
         */
        const val MAX_PICTURE_COUNT = 8  // 最多选择图片数量
        const val MAX_VIDEO_COUNT = 1  // 最多选择视频数量
    }
}
