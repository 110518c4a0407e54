/*
 * A list item view for one witness entry, built on BaseCustomView with the news_list_item_witness
 * layout. setDataToView binds the view model and wires the header's media button. A tap on the
 * item opens video detail for that witness alone, wrapped in a one-element list, or shows an error
 * toast when the view model holds no witness. The media button instead posts a JumpMediaEvent on
 * the RxBus and records the click, leaving the response to whatever subscribes to that event.
 */
package com.evnedor.wxhn.newslist.home.views.witnessview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.common.rxbusevent.JumpMediaEvent;
import cn.com.elrotor.mobile.common.services.SPIInstance;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemWitnessBinding;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class WitnessView extends BaseCustomView<NewsListItemWitnessBinding, WitnessViewModel> {
    public WitnessView(Context context, boolean isTransparent) {
        super(context, isTransparent);
    }

    @Override
    public void onRootClick(View view) {
        Witness witness = viewModel.witness;
        ArrayList<Witness> videoList = new ArrayList<>();
        videoList.add(witness);

        if (viewModel.witness != null) {
            SPIInstance.videoService.openVideoDetail(
                viewModel.witness.id,
                null,
                videoList,
                true
            );
        } else {
            MyToast.INSTANCE.show(getContext(), "视频数据出错");
        }
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_witness;
    }

    @Override
    public void setDataToView(WitnessViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
        // setOnClickListener replaces any earlier listener, so a view that is bound again keeps
        // exactly one media listener.
        dataBinding.header.jumpMediaView.setOnClickListener(jumpMediaClickListener);
    }

    public View.OnClickListener jumpMediaClickListener = new View.OnClickListener() {
        @Override
        @QtDataInstrumented
        public void onClick(View view) {
            RxBus.getDefault().post(new JumpMediaEvent(0));
            ClickTracker.trackViewOnClick(view);
        }
    };
}
