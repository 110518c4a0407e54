/*
 * Binds a topic card that shows a title, a picture caption, a large picture and a vertical list of
 * the topic's news, and sends taps to routed screens. setDataToView does all the work on every
 * bind. It fills the texts, loads the picture only when the topic has news, builds a fresh adapter
 * and layout manager for the nested list, and installs click listeners on three views.
 */
package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.IntentUtil;
import cn.com.elrotor.mobile.common.utils.Tools;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ItemZhuantiArticalBigpicLayoutBinding;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.ZhuanTiTextViewAdapter;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class ZhuantiArticalBigPicView extends BaseCustomView<ItemZhuantiArticalBigpicLayoutBinding, ZhuantiArticalBigPicViewModel> {
    public ZhuantiArticalBigPicView(Context context, boolean enableNativeReuse) {
        super(context, enableNativeReuse);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhuanti_artical_bigpic_layout;
    }

    @Override
    public void setDataToView(ZhuantiArticalBigPicViewModel model) {
        dataBinding.setViewModel(model);
        dataBinding.titleView.setText(model.title);
        dataBinding.pictureTitleView.setText(model.picture_title);

        // The picture is requested only when the topic and its news list are non-null and
        // non-empty. Otherwise Tools.loadImage is not called and pictureView keeps whatever it
        // already shows.
        if (model.getTopic() != null && model.getTopic().getNewsList() != null && !model.getTopic().getNewsList().isEmpty()) {
            //显示大图
            Tools.loadImage(Glide.with(getContext()), model.getPicture_url(),
                    dataBinding.pictureView, R.drawable.default_pic, R.drawable.default_pic);
        }
        // A null topic yields an empty ArrayList, so the nested list renders zero rows instead of
        // receiving null.
        ZhuanTiTextViewAdapter adapter = new ZhuanTiTextViewAdapter(model.getTopic() != null ? model.getTopic().getNewsList() : new ArrayList<>());
        dataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.recyclerView.setAdapter(adapter);
        //事件
        dataBinding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                IntentUtil.startByRouter(getContext(), viewModel.router);
                ClickTracker.trackViewOnClick(view);
            }
        });
        dataBinding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                IntentUtil.startByRouter(getContext(), viewModel.router);
                ClickTracker.trackViewOnClick(view);
            }
        });
        // Unlike the other two targets, the picture opens model.pictureRouter, which is captured
        // from this bind's model.
        dataBinding.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                IntentUtil.startByRouter(getContext(), model.pictureRouter);
                ClickTracker.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onRootClick(View view) {
    }
}
