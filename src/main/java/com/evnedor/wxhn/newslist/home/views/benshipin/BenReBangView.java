/*
 * Renders a hot-list strip with a marquee of entries from a CoreNewsModel, plus a picture and an
 * arrow that both open the hot list through INewsService. The marquee text size follows
 * FontSizeUtil, which is observed on the hosting context as a LifecycleOwner until onDestroy
 * removes the observers. setDataToView rebuilds the marquee only when a different gcdtItems list
 * arrives, parsing the JSON of each entry into news models. Tapping an entry opens a video through
 * openVideo and any other entry through its router. Every setDataToView call posts a
 * GcdtDataReturnEvent, whether or not anything changed.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.rxbusevent.GcdtDataReturnEvent;
import cn.com.elrotor.mobile.common.services.IntentUtil;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.benshipin.BenShiPinService;
import cn.com.elrotor.mobile.common.services.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.utils.FontSizeUtil;
import cn.com.elrotor.mobile.base.widget.marqueeview.MarqueeView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.BenRebangLayoutBinding;
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil;
import com.evnedor.wxhn.newslist.home.views.corenews.CoreNewsModel;
import com.evnedor.wxhn.newslist.home.views.corenews.GcdtItemViewModel;
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;

@SuppressLint({"ViewConstructor"})
public class BenReBangView extends BaseCustomView<BenRebangLayoutBinding,CoreNewsModel> implements View.OnClickListener {

	// The last gcdtItems list shown. It is compared by reference so that the same list is not
	// rebuilt twice.
	public ArrayList<GcdtItemViewModel> items;

	// The context must be a LifecycleOwner, because it is cast for the font observer here and
	// again in onDestroy; any other context throws ClassCastException.
	public BenReBangView(Context context,boolean findViews) {
		super(context,findViews);
		dataBinding.gcdtPicId.setOnClickListener(this);
		dataBinding.rebangArrow.setOnClickListener(this);
		FontSizeUtil.INSTANCE.observe((LifecycleOwner) getContext(), new Observer<Float>() {
			@Override
			public void onChanged(Float aFloat) {
				if (dataBinding != null) {
					dataBinding.marqueeView.setItemTextSize(ComposeBaseApplication.instance.getResources().getDimension(R.dimen.x17) + FontSizeUtil.INSTANCE.getSizeOffset());
				}
			}
		});
		// Setting the size once directly means the strip starts as dimension x17 plus the user's
		// offset, without waiting on when the observer first fires.
		dataBinding.marqueeView.setItemTextSize(ComposeBaseApplication.instance.getResources().getDimension(R.dimen.x17) + FontSizeUtil.INSTANCE.getSizeOffset());

	}
	// View models built from gcdtItems in the same order, so one marquee position indexes both
	// lists.
	public ArrayList<BaseViewModel> viewModels;
	@Override
	@QtDataInstrumented
	public void onClick(View v) {
		// The picture and the arrow open the same hot-list screen, and the click is tracked in
		// every case, including other ids.
		if (v.getId() == R.id.gcdt_pic_id) {
			VocServiceLoader.load(INewsService.class).openRebang();
		} else if (v.getId() == R.id.rebang_arrow) {
			VocServiceLoader.load(INewsService.class).openRebang();
		}
		ClickTracker.trackViewOnClick(v);
	}

	@Override
	public void onRootClick(View v) {
	}

	@Override
	public void onDestroy() {
		FontSizeUtil.INSTANCE.removeObservers((LifecycleOwner) getContext());
	}
	
	@Override
	public int setViewLayoutId() {
		return R.layout.ben_rebang_layout;
	}

	@Override
	public void setDataToView(CoreNewsModel data) {
		// Null data skips the rebuild, but the event below still posts. The check compares
		// references, so a list changed in place is not redrawn.
		if (data != null && items != data.gcdtItems) {
			viewModels = new ArrayList<>();
			ArrayList<News_list> news_lists = new ArrayList<>();
			// Each entry's newsListString is JSON for a News_list, and the converted list becomes
			// the new viewModels.
			for (int i = 0; i < data.gcdtItems.size(); i++) {
				news_lists.add(GsonUtils.fromJson(data.gcdtItems.get(i).newsListString,News_list.class));
			}
			viewModels = NewsListConverterUtil.toViewModels(news_lists);
			// Stopping and clearing before the restart keeps old messages from mixing with the new
			// list.
			dataBinding.marqueeView.stopScroll();
			dataBinding.marqueeView.clearMessages();
			dataBinding.marqueeView.startWithList(data.gcdtItems);
			dataBinding.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
				@Override
				public void onItemClick(int position, TextView textView) {
					// The marquee position indexes viewModels and the bound viewModel's gcdtItems.
					// This relies on toViewModels returning one model per entry, in the same
					// order.
					if (viewModels.get(position) instanceof VideoViewModel) {
						openVideo((VideoViewModel) viewModels.get(position));
					} else {
						IntentUtil.openRouter(textView.getContext(), viewModel.gcdtItems.get(position).router);
					}
					News_list news_list = GsonUtils.parseJson(viewModel.gcdtItems.get(position).newsListString,News_list.class);
				}
			});
			// The picture changes only when a URL is given; an empty or null one leaves the
			// previous image.
			if (!TextUtils.isEmpty(data.picUrl))
				CommonBindingAdapters.setImageUrl(dataBinding.gcdtPicId, data.picUrl);
			// Recorded last, so a later call with this same list skips the rebuild.
			this.items = data.gcdtItems;
		}
		// Posted on every call, including when data is null or unchanged.
		RxBus.getDefault().post(new GcdtDataReturnEvent(0));

	}
	// When the isBenShiPin resource is false, the video is handed to
	// VideoColletionUtil.openCollection. Otherwise, a live video or one without a router opens its
	// url in the web view, and the rest go to a detail screen.
	public final void openVideo(VideoViewModel video) {
		if (ComposeBaseApplication.instance.getResources().getBoolean(R.bool.isBenShiPin)) {
			if (video.router == null || video.isLiveVideo()) {
				SPIInstance.webViewService.openUrl(ComposeBaseApplication.instance, video.url);
			} else {
				// The parameters describe a one-video list at page 1, index 0. fromPersonal is set
				// for benType 3 and fromeBenKeHome for benType 4.
				BenVideoDetailParams tempClick = new BenVideoDetailParams();
				tempClick.setPage("1");
				tempClick.setIndex("0");
				tempClick.setOrder("0");
				tempClick.setRTime("0");
				tempClick.setClassId(video.ClassID);
				tempClick.setVideoId(video.news_id);
				ArrayList<BaseViewModel> data = new ArrayList<>();
				// The video is serialised into its own newsListString before it is added, so the
				// list inside the JSON carries it in that form.
				video.newsListString = GsonUtils.toJson(video);
				data.add(video);
				tempClick.setVideoList(data);
				tempClick.setSingle(false);
				tempClick.setFromNewsList(true);
				tempClick.setFromPersonal(video.benType == 3);
				tempClick.setFromeBenKeHome(video.benType == 4);
				String json = GsonUtils.getGson().toJson(tempClick);
				// A video with media and a benType other than 3 opens through BenShiPinService.
				// With benType 3 and is_video_topic 1 the topic page opens, and every other case
				// goes to openVideoDetail with the earlier JSON.
				if (video.media!= null && video.benType != 3) {
					VocServiceLoader.load(BenShiPinService.class).startVideoDetail(getContext(), json);
				} else {
					if (video.is_video_topic == 1 && video.benType == 3) {
						tempClick.setTopicId(video.topic_id + "");
						tempClick.setTopicTitle(video.topic_title);
						// Serialised again because the topic fields were set after json was built,
						// so json lacks them.
						String jsonTopic = GsonUtils.getGson().toJson(tempClick);
						SPIInstance.videoService.openVideoTopic(jsonTopic);
					} else {
						SPIInstance.videoService.openVideoDetail(json);
					}
				}
			}
		} else {
			VideoColletionUtil.openCollection(video);
		}
	}
	
	
}
