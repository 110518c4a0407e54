/*
 * Fills one row of the editor-recommend list from a wrapped list-item model. setDataToView unwraps
 * editorSubViewModel.baseViewModel and picks a cover URL, a title and an optional author line
 * according to the model's concrete type, then binds them into the item_sub_editor layout. The
 * cover is loaded with Glide, the publish time comes from the model's router, and a click on the
 * row opens that router through IntentUtil. Two flags on the wrapper decide which divider lines
 * show.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.services.IntentUtil;
import cn.com.elrotor.mobile.common.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ItemSubEditorBinding;
import com.evnedor.wxhn.newslist.home.views.ad.AdViewModel;
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel;
import com.evnedor.wxhn.newslist.home.views.city.CityViewModel;
import com.evnedor.wxhn.newslist.home.views.corenews.CoreNewsModel;
import com.evnedor.wxhn.newslist.home.views.huati.HuatiViewModel;
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel;
import com.evnedor.wxhn.newslist.home.views.localleaderitemview.LocalLeaderItemViewModel;
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel;
import com.evnedor.wxhn.newslist.home.views.pictureview.PictureViewModel;
import com.evnedor.wxhn.newslist.home.views.rewen.ReWenViewModel;
import com.evnedor.wxhn.newslist.home.views.titlelableview.TitleLabelViewModel;
import com.evnedor.wxhn.newslist.home.views.toppic.TopPicViewModel;
import com.evnedor.wxhn.newslist.home.views.tuji.TujiViewModel;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.home.views.witnessview.WitnessViewModel;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

public class EditorSubView extends BaseCustomView<ItemSubEditorBinding, EditorSubViewModel> {
    /**
     * Kept from the constructor and used as the Glide request context; the click handler uses
     * getContext() instead.
     */
    public Context context;

    public EditorSubView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_sub_editor;
    }

    @Override
    public void setDataToView(EditorSubViewModel editorSubViewModel) {
        // Cover, title, subtitle, time and click target all come from this wrapped model; only the
        // divider flags come from the wrapper.
        BaseViewModel viewModel = editorSubViewModel.baseViewModel;
        // These defaults stay whenever a branch below leaves a value unset. TopPicViewModel,
        // CoreNewsModel, AdViewModel and PictureViewModel set only the cover, so their title stays
        // empty, and an unmatched type keeps all three defaults.
        SpannableStringBuilder title = new SpannableStringBuilder();
        String cover = "";
        String desc = "";
        // Branches are tested in order and the first instanceof match wins, so a subtype listed
        // after one of its supertypes would never reach its own branch. Only NewsNormalViewModel
        // and ReWenViewModel supply desc. Types whose title is a plain string get it wrapped in a
        // new SpannableStringBuilder.
        if (viewModel instanceof NewsNormalViewModel) {
            cover = ((NewsNormalViewModel) viewModel).pictureUrl;
            title = ((NewsNormalViewModel) viewModel).titleText;
            desc = ((NewsNormalViewModel) viewModel).author;
        } else if (viewModel instanceof BigPictureViewModel) {
            cover = ((BigPictureViewModel) viewModel).imageUrl;
            title = ((BigPictureViewModel) viewModel).spannedTitle;
        } else if (viewModel instanceof VideoViewModel) { //新闻视频
            cover = ((VideoViewModel) viewModel).pic;
            title = ((VideoViewModel) viewModel).title;
        } else if (viewModel instanceof CityViewModel) {
            cover = ((CityViewModel) viewModel).imageUrl;
            title = new SpannableStringBuilder( ((CityViewModel) viewModel).title );
        } else if (viewModel instanceof TujiViewModel) {
            cover = ((TujiViewModel) viewModel).coverUrl;
            title = ((TujiViewModel) viewModel).title;
        } else if (viewModel instanceof HuatiViewModel) {
            cover = ((HuatiViewModel) viewModel).coverUrl;
            title = new SpannableStringBuilder( ((HuatiViewModel) viewModel).title );
        } else if (viewModel instanceof TopPicViewModel) {
            cover = ((TopPicViewModel) viewModel).imageUrl;
        } else if (viewModel instanceof CoreNewsModel) {
            cover = ((CoreNewsModel) viewModel).picUrl;
        } else if (viewModel instanceof WitnessViewModel) {
            WitnessViewModel witnessViewModel = ((WitnessViewModel) viewModel);
            cover = witnessViewModel.coverUrl;
            title = witnessViewModel.title;
        } else if (viewModel instanceof LocalLeaderItemViewModel) {
            LocalLeaderItemViewModel localLeaderItemViewModel = ((LocalLeaderItemViewModel) viewModel);
            cover = localLeaderItemViewModel.coverUrl;
            title = localLeaderItemViewModel.title;
        } else if (viewModel instanceof TitleLabelViewModel) {
            cover = ((TitleLabelViewModel) viewModel).coverUrl;
            title = new SpannableStringBuilder( ((TitleLabelViewModel) viewModel).title );
        } else if (viewModel instanceof ReWenViewModel) {
            // ReWenViewModel takes all three values from its nested NewsNormalViewModel, which
            // must be non-null here for the field reads below.
            NewsNormalViewModel model = ((ReWenViewModel) viewModel).newsNormalViewModel;
            cover = model.pictureUrl;
            title = model.titleText;
            desc = model.author;
        }
        else if (viewModel instanceof ListcardViewModel) {
            cover = ((ListcardViewModel) viewModel).coverUrl;
            title = new SpannableStringBuilder( ( (ListcardViewModel) viewModel).title );
        } else if( viewModel instanceof AdViewModel ) {
            cover = ((AdViewModel) viewModel).imageUrl;
        } else if( viewModel instanceof PictureViewModel ) {
            cover = ((PictureViewModel) viewModel).imageUrl;
        }
        // A non-empty ypic on the base model overrides whatever cover the type branch chose. For
        // example, an empty ypic keeps the branch's imageUrl, while any non-empty ypic is loaded
        // instead.
        cover = TextUtils.isEmpty(viewModel.ypic)?cover:viewModel.ypic;
        Glide.with(context)
                .load(cover)
                .apply(new RequestOptions())
                .into(dataBinding.image);
        dataBinding.title.setText(title);
        // The subtitle row is hidden unless a non-empty author was found; when shown, the author
        // is prefixed with five full-width spaces.
        if (!TextUtils.isEmpty(desc)) {
            dataBinding.subtitleLayout.setVisibility(View.VISIBLE);
            dataBinding.subtitle.setText("　　　　　" + desc);
        } else {
            dataBinding.subtitleLayout.setVisibility(View.GONE);
        }
        // Publish time is read through getRouter(), while the click handler reads the router field
        // directly.
        dataBinding.timePc.setText(DateUtil.formatTime(viewModel.getRouter().publishTime));
        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // Opens the item's router first, then reports the click to the analytics tracker.
                IntentUtil.open(getContext(), viewModel.router);
                ClickTracker.trackViewOnClick(v);
            }
        });
        // longLine shows only under the last item, while shortLine follows its own flag, so both
        // can be visible at once.
        dataBinding.longLine.setVisibility(editorSubViewModel.isLastItem?View.VISIBLE:View.GONE);
        dataBinding.shortLine.setVisibility(editorSubViewModel.shortLineVisibility?View.VISIBLE:View.GONE);
    }

    /**
     * Left empty because row clicks are handled by the listener set on the root in setDataToView.
     */
    @Override
    public void onRootClick(View v) {

    }
}
