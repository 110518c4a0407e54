/*
 * Binds a NewsNormalViewModel into the news_list_item_normal layout. setDataToView decides which
 * side picture, video icon, duration badge and bottom bar to show, and wires the not-interest
 * button and the row click. An optional topic id, zhuantiId, given at construction is copied onto
 * the model, forces the compact bottom bar and makes each row click also send a monitoring event.
 * Row clicks go through IntentUtil, or through the IZhengWuService loaded when the view is created
 * for ZhengWu routes.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.customview.NewsType;
import cn.com.elrotor.mobile.common.services.IZhengWuService;
import cn.com.elrotor.mobile.common.services.IntentUtil;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemNormalBinding;
import com.evnedor.wxhn.newslist.home.utils.NotInterestUtil;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

@SuppressLint("ViewConstructor")
public class NewsNormalView extends BaseCustomView<NewsListItemNormalBinding, NewsNormalViewModel> {
    public boolean compactMode = false;// 是否紧凑模式
    public String zhuantiId;
    /**
     * Looked up once per view instance and used only by the row click for routes flagged
     * isZhengWu.
     */
    public IZhengWuService zhengWuService = VocServiceLoader.load(IZhengWuService.class);

    public NewsNormalView(Context context) {
        this(context, false, null);
    }

    /**
     * Delegates with false, so the base class always receives false here; the compactMode field is
     * set to the argument only afterwards and is what setDataToView reads.
     */
    public NewsNormalView(Context context, boolean isCompactMode) {
        this(context, false, null);
        this.compactMode = isCompactMode;
    }

    public NewsNormalView(Context context, boolean isCompactMode, String zhuantiId) {
        super(context, isCompactMode);
        this.zhuantiId = zhuantiId;
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_normal;
    }

    @Override
    public void setDataToView(NewsNormalViewModel newsNormalViewModel) {
        // Copying the topic id onto the inherited viewModel is what later makes the row click send
        // the zhuanti_news event.
        if (!TextUtils.isEmpty(zhuantiId)) {
            viewModel.setZhuanti_id(zhuantiId);
        }
        dataBinding.setViewModel(newsNormalViewModel);
        ((NewsListItemNormalBinding) dataBinding).leftPicture.setVisibility(View.GONE);
        ((NewsListItemNormalBinding) dataBinding).rightPicture.setVisibility(View.GONE);
        // Both pictures were hidden just above, so each bind starts with neither shown. A
        // single-picture item shows its picture even in no-picture mode or with an empty
        // pictureUrl. Any other count shows it only when no-picture mode is off and the URL is
        // non-empty, so pictureCount 3 with an empty URL shows neither side.
        if (newsNormalViewModel.pictureCount == 1) {
            if (viewModel.picOnLeft) {
                ((NewsListItemNormalBinding) dataBinding).leftPicture.setVisibility(View.VISIBLE);
            } else {
                ((NewsListItemNormalBinding) dataBinding).rightPicture.setVisibility(View.VISIBLE);
            }
        } else {
            //判断列表是否是无图模式，是的话不显示图片
            if (!ComposeBaseApplication.noPictureMode && !TextUtils.isEmpty(newsNormalViewModel.pictureUrl)) {
                if (viewModel.picOnLeft) {
                    ((NewsListItemNormalBinding) dataBinding).leftPicture.setVisibility(View.VISIBLE);
                } else {
                    ((NewsListItemNormalBinding) dataBinding).rightPicture.setVisibility(View.VISIBLE);
                }
            }

        }
        // The video icon appears for type 14 or a LIST_VIDEO route and is hidden otherwise.
        if (newsNormalViewModel.type == 14 || newsNormalViewModel.router.newsType == NewsType.LIST_VIDEO) {
            ((NewsListItemNormalBinding) dataBinding).videoIcon.setVisibility(View.VISIBLE);
        } else {
            ((NewsListItemNormalBinding) dataBinding).videoIcon.setVisibility(View.GONE);
        }
        // The not-interest control is looked up by id from the root, so the layout must contain
        // not_interest for the listener to be attached.
        dataBinding.getRoot().findViewById(R.id.not_interest).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NotInterestUtil.showNotInterest(v, viewModel);
                ClickTracker.trackViewOnClick(v);
            }
        });
        ((NewsListItemNormalBinding) dataBinding).leftLiveState.setLiveState(viewModel.liveStatus);
        ((NewsListItemNormalBinding) dataBinding).rightLiveState.setLiveState(viewModel.liveStatus);

        // compactMode picks which of the two bottom bars is visible; the block below then forces
        // the compact one whenever a topic id is set, whatever compactMode says.
        if (compactMode) {
            ((NewsListItemNormalBinding) dataBinding).bottomView.setVisibility(View.GONE);
            ((NewsListItemNormalBinding) dataBinding).compactBottomView.setVisibility(View.VISIBLE);
        } else {
            ((NewsListItemNormalBinding) dataBinding).bottomView.setVisibility(View.VISIBLE);
            ((NewsListItemNormalBinding) dataBinding).compactBottomView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(zhuantiId)) {
            ((NewsListItemNormalBinding) dataBinding).bottomView.setVisibility(View.GONE);
            ((NewsListItemNormalBinding) dataBinding).compactBottomView.setVisibility(View.VISIBLE);
        }
        View view = ((NewsListItemNormalBinding) dataBinding).pictureLayout.getRoot();
        View viewPicLeft = view.findViewById(R.id.view_pic_left);
        // Uses picOnLeft from the parameter, while the picture branches above read it from the
        // inherited viewModel.
        viewPicLeft.setVisibility(newsNormalViewModel.picOnLeft ? View.VISIBLE : View.GONE);
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // Navigation runs before the topic event and the tracker call. ZhengWu routes are
                // opened by id through the service instead of IntentUtil.
                if (!viewModel.router.isZhengWu) {
                    IntentUtil.open(v.getContext(), viewModel.router);
                } else {
                    zhengWuService.gotoDetail(viewModel.router.id);
                }
                if (!TextUtils.isEmpty(viewModel.getZhuanti_id())) {
                    MonitorService monitorService = SPIInstance.getMonitorService();
                    MonitorParams monitorParams = MonitorParams.create();
                    monitorParams.put("topic_id", viewModel.getZhuanti_id());
                    monitorParams.put("news_id", viewModel.newsId);
                    monitorParams.put("class_id", viewModel.classId);
                    // titleText must be non-null here, since toString is called on it.
                    monitorParams.put("title", viewModel.titleText.toString());
                    monitorService.onEvent("zhuanti_news", monitorParams);
                }
                ClickTracker.trackViewOnClick(v);
            }
        });
        // The duration badge and its background show together only for a non-empty duration other
        // than "00:01". For example, "03:25" shows them, while "" or "00:01" hides both.
        if (!TextUtils.isEmpty(viewModel.videoDuration) && !TextUtils.equals(viewModel.videoDuration, "00:01")) {
            ((NewsListItemNormalBinding) dataBinding).videoDurationBackground.setVisibility(View.VISIBLE);
            ((NewsListItemNormalBinding) dataBinding).videoDuration.setVisibility(View.VISIBLE);
        } else {
            ((NewsListItemNormalBinding) dataBinding).videoDurationBackground.setVisibility(View.GONE);
            ((NewsListItemNormalBinding) dataBinding).videoDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because row clicks are handled by the listener attached in setDataToView.
     */
    @Override
    public void onRootClick(View v) {
    }
}
