/*
 * Shows a bottom dialog that embeds a CommentFragment for one news item. The first constructor
 * keeps the comment_pop_height height, turns default padding on and takes tipsPadding from x50.
 * The second also carries a title and description, sizes the popup to six tenths of the screen
 * height, turns padding off and leaves tipsPadding at -1. createContentView builds the header from
 * title and description, and onViewCreated adds the fragment with arguments copied from these
 * fields. Both dismiss() and onCancel notify showCallBack.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment;
import cn.com.elrotor.mobile.common.services.comment.CommentShowCallBack;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.common.views.ExpandableTextViewV2;

import com.quick.qt.analytics.autotrack.ClickTracker;

public class CommentListPopupDialog extends BaseBottomDialog {

    public String newsId;
    public String classId;
    public String title;
    public String description;
    public int channelType;
    //为0则使用默认高度
    public int popupHeight = 0;
    public boolean addDefaultPadding;
    /**
     * Stays -1 unless the first constructor sets it; it is handed to the fragment as
     * "tipsPaddingValue".
     */
    public int tipsPadding = -1;
    public CommentShowCallBack showCallBack;

    public CommentListPopupDialog(String newsId, String classId, int channelType, CommentShowCallBack showCallBack) {
        this.newsId = newsId;
        this.classId = classId;
        this.channelType = channelType;
        this.showCallBack = showCallBack;
        addDefaultPadding = true;
        tipsPadding = ComposeBaseApplication.instance.getResources().getDimensionPixelOffset(R.dimen.x50);
    }

    public CommentListPopupDialog(String newsId, String classId, String title, String description, int channelType, CommentShowCallBack showCallBack) {
        addDefaultPadding = false;
        this.newsId = newsId;
        this.classId = classId;
        this.title = title;
        this.description = description;
        this.channelType = channelType;
        // Multiplying before dividing keeps integer precision: a 2000 px screen gives 2000 * 6 =
        // 12000, then / 10 = 1200 px, whereas 6 / 10 alone would be 0.
        popupHeight = Tools.getScreenHeight(ComposeBaseApplication.instance) * 6 / 10;
        this.showCallBack = showCallBack;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_comment_list_layout, container, true);
        // Closing goes through the overridden dismiss(), so showCallBack is notified for this path
        // too.
        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> {
            dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        // A non-empty title shows the header and divider and hides the close button; with no title
        // the header is hidden and the close button keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            contentView.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn_close).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.title_layout).setVisibility(View.GONE);
            contentView.findViewById(R.id.title_line).setVisibility(View.GONE);
        }

        // Each optional view is skipped when the layout lacks it; empty or null text hides that
        // view.
        VocTextView titleView = contentView.findViewById(R.id.tv_title);
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        ExpandableTextViewV2 contentTv = contentView.findViewById(R.id.expand_desc);
        if (contentTv != null) {
            if (!TextUtils.isEmpty(description)) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setOriginalText(description);
            } else {
                contentTv.setVisibility(View.GONE);
            }
        }

        return contentView;
    }

    @Override
    public int getDialogHeight() {
        // Any value of zero or below, such as the first constructor's untouched 0, falls back to
        // the dimension resource.
        if (popupHeight > 0) {
            return popupHeight;
        }
        return getResources().getDimensionPixelOffset(R.dimen.comment_pop_height);
    }

    @Override
    public void dismiss() {
        // The callback runs after the dialog itself is dismissed.
        super.dismiss();
        if (showCallBack != null) {
            showCallBack.dismiss();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Notifies the callback on cancel as well, not only when dismiss() is called directly.
        super.onCancel(dialog);
        if (showCallBack != null) {
            showCallBack.dismiss();
        }
    }

    @Override
    @MainThread
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // isShowTop and isShowBottomRight are always false here, while padding and tips padding
        // come from whichever constructor built this dialog.
        Fragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("zt", channelType);
        bundle.putString("news_id", newsId);
        bundle.putString("class_id", classId);
        bundle.putBoolean("isShowTop",false);
        bundle.putBoolean("isShowBottomRight",false);
        bundle.putBoolean("isAddDefaultPadding",addDefaultPadding);
        bundle.putInt("tipsPaddingValue",tipsPadding);
        fragment.setArguments(bundle);
        // Dim amount 0 keeps the content behind the dialog undarkened; this needs getDialog() to
        // be non-null at this point.
        getDialog().getWindow().setDimAmount(0f);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The tag includes newsId, so each news item's fragment can be found by "CommentFragment-"
        // plus its id.
        transaction.add(R.id.fl_comment_dialog, fragment, "CommentFragment-" + newsId);
        // Allowing state loss keeps the commit from throwing if the state has already been saved,
        // at the cost that this add may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
