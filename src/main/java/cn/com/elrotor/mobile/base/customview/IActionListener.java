package cn.com.elrotor.mobile.base.customview;

import android.view.View;

/** Told when a list item view is acted on (clicked), with the item's model. */
public interface IActionListener {
    void onAction(View view, BaseViewModel viewModel);
}
