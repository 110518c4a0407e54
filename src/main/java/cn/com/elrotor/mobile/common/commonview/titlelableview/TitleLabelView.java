/*
 * Renders a title row with an optional divider from a TitleLabelViewModel. setDataToView first
 * sets the title, then applies comment colors to the title and divider when commentStyle is set or
 * the host is a CommentActivity and the XhnAppearance is active. It then shows or hides the
 * divider and can add side and top padding to the container.
 */
package cn.com.elrotor.mobile.common.commonview.titlelableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentActivity;
import cn.com.elrotor.mobile.common.databinding.ViewTitleLabelBinding;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

/**
 * 标题Label 行
 */
public class TitleLabelView extends BaseCustomView<ViewTitleLabelBinding, TitleLabelViewModel> {
    /**
     * Fixed at construction; when true the comment colors apply even outside a CommentActivity.
     */
    public final boolean commentStyle;

    public TitleLabelView(Context context) {
        this(context, false);
    }

    public TitleLabelView(Context context, boolean commentStyle) {
        // BaseCustomView always gets false as its second argument here, whatever commentStyle is.
        super(context, false);
        this.commentStyle = commentStyle;
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.view_title_label;
    }

    @Override
    public void onRootClick(View v) {

    }

    @Override
    public void setDataToView(TitleLabelViewModel titleLabelViewModel) {
        // A null or empty title leaves the text the view already had, for example from an earlier
        // bind.
        if (!TextUtils.isEmpty(titleLabelViewModel.title))
            dataBinding.titleText.setText(titleLabelViewModel.title);

        // Both checks must pass: commentStyle or a CommentActivity host, and an active appearance.
        // Colors are only set here, never reset.
        if ((commentStyle || getContext() instanceof CommentActivity) && XhnAppearance.isActive(getContext(), ComposeBaseApplication.appearance)) {
            dataBinding.titleText.setTextColor(getContext().getColor(R.color.xhn_my_comment_text_primary));
            dataBinding.divider.setBackgroundColor(getContext().getColor(R.color.xhn_my_comment_divider));
        }

        // Visibility is set in both branches, so the divider always follows showLine; false uses
        // GONE, so it takes no space.
        if (titleLabelViewModel.showLine)
            dataBinding.divider.setVisibility(View.VISIBLE);
        else
            dataBinding.divider.setVisibility(View.GONE);

        // A false withPadding leaves any earlier padding in place. Left and right padding share
        // one dimension, and bottom padding is always 0.
        if (titleLabelViewModel.withPadding) {
            int leftRightMarginPixels = getResources().getDimensionPixelOffset(R.dimen.news_list_left_right_margin);
            int topMarginPixels = getResources().getDimensionPixelOffset(R.dimen.x15);
            dataBinding.container.setPadding(leftRightMarginPixels, topMarginPixels, leftRightMarginPixels, 0);
        }
    }


}
