package cn.com.elrotor.mobile.base.mvvm.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils

/**
 * Base of the data-bound list pages: binds [getLayoutId], makes the page's [viewModel], shows its
 * items through [onNetworkResponded] and its status in the tips laid over the view given to
 * [initTips].
 */
abstract class MvvmActivity<V : ViewDataBinding, VM : MvvmBaseViewModel<D>, D> : BaseSlideBackActivity(), Observer<Any?> {
    lateinit var viewDataBinding: V
    lateinit var viewModel: VM
    /** The tips of the base page ([tips]), under the name the data-bound pages use. */
    var tipsHelper: DefaultTipsHelper?
        get() = tips
        set(value) {
            tips = value
        }

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun onViewCreated()

    abstract fun getFragmentTag(): String

    /** The items so far, each time they change (success true), or after a failed load (false). */
    abstract fun onNetworkResponded(data: List<D>?, success: Boolean)

    open fun isLightStatusBar(): Boolean = true

    /** The view moved below the status bar; null keeps the layout as it is. */
    open fun getImmersedTopView(): View? = null

    open fun getNoDataResID(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        viewDataBinding.lifecycleOwner = this
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, isLightStatusBar(), false, getImmersedTopView())
        needStatusBar()
        viewModel = createViewModel()
        viewModel.dataList.observe(this) { onNetworkResponded(it, true) }
        viewModel.viewStatus.observe(this, this)
        onViewCreated()
        viewModel.startFirstLoad()
    }

    /** Follows the view model's status with the tips. */
    override fun onChanged(value: Any?) {
        when (value) {
            ViewStatus.LOADING -> showLoading()
            ViewStatus.EMPTY -> tipsHelper?.showEmpty(getNoDataResID())
            ViewStatus.REFRESH_ERROR -> {
                onNetworkResponded(viewModel.dataList.value, false)
                tipsHelper?.showError(true, viewModel.errorMessage.value)
            }
            ViewStatus.LOAD_MORE_FAILED -> onNetworkResponded(viewModel.dataList.value, false)
            ViewStatus.SHOW_CONTENT, ViewStatus.NO_MORE_DATA -> showSuccess()
            else -> Unit
        }
    }
}
