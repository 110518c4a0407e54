package cn.com.elrotor.mobile.base.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A list item view bound to a data-binding layout: {@link #setViewLayoutId()} names the layout,
 * {@link #setData} keeps the model and hands it to {@link #setDataToView}, and a tap on the item
 * goes to the action listener and then to {@link #onRootClick}.
 */
public abstract class BaseCustomView<T extends ViewDataBinding, S> extends LinearLayout implements IView<S> {
    protected T dataBinding;
    protected S viewModel;
    private IActionListener mListener;

    public BaseCustomView(Context context) {
        this(context, false);
    }

    /** The flag is the subclass's own (transparent, compact ...); the base view does not read it. */
    public BaseCustomView(Context context, boolean flag) {
        super(context);
        init();
    }

    private void init() {
        if (setViewLayoutId() == 0) {
            return;
        }
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), setViewLayoutId(), this, false);
        dataBinding.getRoot().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAction(v, viewModel instanceof BaseViewModel ? (BaseViewModel) viewModel : null);
                }
                onRootClick(v);
            }
        });
        addView(dataBinding.getRoot());
    }

    public T getDataBinding() {
        return dataBinding;
    }

    public S getViewModel() {
        return viewModel;
    }

    @Override
    public void setData(S data) {
        viewModel = data;
        setDataToView(data);
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
    }

    @Override
    public void setStyle(int style) {
    }

    @Override
    public void setActionListener(IActionListener listener) {
        mListener = listener;
    }

    public abstract int setViewLayoutId();

    public abstract void setDataToView(S data);

    public void onRootClick(View view) {
    }
}
