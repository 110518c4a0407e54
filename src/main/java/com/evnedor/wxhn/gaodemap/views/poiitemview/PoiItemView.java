package com.evnedor.wxhn.gaodemap.views.poiitemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewImpl;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnedor.wxhn.gaodemap.R;
import com.evnedor.wxhn.gaodemap.databinding.RecyclerviewItemPoiBinding;

/**
 * One place found by the map search in a news list; a tap opens its detail page
 * (/zhengwu/poidetail, which reads the "poiItem" and "distance" extras).
 */
@SuppressLint("ViewConstructor")
public class PoiItemView extends BaseViewImpl<RecyclerviewItemPoiBinding, PoiItemViewModel> {

    public PoiItemView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.recyclerview_item_poi;
    }

    @Override
    public void setDataToView(PoiItemViewModel data) {
        getDataBinding().setViewModel(data);
    }

    @Override
    public void onRootClick(View view) {
        ARouter.getInstance().build("/zhengwu/poidetail")
                .withParcelable("poiItem", getViewModel().poiItem)
                .withString("distance", getViewModel().distance)
                .navigation();
    }
}
