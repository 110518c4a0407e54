/*
 * Renders one contribution-message row and handles taps on it. A tap on an unread item (status
 * "0") sends a mark-as-read request through the list view model, sets status to "1" locally and
 * re-binds, so setDataToView switches the title to the read colour. If the item has a jump URL,
 * the same tap then opens that link. The title colour depends on both read status and dark mode.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.TougaoViewBinding;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

public class TougaoIView extends BaseCustomView<TougaoViewBinding, TougaoViewModel> {
    public TougaoIView(Context context) {
        super(context);
    }

    /**
     * Each row creates its own instance, used here only to send the mark-as-read request.
     */
    public MessageTypeListViewModel messageTypeListViewModel = new MessageTypeListViewModel();

    @Override
    public void onRootClick(View view) {
        if (TextUtils.equals(viewModel.status, "0")) {
            // Concatenating with "" turns messageId into the String that markAsRead takes.
            messageTypeListViewModel.markAsRead(viewModel.messageId + "");
            // Status is changed locally before re-binding so the colour change shows at once,
            // without waiting for a list refresh.
            viewModel.status = "1";
            setDataToView(viewModel);
        }

        if (!TextUtils.isEmpty(viewModel.jumpUrl)) {
           SPIInstance.umengService.openLink(ComposeBaseApplication.instance, viewModel.jumpUrl, viewModel.title);
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.tougao_view;
    }

    @Override
    public void setDataToView(TougaoViewModel model) {
        dataBinding.setViewModel(model);

        // The colour choice reads the viewModel field, and status must be non-null there because
        // equals is called on it.
        boolean darkMode = XhnAppearance.isDarkMode(getContext(), ComposeBaseApplication.appearanceMode);
        int textColor;
        // Read messages use the secondary colour
        if (viewModel.status.equals("1")) {
            textColor = darkMode ? R.color.xhn_message_center_text_secondary : R.color.gray;
        } else {
            textColor = darkMode ? R.color.xhn_message_center_text_primary : R.color.list_item_title_color;
        }
        dataBinding.titleText.setTextColor(getContext().getColor(textColor));
    }
}
