/*
 * A list item view bound to a LocalLeaderItemViewModel that can switch between flat player-zone
 * colours and its layout's own styling. The constructor captures the inflated layout's original
 * backgrounds and text colour lists. applyColors either paints flat colours or puts those captured
 * originals back. A root click navigates to the model's router and, when a history service was
 * found, records the visit under the router id.
 */
package com.evnedor.wxhn.newslist.home.views.localleaderitemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseCustomView;
import cn.com.elrotor.mobile.common.services.IHistoryService;
import cn.com.elrotor.mobile.common.services.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemLocalLeaderBinding;

@SuppressLint("ViewConstructor")
public class LocalLeaderItemView extends BaseCustomView<NewsListItemLocalLeaderBinding, LocalLeaderItemViewModel> {

    public final ColorStateList accentTextColors;
    public final ColorStateList footerTextColors;
    public final ColorStateList labelTextColors;
    public final ColorStateList primaryTextColors;
    /**
     * Null when the tag had no background or its drawable has no constant state; restoreBackground
     * then falls back to the stored Drawable instance.
     */
    public final Drawable.ConstantState tagBackgroundState;
    public final Drawable cardBackground;
    public final Drawable tagBackground;
    public final ColorStateList secondaryTextColors;
    public final ColorStateList tertiaryTextColors;
    public final Drawable.ConstantState cardBackgroundState;

    /**
     * Every line after super reads from dataBinding, so the super constructor must already have
     * inflated the layout; these captures hold the as-inflated styling for later restores.
     */
    public LocalLeaderItemView(Context context, boolean isPlayer) {
        super(context, isPlayer);
        // Both the Drawable and its ConstantState are kept: the state produces a fresh drawable on
        // each restore, and the original instance serves only as a fallback.
        Drawable cardBackground = dataBinding.cardLayout.getBackground();
        this.cardBackground = cardBackground;
        cardBackgroundState = cardBackground == null ? null : cardBackground.getConstantState();
        primaryTextColors = dataBinding.primaryText.getTextColors();
        secondaryTextColors = dataBinding.secondaryText.getTextColors();
        tertiaryTextColors = dataBinding.tertiaryText.getTextColors();
        accentTextColors = dataBinding.accentText.getTextColors();
        footerTextColors = dataBinding.footerText.getTextColors();
        labelTextColors = dataBinding.labelText.getTextColors();
        Drawable tagBackground = dataBinding.tagView.getBackground();
        this.tagBackground = tagBackground;
        tagBackgroundState = tagBackground == null ? null : tagBackground.getConstantState();
    }

    /**
     * When playerzone is true, primary and secondary text share primary, the other four texts
     * share auxiliary, and setBackgroundColor replaces the card and tag drawables. That
     * replacement is why the originals were captured. Calling with false after true puts back the
     * saved colour lists and new copies of the saved backgrounds; the int arguments are then
     * unused.
     */
    public void applyColors(boolean playerzone, int card_background, int primary, int auxiliary, int tagColor){
        if (playerzone) {
            dataBinding.cardLayout.setBackgroundColor(card_background);
            dataBinding.primaryText.setTextColor(primary);
            dataBinding.secondaryText.setTextColor(primary);
            dataBinding.tertiaryText.setTextColor(auxiliary);
            dataBinding.accentText.setTextColor(auxiliary);
            dataBinding.footerText.setTextColor(auxiliary);
            dataBinding.labelText.setTextColor(auxiliary);
            dataBinding.tagView.setBackgroundColor(tagColor);
        } else {
            restoreBackground(dataBinding.cardLayout, cardBackgroundState, cardBackground);
            dataBinding.primaryText.setTextColor(primaryTextColors);
            dataBinding.secondaryText.setTextColor(secondaryTextColors);
            dataBinding.tertiaryText.setTextColor(tertiaryTextColors);
            dataBinding.accentText.setTextColor(accentTextColors);
            dataBinding.footerText.setTextColor(footerTextColors);
            dataBinding.labelText.setTextColor(labelTextColors);
            restoreBackground(dataBinding.tagView, tagBackgroundState, tagBackground);
        }
    }

    /**
     * Uses newDrawable(getResources()) when a constant state exists, so each restore gets its own
     * drawable instead of reattaching one shared instance; otherwise it sets fallback, which may
     * itself be null and then clears the background.
     */
    public final void restoreBackground(View view, Drawable.ConstantState state, Drawable fallback) {
        view.setBackground(state != null ? state.newDrawable(getResources()) : fallback);
    }

    /**
     * Looked up once per view instance as the object is built; onRootClick treats a null result as
     * having no history service and skips recording.
     */
    public IHistoryService historyService= VocServiceLoader.load(IHistoryService.class);

    @Override
    public void onRootClick(View view) {
        // Navigation runs before the history write, and both read viewModel.router, whose id
        // becomes the key paired with newsListString.
        IntentUtil.navigate(view.getContext(),viewModel.router);
        if (historyService != null) {
            //根据id存储浏览历史
            historyService.addHistory(viewModel.router.id,viewModel.newsListString);
        }

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_local_leader;
    }

    @Override
    public void setDataToView(LocalLeaderItemViewModel viewModel) {
        // executePendingBindings applies the new model to the views right away rather than on the
        // next frame, so the bound values are visible when this returns.
        dataBinding.setViewModel(viewModel);
        dataBinding.executePendingBindings();
    }
}
