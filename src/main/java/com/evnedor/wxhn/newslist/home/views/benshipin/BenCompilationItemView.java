/*
 * Shows one video compilation entry from a VideoViewModel: its publish time, its topic title and a
 * picture loaded from pic. R.drawable.default_pic serves as both placeholder and error image. Root
 * clicks and destroy do nothing, and onClick only reports the click to the analytics tracker.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ItemCompilationLayoutBinding;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@SuppressLint({"ViewConstructor"})
public class BenCompilationItemView extends BaseCustomView<ItemCompilationLayoutBinding, VideoViewModel> {
	public BenCompilationItemView(Context context) {
		super(context);
	}
	
	@Override
	public int setViewLayoutId() {
		return R.layout.item_compilation_layout;
	}
	
	@Override
	public void setDataToView(VideoViewModel data) {
		// Joining with an empty string turns publish_time into text whatever its type; a null
		// reference shows as the text null.
		dataBinding.publishTime.setText(data.publish_time + "");
		dataBinding.topicTitle.setText(data.topic_title);
		CommonTools.loadImage(getContext(),data.pic,dataBinding.topicPic,R.drawable.default_pic,R.drawable.default_pic);
	}
	
	@Override
	public void onRootClick(View view) {
	
	}
	@Override
	@QtDataInstrumented
	public void onClick(View v) {
		ClickTracker.trackViewOnClick(v);
	}

	@Override
	public void onDestroy() {

	}
	
	

}
