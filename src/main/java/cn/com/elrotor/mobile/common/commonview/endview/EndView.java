/*
 * Shows the end-of-list row by binding an EndViewModel into the news_list_item_end_view layout.
 * The end text is recolored with a muted comment color only when the host context is a
 * MyCommentActivity and the XhnAppearance is active. The isLast flag is handed straight to
 * BaseCustomView.
 */
package cn.com.elrotor.mobile.common.commonview.endview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.my.MyCommentActivity;
import cn.com.elrotor.mobile.common.databinding.NewsListItemEndViewBinding;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

/**
 * 列表结束时显示的view
 */
@SuppressLint("ViewConstructor")
public class EndView extends BaseCustomView<NewsListItemEndViewBinding, EndViewModel> {
    public EndView(Context context) {
        // Equivalent to the two-argument constructor with isLast false.
        super(context, false);
    }

    public EndView(Context context, boolean isLast) {
        super(context, isLast);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_end_view;
    }

    /**
     * Taps on the end row are ignored.
     */
    @Override
    public void onRootClick(View v) {

    }

    @Override
    public void setDataToView(EndViewModel endViewModel) {
        dataBinding.setViewModel(endViewModel);
        // getContext() must be the activity itself; a wrapper around it fails the instanceof test,
        // and the text keeps the layout's default color.
        if (getContext() instanceof MyCommentActivity && XhnAppearance.isActive(getContext(), ComposeBaseApplication.appearance)) {
            dataBinding.endText.setTextColor(getContext().getColor(R.color.xhn_my_comment_text_muted));
        }
    }
}
