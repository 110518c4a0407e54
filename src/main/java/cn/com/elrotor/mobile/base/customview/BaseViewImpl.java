/*
 * A LinearLayout base for custom item views that inflate a data-bound layout chosen by subclasses
 * and display a BaseViewModel. init inflates the layout from setViewLayoutId, routes root clicks
 * to the action listener and onRootClick, and can wrap the content in a swipe menu with a delete
 * button. setData stores the model, lets the subclass fill the views, flushes pending bindings,
 * then calls onDataUpdated. The delete button posts a removal event carrying the current model on
 * RxBus.
 */
package cn.com.elrotor.mobile.base.customview;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.databinding.EasySwipeMenuLayoutBinding;
import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.base.rxbus.RxBus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public abstract class BaseViewImpl<T extends ViewDataBinding, S extends BaseViewModel> extends LinearLayout implements
        BaseDataBindingView<S>,
        IView<S>,
        View.OnClickListener {
    //基础view绑定，传入的xml中必须bindData必须继承baseViewModel，foot view除外
    protected T dataBinding;
    //绑定无引用的ViewModel
    private S viewModel;
    //通用Action Listener
    private IActionListener mListener;
    /**
     * 删除按钮菜单项
     */
    private EasySwipeMenuLayoutBinding easySwipeMenuLayoutBinding;

    /**
     * Hook run at the end of setData, after bindings are executed; empty by default.
     */
    protected void onDataUpdated() {

    }

    @Override
    public void setActionListener(IActionListener actionListener) {
        mListener = actionListener;
    }

    @Override
    public void setStyle(int styleId) {

    }


    public BaseViewImpl(Context context, boolean haveDelete) {
        super(context);
        init(haveDelete);
    }

    public BaseViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public BaseViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(false);
    }

    public BaseViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    /**
     * A layout id of 0 skips inflation entirely, leaving dataBinding null and the view empty.
     */
    public void init(boolean haveDelete) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (setViewLayoutId() != 0) {
            // attachToParent is false so the root can be added either directly or inside the swipe
            // menu.
            dataBinding = DataBindingUtil.inflate(inflater, setViewLayoutId(), this, false);

            this.dataBinding.getRoot().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the clicked root and the current model, which is null
                    // until setData has run.
                    if (mListener != null) {
                        mListener.onAction(v, viewModel);
                    }
                    onRootClick(v);
                }
            });

            if (haveDelete) {
                // 生成删除按钮的item layout，并把内容 Item layout 放入其中
                easySwipeMenuLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.easy_swipe_menu_layout, this, false);
                easySwipeMenuLayoutBinding.main.addView(dataBinding.getRoot());
                this.addView(easySwipeMenuLayoutBinding.getRoot());
                // 设置删除按钮点击
                easySwipeMenuLayoutBinding.right.setOnClickListener(this);
                // Returning here stops the content root from being added a second time. It already
                // has a parent inside the swipe menu, so adding it again would throw.
                return;
            }
            this.addView(dataBinding.getRoot());
        }
    }

    @Override
    public View getRootView() {
        // Returns the inflated content root instead of the window root; throws
        // NullPointerException when no layout was inflated.
        return dataBinding.getRoot();
    }

    //统一的进入点击事件
    public void jump(View v) {
        // Needs setData to have run first; a null viewModel throws here.
        IntentUtil.startIntent(v.getContext(), viewModel.router, v);
    }

    //统一的加载数据
    @Override
    public void setData(S data) {
        this.viewModel = data;
        // The subclass fills the views before executePendingBindings, so its binding changes are
        // applied immediately rather than on the next frame.
        setDataToView(viewModel);
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
        onDataUpdated();
    }

    /**
     * 删除当前条目
     */
    @Override
    public void onClick(View v) {
        // Within this class only the swipe menu's delete button registers this listener, so the
        // event carries whatever model is currently bound.
        RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(viewModel));
    }
}
