package cn.com.elrotor.mobile.base.mvvm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper

/**
 * Base of the data-bound list fragments: binds [getLayoutId], makes the fragment's [viewModel],
 * shows its items through [onNetworkResponded] and its status in the tips over the view given to
 * [initTips].
 */
abstract class MvvmFragment<V : ViewDataBinding, VM : MvvmBaseViewModel<D>, D> : BaseFragment(), Observer<Any?> {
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
    open fun onNetworkResponded(data: ArrayList<D>?, success: Boolean) = onNetworkResponded(data as List<D>?, success)

    /** The same, for the pages that take the items as a List. */
    open fun onNetworkResponded(data: List<D>?, success: Boolean) {
    }

    open fun getTipsEmptyResource(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        contentView = viewDataBinding.root
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewModel = createViewModel()
        viewModel.dataList.observe(viewLifecycleOwner) { onNetworkResponded(it, true) }
        viewModel.viewStatus.observe(viewLifecycleOwner, this)
        onViewCreated()
        viewModel.startFirstLoad()
    }

    /** Follows the view model's status with the tips. */
    override fun onChanged(value: Any?) {
        when (value) {
            ViewStatus.LOADING -> showLoading()
            ViewStatus.EMPTY -> tipsHelper?.showEmpty(getTipsEmptyResource())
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
