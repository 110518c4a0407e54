/*
 * Renders one message row: setDataToView binds the SYSMessageViewModel to the layout, then fills
 * the time line and the picture icon by hand. A click on the row hands the model's jumpUrl to the
 * jump service.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.SysMessageViewBinding;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

/**
 * 系统消息项
 */
public class SYSMessageIView extends BaseCustomView<SysMessageViewBinding, SYSMessageViewModel> {
    public MessageTypeListViewModel messageTypeModel= new MessageTypeListViewModel();
    public SYSMessageIView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.sys_message_view;
    }

    @Override
    public void setDataToView(SYSMessageViewModel temp) {
        dataBinding.setViewModel(temp);
        // With a type name, the line reads the name, two spaces, then createTime: for example
        // "Notice" and "t" give "Notice  t". Without a type name it shows createTime alone.
        if (!TextUtils.isEmpty(temp.messageTypeName)) {
            dataBinding.timeText.setText(temp.messageTypeName+ "  " + temp.createTime);
        } else {
            dataBinding.timeText.setText(temp.createTime);
        }
        // The icon is shown only when messagePic is non-empty; GONE also frees the space the icon
        // would take.
        if (!TextUtils.isEmpty(temp.messagePic)) {
            dataBinding.picIcon.setVisibility(VISIBLE);
        } else {
            dataBinding.picIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onRootClick(View v) {
        // Uses the application context, not the view's, and does nothing when jumpUrl is null or
        // empty.
        if (!TextUtils.isEmpty(viewModel.jumpUrl)) {
            SPIInstance.jumpService.jump(ComposeBaseApplication.appContext, viewModel.jumpUrl);
        }
    }
}
