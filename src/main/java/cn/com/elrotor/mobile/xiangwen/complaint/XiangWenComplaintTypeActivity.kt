/*
 * Acts as a pass-through screen. onCreate reads complaint_type, falling back to "xhn", hands it to
 * launch and finishes at once. launch checks the login state: a logged-in user gets
 * XiangWenComplaintActivity, started from the application context with the type and an analytics
 * event. Otherwise launch shows a toast and opens the login flow from ILoginService. The click
 * handler routes four buttons to the same launch and closes on common_left.
 */
package cn.com.elrotor.mobile.xiangwen.complaint

import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityXwComplaintTypeBinding

class XiangWenComplaintTypeActivity : BaseSlideBackActivity(), View.OnClickListener {

    var complaintType: String = ""

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
         * not an Activity. A null type is passed through as the extra unchanged.
         */
        fun launch(type: String? = "") {
            if (SharedPreferencesTools.isLogin()) {
                val intent = Intent(ComposeBaseApplication.appContext, XiangWenComplaintActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("complaint_type", type)
                ComposeBaseApplication.appContext?.startActivity(intent)
                SPIInstance.analyticsService().onEvent("xiangwen_conplaint")
            } else {
                MyToast.show(ComposeBaseApplication.appContext, "您还未登录,请先登录")
                // The login service is looked up on each call, and no complaint screen is started
                // on this path.
                VocServiceLoader.load(ILoginService::class.java).goToLogin(ComposeBaseApplication.appContext)
            }
        }
    }

    lateinit var viewBinding: ActivityXwComplaintTypeBinding

    // Forwards straight to the complaint form and closes this screen
    private fun initView() {
        launch(complaintType)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityXwComplaintTypeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing extras bundle or a missing key both give "xhn".
        complaintType = intent.extras?.getString("complaint_type") ?: "xhn"
        initView()
    }

    /**
     * All four type buttons pass the same complaintType, so which button was tapped does not
     * change what is launched.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnZiXun -> {
                launch(complaintType)
            }
            R.id.btnJuBao -> {
                launch(complaintType)
            }
            R.id.btnJianYan -> {
                launch(complaintType)
            }

            R.id.btnWeiQuan -> {
                launch(complaintType)
            }
            R.id.common_left -> {
                finish()
            }
        }
    }
}
