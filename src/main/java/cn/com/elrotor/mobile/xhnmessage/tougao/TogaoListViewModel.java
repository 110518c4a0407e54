/*
 * Reads the message type id from the extras once, in the constructor, then creates a single
 * MessageListModel of kind KIND_TOUGAO for it on the first createModel call; later calls return
 * that same instance. Missing extras, or extras without the key, keep the empty type id.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao;

import android.os.Bundle;

import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmessage.model.MessageListModel;

/**
 * The submission messages of the type named by the "messageTypeId" extra (all types without it).
 */
public class TogaoListViewModel extends MvvmBaseViewModel<BaseViewModel> {
    public MessageListModel model;
    public String messageTypeId = "";

    public TogaoListViewModel(Bundle extras, int i) {
        if (extras != null && extras.getString("messageTypeId") != null) {
            messageTypeId = extras.getString("messageTypeId");
        }
    }

    @Override
    public MessageListModel createModel() {
        if (model == null) {
            model = new MessageListModel(this, MessageListModel.KIND_TOUGAO, messageTypeId);
        }
        return model;
    }
}
