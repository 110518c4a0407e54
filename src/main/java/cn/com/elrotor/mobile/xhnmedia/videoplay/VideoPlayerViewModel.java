/*
 * A view model whose list model is an XhnVideoListModel built with the listener given at
 * construction. It keeps that model so that later filter requests can reach it.
 */
package cn.com.elrotor.mobile.xhnmedia.videoplay;

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.xhnmedia.video.model.XhnVideoListModel;

import java.util.List;

public class VideoPlayerViewModel extends MvvmBaseViewModel<BaseViewModel> {
    public XhnVideoListModel model = null;
    public IBaseModelListener<List<BaseViewModel>> listener;

    public VideoPlayerViewModel(IBaseModelListener<List<BaseViewModel>> listener) {
        this.listener = listener;
    }

    @Override
    public XhnVideoListModel createModel() {
        // The model is stored as well as returned, because filter works only through this field.
        model = new XhnVideoListModel(listener, false, true);
        return model;
    }

    public void filter(String key) {
        // Until createModel runs the field is null and filter does nothing, so a key passed before
        // then is dropped.
        if (model != null)
            model.filter(key);
    }
}
