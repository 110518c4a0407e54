/*
 * Creates the system-message list model once, with kind KIND_SYS and an empty type id, and returns
 * that same instance on each later createModel call; this view model is the model's listener.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage;

import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmessage.model.MessageListModel;

/**
 * The system message list of the logged-in user.
 */
public class SYSMessageListViewModel extends MvvmBaseViewModel<BaseViewModel> {
    public MessageListModel model;

    @Override
    public MessageListModel createModel() {
        if (model == null) {
            model = new MessageListModel(this, MessageListModel.KIND_SYS, "");
        }
        return model;
    }
}
