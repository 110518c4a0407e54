package cn.com.elrotor.composebase.mvvm.model;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;

/** Told by a model when its data is ready or its load failed, with the page it was. */
public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel<?, ?> model, T data, PagingResult... pagingResult);

    void onLoadFail(MvvmBaseModel<?, ?> model, VocBaseResponse response, PagingResult... pagingResult);
}
