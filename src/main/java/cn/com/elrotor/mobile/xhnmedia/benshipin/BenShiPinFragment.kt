/*
 * Hosts the short-video tab page. It builds an action bar from the fragment arguments, wires the
 * works, record and call buttons, and subscribes to RxBus events that open the works page or start
 * a submission. onViewCreated runs setup in a fixed order: action bar, then views, then the bus
 * binding, which onDestroy undoes. Each publish path first passes a permission check before
 * calling BenShiPinService.startPublish. The record button also requires a logged-in user and
 * otherwise sends the user to the login service.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.actionbar.views.ActionBar
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinOpenActEvent
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinSubmitEvent
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.benshipin.BenShiPinService
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.common.utils.DexterExt
import cn.com.elrotor.mobile.common.utils.Tools
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentBenMediaBinding
import com.quick.qt.analytics.autotrack.ClickTracker

/**
 * @comment 本视频页面
 */
class BenShiPinFragment : BaseFragment() {
    val permissionRequestCode = 10111
    /**
     * Loaded once at construction and used only by onSubmitEvent; the record button loads its own
     * instance when tapped.
     */
    private val benShiPinService = VocServiceLoader.load(BenShiPinService::class.java)
    
    /**
     * View注册点
     */
    private lateinit var viewBinding: FragmentBenMediaBinding
    /**
     * Stays null until setupActionBar runs from onViewCreated.
     */
    var actionBar: ActionBar? = null




    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        viewBinding = FragmentBenMediaBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This step needs the inflated binding, because it adds into flTitle, and it needs the
        // fragment arguments for the title.
        setupActionBar()
        initViews()
        bindRxBus()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for permissionRequestCode are handled. An empty grant array, as from a
        // cancelled request, is treated as denied, and only the first permission's result is
        // looked at.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Permission denied.
            } else {
                // This goes back through callPhone, so the number is dialled only after DexterExt
                // also reports the permission granted.
                callPhone()
            }
        }
    }

    private fun setupActionBar(){
        val actionBarParams = ActionBarParams()
        actionBarParams.run {
            style = R.array.action_bar_config_for_other_tabs_xhn
            // requireArguments throws if the fragment was created without arguments; a missing
            // title falls back to an empty string.
            title.value = requireArguments().getString("title") ?: ""
            if (resources.getBoolean(R.bool.is_show_other_topbar_bg))
                backgroundResId = R.drawable.other_topbar_bg
        }
        actionBar = ActionBar(context, actionBarParams)
        // Index 0 puts the bar before any children flTitle already has.
        viewBinding.flTitle.addView(actionBar, 0)
    }
    fun initActionBar() {
        // Each call builds a new ActionBar, inserts it at the front of flTitle and replaces the
        // actionBar reference.
        this.setupActionBar()
    }




    private fun initViews() {
        viewBinding.llWeb.setOnClickListener { onWorksClick(it) }
        viewBinding.tvTitle.init()
        viewBinding.btnFab.setOnClickListener { onRecordFabClick(it) }
        viewBinding.btnCallPhone.setOnClickListener { onCallPhoneClick(it) }
    }

    fun callPhone() {
        // Dialling happens only in onGranted; no other callback is overridden here.
        DexterExt.checkPermissions(
            mContext, listOf(
                Manifest.permission.CALL_PHONE
            ),
            object : DexterExt.CheckPermissionCallback() {
                override fun onGranted() {
                    Tools.makePhoneCall("012300000000")
                }
            })
    }

    @Subscribe
    fun onOpenActEvent(event: BenShiPinOpenActEvent) {
        // Opens the same works page as onWorksClick, with an extra third argument of 1.
        SPIInstance.mediaService.openWorksPage("个人作品集", true, 1)
    }

    @Subscribe
    fun onSubmitEvent(event: BenShiPinSubmitEvent) {
        // Asks for storage, audio and camera permissions. Unlike the record button, this path has
        // no login check before publishing.
        DexterExt.checkPermissions(
            mContext, listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
            ),
            object : DexterExt.CheckPermissionCallback() {
                override fun onGranted() {
                    benShiPinService.startPublish(mContext)
                }
            })
    }
    fun onCallPhoneClick(view: View?) {
        callPhone()
        ClickTracker.trackViewOnClick(view)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindRxBus in onViewCreated, so subscriptions last until the fragment itself
        // is destroyed.
        this.unBindRxBus()
    }
    fun onRecordFabClick(view: View?) {
        // The request is tagged bsp_fab and covers only audio and camera, not the storage
        // permission that onSubmitEvent asks for.
        DeclarationPermissionManager.request("bsp_fab", DeclarationPermissionManager.permissionsOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA), object : DeclarationPermissionManager.PermissionClickCallBack() {
            override fun onPermissionGranted() {
                // After permission, a logged-out user gets a toast and is sent to login instead of
                // publishing.
                if (SharedPreferencesTools.isLogin()) {
                    VocServiceLoader.load(BenShiPinService::class.java)?.startPublish(mContext)
                } else {
                    MyToast.show("您还未登录,请先登录")
                    VocServiceLoader.load(ILoginService::class.java).toLogin(mContext)
                }
            }
        })
        // Tracking runs once request returns, whatever the permission callback later does.
        ClickTracker.trackViewOnClick(view)
    }

    fun onWorksClick(view: View?) {
        SPIInstance.mediaService.openWorksPage("个人作品集", true)
        ClickTracker.trackViewOnClick(view)
    }

}
