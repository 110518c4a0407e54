/*
 * A list view model for chat history: its data comes from an AiChatHistoryPageModel, with this
 * instance as that model's listener.
 */
package cn.com.elrotor.mobile.xhnnews.aichat.history;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class AiChatHistoryPageViewModel extends BaseNewsListViewModel {
    public static final int STABILITY = 0;

    public AiChatHistoryPageViewModel() {
        super(null);
    }

    @Override
    public MvvmBaseModel createModel() {
        // The raw-type cast lets this object act as a listener of List<AiChatHistoryViewModel>.
        return new AiChatHistoryPageModel((IBaseModelListener<List<AiChatHistoryViewModel>>) (IBaseModelListener) this);
    }

    @Override
    public void initExtra() {
    }

    /**
     * Builds a new AiChatHistoryPageModel on every call, the same way createModel does, but the
     * return type is the concrete class.
     */
    @NotNull
    public AiChatHistoryPageModel createPageModel() {
        return new AiChatHistoryPageModel((IBaseModelListener<List<AiChatHistoryViewModel>>) (IBaseModelListener) this);
    }
}
