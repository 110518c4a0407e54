/*
 * Binds each ContentThemeData to a card row in a BaseQuickAdapter list: a title, a counts summary,
 * and a blurred background and a thumbnail that are both loaded from the same image URL. In focus
 * mode under dark appearance it switches the text, divider and card colors to the focus palette.
 * Tapping a row asks the theme service to open that theme by its id.
 */
package com.evnedor.wxhn.newslist.home.views.theme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.loginutil.bean.ContentThemeData;
import cn.com.elrotor.mobile.base.widget.GlideBlurTransformation;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnedor.wxhn.newslist.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容主题适配器
 */
public class PersonalContentThemeAdapter extends BaseQuickAdapter<ContentThemeData, BaseViewHolder> {
    public List<ContentThemeData> items = new ArrayList<>();

    /**
     * Set at construction and never changed; together with the global appearance mode, it decides
     * in convert whether the dark focus palette applies.
     */
    public final boolean focusMode;

    public PersonalContentThemeAdapter(@Nullable List<ContentThemeData> data, boolean focusMode) {
        super(R.layout.content_theme_item_layout, data);
        this.focusMode = focusMode;
    }

    /**
     * Called for each row bound to a holder. The description joins three counts with their labels:
     * articleCount 12 and interactionCount 3 give "12稿件 <views>浏览 3互动", where only the view count
     * goes through CommonTools.formatCount.
     */
    @Override
    public void convert(BaseViewHolder helper, ContentThemeData item) {
        ((TextView) helper.itemView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) helper.itemView.findViewById(R.id.tv_desc)).setText(item.articleCount + "稿件 " +
                CommonTools.formatCount(item.viewCount) + "浏览 " +
                item.interactionCount + "互动");
        if (focusMode && XhnAppearance.isDarkMode(mContext, ComposeBaseApplication.appearanceMode)) {
            ((TextView) helper.itemView.findViewById(R.id.tv_title)).setTextColor(mContext.getColor(R.color.xhn_focus_text_primary));
            ((TextView) helper.itemView.findViewById(R.id.tv_desc)).setTextColor(mContext.getColor(R.color.xhn_focus_text_secondary));
            helper.itemView.findViewById(R.id.content_theme_divider).setBackgroundColor(mContext.getColor(R.color.xhn_focus_divider));
            ((CardView) helper.itemView.findViewById(R.id.content_theme_image_background)).setCardBackgroundColor(mContext.getColor(R.color.xhn_focus_surface));
        }
        //背景高斯模糊
        Glide.with(mContext)
                .load(item.imageUrl)
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)).error(R.drawable.default_pic))
                .into(((ImageView) helper.itemView.findViewById(R.id.im_bg)));
        // The thumbnail uses the same URL without blur, with default_pic as both placeholder and
        // error image, and the x5 dimension in pixels as the last argument.
        CommonTools.loadImage(mContext, item.imageUrl, ((ImageView) helper.itemView.findViewById(R.id.im_thumb)), R.drawable.default_pic, R.drawable.default_pic, ComposeBaseApplication.context.getResources().getDimensionPixelOffset(R.dimen.x5));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View view) {
                // Uses the application context and the themeId of the item captured from this bind
                // call.
                SPIInstance.themeService.openTheme(ComposeBaseApplication.context, item.themeId);
                ClickTracker.trackViewOnClick(view);
            }
        });
    }
}
