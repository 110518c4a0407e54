/*
 * Collects a report (title, content, complaint type, optional department, anonymity, name and
 * phone, up to nine photos) and submits it. onCreate checks login first; if the user is not logged
 * in, it opens the login screen, and the login result either runs initView or closes the screen.
 * initView wires the listeners, builds the gallery config and sets up the photo grid. photoPaths
 * is shared by the grid adapter, the gallery callback and the upload task. Submitting validates
 * the fields, then UploadTask uploads each photo in turn, joins the returned ids and posts the
 * form while a cancellable progress dialog is shown.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.DexterExt
import cn.com.elrotor.mobile.base.util.IDialogCallback
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.CustomDialog
import cn.com.elrotor.mobile.base.widget.MyGridView
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.photo.GlideImageLoader
import cn.com.elrotor.mobile.base.widget.photo.GlidePauseOnScrollListener
import cn.com.elrotor.mobile.base.widget.photo.GridAdapter
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.SelectTypeActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage
import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import cn.finalteam.galleryfinal.model.PhotoInfo

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.kyleduo.switchbutton.SwitchButton

import java.io.File
import java.io.IOException
import java.util.UUID

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Registers the screen with ARouter under this path, so it can be opened by path string.
 */
@Route(path = "/zhengwu/publish")
class BaoLiaoActivity : BaseSlideBackActivity(), View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Read from resources in initUserAndTitleBar; sent with every upload and submit request and
     * added to the agreement page address.
     */
    private var appId = ""


    /**
     * Set only from the department picker result; submitForm does not check it, so the form can be
     * submitted with it empty.
     */
    private var deptId: String = ""
    /**
     * Set from the type picker result; submitForm rejects an empty value or "0".
     */
    private var typeId: String = ""
    /**
     * Prefilled from stored user info and shown in the edit fields by initView; submitForm
     * overwrites it with whatever the field holds.
     */
    private var phone: String = ""
    private var userName: String = ""
    /**
     * Copied from the edit fields in submitForm just before the task starts, because the
     * background task reads these properties directly.
     */
    private var title: String = ""
    private var content: String = ""
    /**
     * Rebuilt inside the task as the comma-joined list of uploaded image ids.
     */
    private var pics = ""
    /**
     * 1 means anonymous and 0 means named; the radio group changes it, and 0 makes submitForm
     * require a name and phone.
     */
    private var anonymous = 1  // 默认匿名

    /**
     * Always true, so onCreate always checks the login state.
     */
    private val needLogin = true
    /**
     * Lets onActivityResult tell the login return apart from the picker results (1002, 1003).
     */
    private val loginRequestCode = 10081


    /**
     * Built by configureGallery; pickPhoto uses whichever config was built last, and initView
     * builds one before the grid can be tapped.
     */
    private lateinit var functionConfig: FunctionConfig
    private var uploadTask: UploadTask? = null
    /**
     * Assigned only when the add cell is tapped; dialogCallback reads it, which works because that
     * callback can fire only from this dialog.
     */
    private lateinit var customDialog: Dialog
    //本地图片的列表集合
    private val selectedPhotos = ArrayList<PhotoInfo>()
    /**
     * Holds chosen image paths in order, plus a trailing empty string as the "add" cell while
     * there are fewer than MAX_PHOTO_COUNT real paths: 3 photos give size 4 ending in "", and 9
     * photos give size 9 with no placeholder. The adapter gets this same list, and UploadTask
     * reads it on a background thread.
     */
    private val photoPaths = ArrayList<String>()
    private val themeConfig by lazy { ThemeConfig.DEFAULT }
    /**
     * Created on first use in setupGridView and bound to photoPaths; changeData is called after
     * every edit to the list.
     */
    private val adapter by lazy { GridAdapter(mContext as Activity, photoPaths, true) }

    companion object {
        private const val EMPTY_STRING = ""
        /**
         * Caps both the grid contents and the gallery multi-select size.
         */
        private const val MAX_PHOTO_COUNT = 9
        /**
         * The camera and gallery codes go to GalleryFinal; the department and type codes come back
         * through onActivityResult.
         */
        private const val REQUEST_CODE_CAMERA = 1000
        private const val REQUEST_CODE_GALLERY = 1001
        private const val REQUEST_CODE_DEPT = 1002
        private const val REQUEST_CODE_TYPE = 1003
    }

    /**
     * item 点击事件
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The last cell with an empty path is the add cell, which opens the chooser. Any other
        // cell is a real photo and offers deletion. With photoPaths ["a","b",""], tapping position
        // 2 opens the chooser and tapping position 0 offers delete.
        if (photoPaths.size - 1 == position && TextUtils.isEmpty(photoPaths[position])) {
            customDialog = CustomDialog(
                mContext, arrayOf("选择照片", "拍照", "取消"), dialogCallback
            )
            customDialog.show()
        } else {
            val dialog = AlertDialog.Builder(mContext)
            dialog.setItems(
                arrayOf("删除"),
                DialogInterface.OnClickListener { dialogInterface, which ->
                    if (which == 0) {
                        // When the grid is full (nine real paths, no placeholder), "" is appended
                        // first so the add cell comes back after removal: 9 → 10 → remove → 8
                        // photos plus "".
                        if (photoPaths.size == MAX_PHOTO_COUNT && !TextUtils.isEmpty(
                                photoPaths[MAX_PHOTO_COUNT - 1])
                        ) {
                            photoPaths.add(EMPTY_STRING)
                        }
                        // The position always refers to a real photo, because the add cell takes
                        // the other branch.
                        photoPaths.removeAt(position)
                        adapter.changeData(photoPaths)
                        // The hint panel shows only when the placeholder alone remains, meaning no
                        // photos are selected.
                        if (photoPaths.size == 1 && EMPTY_STRING == photoPaths[0]) {
                            (findViewById<LinearLayout>(R.id.complaints_pop) as View).visibility =
                                View.VISIBLE
                        } else {
                            (findViewById<LinearLayout>(R.id.complaints_pop) as View).visibility =
                                View.GONE
                        }
                    }
                })
            dialog.create().show()
        }
    }

    private val dialogCallback = object : IDialogCallback {
        // Positions match the three dialog items: 0 opens the gallery, 1 opens the camera, and 2
        // (cancel) only dismisses.
        override fun onItemClick(position: Int) {
            if (customDialog.isShowing) {
                customDialog.dismiss()
            }
            when (position) {
                0 -> openGallery()
                1 -> pickPhoto()
                else -> {
                }
            }
        }
    }

    /**
     * Rebuilds the config before opening, so the selection limit matches how many slots are still
     * free.
     */
    private fun openGallery() {
        //选择图库
        configureGallery()
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, galleryCallback)
    }

    /**
     * Shared by gallery and camera results; both append to photoPaths.
     */
    private val galleryCallback = object : GalleryFinal.OnHanlderResultCallback {
        override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>?) {
            if (null != resultList) {
                // Collects the returned paths, then drops the empty ones, recording that some
                // image could not be read.
                val photoPaths1: MutableList<String> = java.util.ArrayList()
                var imgError = false
                for (photoInfo in resultList) {
                    photoPaths1.add(photoInfo.photoPath)
                }
                val iterator = photoPaths1.iterator()
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove()
                        imgError = true
                    }
                }
                if (photoPaths1.size > 0) {
                    // photoPaths.size - 1 is the current photo count, since the placeholder is
                    // present whenever the picker can be opened. With 4 photos (size 5) and 6 new
                    // ones, 4 + 6 = 10 > 9, so a toast is shown and nothing is added.
                    if (photoPaths.size - 1 + photoPaths1.size > MAX_PHOTO_COUNT) {
                        MyToast.show(mContext, "最多选" + MAX_PHOTO_COUNT + "张照片，请重新选择")
                    } else {
                        // Removes the placeholder, appends the new paths and re-adds the
                        // placeholder only if there is room. With 4 photos plus 5 new: size 5 → 4
                        // → 9, and no placeholder because 9 is not below the cap.
                        photoPaths.removeAt(photoPaths.size - 1)
                        photoPaths.addAll(photoPaths1)
                        if (photoPaths.size < MAX_PHOTO_COUNT) {
                            photoPaths.add(EMPTY_STRING)
                        }
                        adapter.changeData(photoPaths)
                        if (photoPaths.size == 1 && EMPTY_STRING == photoPaths[0]) {
                            (findViewById<LinearLayout>(R.id.complaints_pop) as View).visibility =
                                View.VISIBLE
                        } else {
                            (findViewById<LinearLayout>(R.id.complaints_pop) as View).visibility =
                                View.GONE
                        }
                        // Valid images are already added, so this toast only reports that some
                        // were skipped.
                        if (imgError) {
                            MyToast.show(mContext, "您选择的部分照片无法获取")
                        }
                    }
                } else {
                    // Every returned path was empty, so the list is left unchanged.
                    if (imgError) {
                        MyToast.show(mContext, "您选择的照片无法获取")
                    }
                }
            }
         }

        // Shows the library's error text as is.
        override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        // Hides the soft keyboard of the focused view before validation toasts appear; called only
        // from the submit click.
        val manager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(
            this.currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * 对标题栏进行设置
     */
    private fun initUserAndTitleBar() {
        // Runs before the login check, so name and phone come from whatever user info is stored at
        // that moment; initView later shows them.
        appId = resources.getString(R.string.appid)
        userName = SharedPreferencesTools.getUserInfo(this, "username")
        phone = SharedPreferencesTools.getUserInfo(this, "mobile")
        // A boolean resource chooses the white back icon; this screen is passed as the click
        // listener, which is how common_left reaches onClick.
        if (resources.getBoolean(R.bool.is_back_icon_white)) {
            initCommonTitleBar("我要报料", R.mipmap.icon_back_white, 0, 0, 4, this)
        } else {
            initCommonTitleBar("我要报料", 0, 0, 0, 4, this)
        }
    }

    /**
     * 图片三方的配置
     */
    private fun configureGallery() {
        //自定义配置
        selectedPhotos.clear()
        val imageloader = GlideImageLoader()
        val builder = FunctionConfig.Builder()
        val mOnScrollListener = GlidePauseOnScrollListener(false, true)

        // Sets the selection limit to the free slots. A size outside 1..9 (0 when initView runs
        // before the placeholder exists) allows all 9; otherwise 9 - size + 1 applies, so size 4
        // (3 photos plus "") allows 6. selectedPhotos is cleared, so the picker starts with
        // nothing preselected.
        if (photoPaths.size !in 1..MAX_PHOTO_COUNT) {
            builder.setMutiSelectMaxSize(MAX_PHOTO_COUNT)
        } else {
            builder.setMutiSelectMaxSize(MAX_PHOTO_COUNT - photoPaths.size + 1)
        }
        builder.setEnableCamera(true)
        builder.setEnableEdit(true)
        builder.setEnableCrop(true)
        builder.setEnablePreview(true)
        builder.setSelected(selectedPhotos)
        functionConfig = builder.build()
        val coreConfig = CoreConfig.Builder(mContext, imageloader, themeConfig)
        // GalleryFinal is re-initialised with the new config on every call.
        GalleryFinal.init(coreConfig.setFunctionConfig(functionConfig).setPauseOnScrollListener(mOnScrollListener).setNoAnimcation(false).build())

    }

    /**
     * 设置图片网格的间距和适配器
     */
    private fun setupGridView() {
        // Spreads the leftover width across the gaps between columns. With 1000 px of usable width
        // and 180 px cells: 5 columns, 1000 - 900 = 100 px left, 100 / 4 = 25 px gaps.
        val screenWidth = Tools.get_screenWidth(mContext as Activity) - Tools.dip2px(mContext, 40f)
        val cellWidth = resources.getDimension(R.dimen.x60).toInt()

        val numColumns = (screenWidth / cellWidth)
        val columnSpace = (screenWidth - cellWidth * numColumns) / (numColumns - 1)
        findViewById<MyGridView>(R.id.mGridView)!!.horizontalSpacing = columnSpace
        findViewById<MyGridView>(R.id.mGridView)!!.verticalSpacing = columnSpace
        // Adds the first placeholder before the adapter is attached, so the first render shows
        // only the add cell; this sets up the invariant on photoPaths.
        photoPaths.add(EMPTY_STRING)
        findViewById<MyGridView>(R.id.mGridView)!!.adapter = adapter
        findViewById<MyGridView>(R.id.mGridView)!!.onItemClickListener = this
    }

    /**
     * Copies the fields into the properties the task reads, then checks them in order; the first
     * check that fails shows its toast and stops. A 4-character title stops at the first check.
     * Photos and department are optional.
     */
    private fun submitForm() {
        title = findViewById<EditText>(R.id.edit_title)!!.text.toString()
        content = findViewById<EditText>(R.id.edit_content)!!.text.toString()
        userName = findViewById<EditText>(R.id.edit_name)!!.text.toString()
        phone = findViewById<EditText>(R.id.edit_tell)!!.text.toString()
        when {
            TextUtils.isEmpty(title) || title.length < 5 -> Toast.makeText(mContext, "请填写5个字以上的标题", Toast.LENGTH_SHORT).show()
            TextUtils.isEmpty(content) || content.length < 20 -> Toast.makeText(mContext, "请填写20个字以上的投诉内容", Toast.LENGTH_SHORT).show()
            TextUtils.isEmpty(typeId) || typeId == "0" -> Toast.makeText(mContext, "请选择投诉类型", Toast.LENGTH_SHORT).show()
            // Named reports also need a non-empty name and a phone of at least 11 characters;
            // anonymous reports skip these checks.
            anonymous == 0 -> when {
                TextUtils.isEmpty(userName) -> Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show()
                TextUtils.isEmpty(phone) || phone.length < 11 -> Toast.makeText(mContext, "请填写正确的手机号码", Toast.LENGTH_SHORT).show()
                else -> {
                    uploadTask = UploadTask(mContext)
                    uploadTask!!.execute()
                }
            }
            else -> {
                uploadTask = UploadTask(mContext)
                uploadTask!!.execute()
            }
        }
    }


    /**
     * Android6.0权限处理
     */
    private fun pickPhoto() {
        //点击选择权限
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 there are no runtime permissions, so the camera opens directly.
            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, galleryCallback)
        } else {
            // Asks for the camera permission, then for storage inside its success callback; the
            // camera opens only when both are granted, and a refusal of either shows the same
            // toast.
            DexterExt.checkMethodPermission(mContext,Manifest.permission.CAMERA,object : DexterExt.CheckPermissionCallback {

                override fun checkFail() {
                    MyToast.show(mContext, "没有获得权限,授权后才能使用该功能")
                }

                override fun checkSuccess() {
                    DexterExt.checkMethodPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE,object : DexterExt.CheckPermissionCallback {

                        override fun checkFail() {
                            MyToast.show(mContext, "没有获得权限,授权后才能使用该功能")
                        }

                        override fun checkSuccess() {

                            if (Build.VERSION.SDK_INT < 24) {
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, galleryCallback)
                            } else {
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, galleryCallback)
                            }
                        }
                    })


                }
            })
        }
    }

    /**
     * Wires the listeners and prefills the fields. configureGallery runs before setupGridView, so
     * functionConfig exists before any cell can be tapped.
     */
    private fun initView() {

        findViewById<LinearLayout>(R.id.ll_dept_select)!!.setOnClickListener(this) // 部门
        findViewById<LinearLayout>(R.id.ll_type_select)!!.setOnClickListener(this) // 类型
        findViewById<TextView>(R.id.tv_agreement)!!.setOnClickListener(this) // 协议
        findViewById<Button>(R.id.btn_submit)!!.setOnClickListener(this) // 提交报料
        // The agreement switch alone controls whether submit is enabled and which background it
        // shows.
        findViewById<SwitchButton>(R.id.sb_default)!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    findViewById<Button>(R.id.btn_submit)!!.setEnabled(true)
                    findViewById<Button>(R.id.btn_submit)!!.setBackgroundResource(R.drawable.wenzheng_button_selector_bg)
                } else {
                    findViewById<Button>(R.id.btn_submit)!!.setEnabled(false)
                    findViewById<Button>(R.id.btn_submit)!!.setBackgroundResource(R.drawable.wenzheng_button_bg_false)
                }
            }
        })
        findViewById<RadioGroup>(R.id.radioGroup_anonymous)!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // The first radio child means anonymous and the second means named; choices are
                // matched by child id.
                if (checkedId == group.getChildAt(0).id) { // 勾选了匿名
                    anonymous = 1
                } else if (checkedId == group.getChildAt(1).id) { // 未勾选匿名
                    anonymous = 0
                }
            }
        })
        // 协议未勾选，按钮禁用
        findViewById<Button>(R.id.btn_submit)!!.setEnabled(false)
        // Submit starts disabled until the agreement switch is turned on.
        findViewById<Button>(R.id.btn_submit)!!.setBackgroundResource(R.drawable.wenzheng_button_bg_false)
        findViewById<EditText>(R.id.edit_tell)!!.setText(phone)
        findViewById<EditText>(R.id.edit_name)!!.setText(userName)
        findViewById<TextView>(R.id.tv_area)!!.setText(resources.getString(R.string.areaName))
        // photoPaths is still empty here, so the first config allows the full nine.
        configureGallery()
        setupGridView()
    }

    /**
     * The picker results carry serializable beans under "dept" and "type", and their ids fill
     * deptId and typeId. The login branch ignores resultCode and checks the stored login state
     * instead: logged in runs initView, otherwise the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == REQUEST_CODE_DEPT && resultCode == Activity.RESULT_OK) {// 选择部门
            val dept = data?.getSerializableExtra("dept") as DeptListPackage.DataListBean
            findViewById<TextView>(R.id.tv_dept)!!.setText(dept.gov_name)
            deptId = dept.gov_id
        } else if (requestCode == REQUEST_CODE_TYPE && resultCode == Activity.RESULT_OK) {// 选择投诉类型
            val type = data?.getSerializableExtra("type") as WenZhengTypePackage.DataListBean
            findViewById<TextView>(R.id.tv_type)!!.setText(type.title)
            typeId = type.id
        } else if (requestCode == loginRequestCode) {
            if (SharedPreferencesTools.isLogin(
                    BaseApplication.INSTANCE
                )
            ) {
                initView()
            } else {
                finish()
            }
        }
    }

    /**
     * Every click, including back, ends by passing the view to Tools.setEnableDelay, which guards
     * against repeated clicks.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
            R.id.btn_submit -> {// 提交
                hideKeyboard()
                submitForm()
            }
            R.id.ll_dept_select -> {
                // Starts the department picker with the isBaoLiao flag; its result returns under
                // REQUEST_CODE_DEPT.
                AnkoInternals.internalStartActivityForResult(
                    this@BaoLiaoActivity, GovDeptActivity::class.java, REQUEST_CODE_DEPT,
                    arrayOf(Pair("isBaoLiao", true))
                )
            }
            R.id.ll_type_select -> {
                AnkoInternals.internalStartActivityForResult(
                    this@BaoLiaoActivity,
                    SelectTypeActivity::class.java,
                    REQUEST_CODE_TYPE,
                    emptyArray()
                )
            }
            R.id.tv_agreement -> {
                // Builds the agreement page address with appId as a query parameter and hands it
                // to the web route.
                val url = "https://portal.example/tousu/wz/userNotice?appid=${appId}"
                ARouter.getInstance()
                    .build("/xhnnews/web")
                    .withString("url", url)
                    .navigation()
            }
        }
        // 防止重复点击
        Tools.setEnableDelay(v)
    }


    /**
     * The layout must be set before the status bar and title bar are set up. initUserAndTitleBar
     * runs first, so initView can prefill name and phone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bao_liao)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            findViewById(R.id.top_bar)
        )
        initUserAndTitleBar()
        //登陆判断
        if (needLogin && !SharedPreferencesTools.isLogin(
                BaseApplication.INSTANCE
            )
        ) {
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录")
            // The views stay unwired until the login result arrives in onActivityResult.
            startActivityForResult(
                Intent(
                    this,
                    LoginActivity::class.java
                ), loginRequestCode
            )
        } else {
            initView()
        }
    }

    /**
     * As an inner class, the task reads the activity's photoPaths, ids and form fields directly
     * from its background thread. Its dialog appears when the task is constructed, before execute.
     * It returns 1 for success, 0 for failure and -1 for cancellation.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class UploadTask(private val context: Context) : AsyncTask<Void, Int, Int>(),
        DialogInterface.OnCancelListener {
        /**
         * Replaced by the server message whenever the submit call returns a response.
         */
        private var resultMessage = "提交失败"
        private val progressDialog: ProgressDialog = ProgressDialog(context)
        private var uploadCount: Int = 0
        /**
         * Sized to the real photo count; it stays null when there are no photos, so no pics
         * parameter is sent.
         */
        private var resultIds: Array<String?>? = null
        @Volatile
        private var running = true
        /**
         * Set in the background after a successful submit and read by onCancelled.
         */
        @Volatile
        private var uploadSuccess = false

        init {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog.setTitle("准备中...")
            progressDialog.setMessage(EMPTY_STRING)
            // The back key can cancel the dialog, but a touch outside it cannot.
            progressDialog.setCancelable(true)
            progressDialog.setOnCancelListener(this)
            progressDialog.setCanceledOnTouchOutside(false)
            progressDialog.show()
        }

        override fun doInBackground(vararg params: Void?): Int? {
            var result = 0// 0失败 1成功 -1中断
            publishProgress(0, 0)// 先回调一下
            val totalImgCount = photoPaths.size
            if (totalImgCount > 1) {// 处理图片(可能包括拍照)
                // Excludes the trailing placeholder: size 4 ending in "" gives 3 uploads, and 9
                // real paths give 9. totalImgCount > 1 means there is at least one real photo,
                // since a single entry is just the placeholder.
                uploadCount =
                    if (photoPaths[totalImgCount - 1] == EMPTY_STRING) totalImgCount - 1 else totalImgCount
                resultIds = arrayOfNulls(uploadCount) // id数组初始化
                var file: File?// 即将上传的图片文件
                for (i in 0 until uploadCount) {
                    // Photos upload one at a time; a missing data object, a missing id or an
                    // IOException aborts the whole task with 0, and nothing is submitted.
                    file = Tools.getImgFile(photoPaths[i])
                    try {
                        val fileName = "${UUID.randomUUID()}.jpg"
                        // Checked before each upload, so a cancel takes effect between images.
                        if (!running) {
                            return -1
                        }


                        val param = XhnCloudAPI.getBaseParams()
                        param.put("appid", appId)
                        param.put(
                            "uid",
                            SharedPreferencesTools.getUserInfo(BaseApplication.INSTANCE, "uid")
                        )
                        param.put("file_name", fileName)
                        param.put("start", "0")
                        val uploadImageBean = ZhengWuApi.uploadImage(param, file)
                        if (uploadImageBean?.data == null){
                            result = 0
                            return result
                        }

                        if (!uploadImageBean.data!!.isJsonObject){
                            result = 0
                            return result
                        }

                        if (!uploadImageBean.data!!.asJsonObject.has("id")){
                            result = 0
                            return result
                        }
                        val data = uploadImageBean.data!!.asJsonObject
                        val e = data.get("id")
                        resultIds!![i] = e.asString

                    } catch (e: IOException) {
                        result = 0
                        e.printStackTrace()
                        return result
                    }

                    // Scales image progress into 0–90: with 3 photos, the bar reads 30, 60 and 90.
                    publishProgress(((i + 1).toDouble() / uploadCount.toDouble() * 90.0).toInt(), i + 1)
                }
            }
            // Reaching 90 marks the start of the submit step, and onProgressUpdate switches the
            // title when it sees 90.
            publishProgress(90, uploadCount)

            // 发布
            val params = XhnCloudAPI.getBaseParams()
            params.put("appid", appId)
            params.put("uid", SharedPreferencesTools.getUserInfo(BaseApplication.INSTANCE, "uid"))
            params.put("gov_id", deptId)
            params.put("type_id", typeId)
            params.put("submitter_name", userName)
            params.put("submitter_phone", phone)
            params.put("title", title)
            params.put("content", content)
            params.put("anonymous", anonymous.toString())
            // Joins the ids with commas and no trailing comma: ["a","b","c"] gives "a,b,c".
            resultIds?.let {
                pics = ""
                for (i in it.indices) {
                    pics = pics + "${if (i < it.size - 1) resultIds?.get(i) + "," else resultIds?.get(i)}"
                }
                params.put("pics", pics)
            }

            try {
                // 提交之前如果已经中断发布
                if (!running) {
                    return -1
                }

                // A null response keeps result 0 with the default message; a statecode other than
                // 1 keeps 0 but shows the server message.
                ZhengWuApi.submitWenZheng(params)?.let {
                    resultMessage = it.message
                    if (it.statecode == 1) {
                        result = 1
                        publishProgress(100, uploadCount)
                        uploadSuccess = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result = 0
            }

            return result
        }

        /**
         * After cancel(true), AsyncTask delivers the outcome to onCancelled instead of
         * onPostExecute.
         */
        override fun onCancel(dialog: DialogInterface) {
            Logcat.I("Dialog onCancel()")
            running = false
            this.cancel(true)
        }

        override fun onCancelled() {
            Logcat.I("upload task is onCancelled() upLoadSuccess = " + uploadSuccess + "----running = " + running)
            // Covers a cancel that came too late: the submit still succeeded, so the user is told
            // the report was published.
            if (uploadSuccess && !running) {// 如果用户在提交投诉接口返回前选择取消,且最终已经成功提交
                MyToast.show(context, "发布成功，编辑审核通过后可见")
            }
        }

        override fun onPreExecute() {
            if (photoPaths.size > 1) {
                progressDialog.setTitle("正在上传照片...")
            }
            super.onPreExecute()
        }

        override fun onProgressUpdate(vararg values: Int?) {
            // values[0] is the percentage for the default 0–100 bar; values[1] is the number of
            // images uploaded so far.
            progressDialog.progress = values[0]!!
            if (photoPaths.size > 1) {
                progressDialog.setMessage("${values[1]}" + " / " + uploadCount)
            }
            if (values[0] == 90) {
                progressDialog.setTitle("正在提交...")
            }
        }

        /**
         * Dismisses the dialog only while it still has a window. Success shows the server message
         * and closes the screen, -1 reports a cancelled publish, and anything else shows
         * resultMessage.
         */
        override fun onPostExecute(result: Int?) {
            Logcat.I("upload task onPostExecute result = ${result!!}")
            if (progressDialog.window != null) {
                progressDialog.dismiss()
            }
            if (result == 1) {
                MyToast.show(context, resultMessage)
                (mContext as Activity).finish()
            } else if (result == -1) {
                MyToast.show(context, "已取消发布")
            } else {
                MyToast.show(context, resultMessage)
            }
            super.onPostExecute(result)
        }
    }
}
