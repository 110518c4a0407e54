/*
 * Renders one civic-inquiry entry in a list: its title, with an optional search keyword
 * highlighted, up to three pictures, its content, a status badge and a line giving time and type.
 * The two-argument constructor leaves keyword null, which turns highlighting off. The
 * three-argument constructor stores the keyword, and onDataUpdated then rewrites the bound title
 * with the matching part colored. setDataToView does the rest of the layout work from the view
 * model, and a tap routes to the "/xhnnews/web" page with the entry's detail_url.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.WzListItemBaseBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ZWItemView extends BaseNewsListItemView<WzListItemBaseBinding, ZWItemViewModel> {

    private Context context;
    private String keyword;

    public ZWItemView(Context context, boolean isShowUnifyLayout) {
        super(context, isShowUnifyLayout);
        this.context = context;
    }

    public ZWItemView(Context context, boolean isShowUnifyLayout, String keyword) {
        super(context, isShowUnifyLayout);
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * Only the first match of keyword is colored. sAll is split into three parts, each part is
     * HTML-escaped so that markup in a title shows as literal text, and Html.fromHtml then renders
     * the colored result. For example, with sAll "城市交通问题" and keyword "交通", the index is 2 and the
     * end is 4, which gives the parts "城市", "交通" and "问题". An empty sAll or a null view changes
     * nothing.
     */
    private void highlightText(TextView textView, String sAll) {
        if (!"".equals(sAll) && textView != null) {
            /**
             * 处理关键搜索高亮。
             */
            int keywordIndex = sAll.indexOf(keyword, 0);
            if (keywordIndex >= 0) {
                int keywordEnd = keywordIndex + keyword.length();
                String result = "<font color=\"#5a5a5a\">" + TextUtils.htmlEncode(sAll.substring(0, keywordIndex)) + "</font>" +
                        "<font color=\"#e70012\">" + TextUtils.htmlEncode(sAll.substring(keywordIndex, keywordEnd)) + "</font>" +
                        "<font color=\"#5a5a5a\">" + TextUtils.htmlEncode(sAll.substring(keywordEnd, sAll.length())) + "</font>";
                Spanned spanned = Html.fromHtml(result);
                textView.setText(spanned);
            } else {
                textView.setText(sAll);
                textView.setTextColor(context.getResources().getColor(R.color.text_normal));
            }
        }
    }

    @Override
    public void onDataUpdated() {
        // Runs only when a non-empty keyword was given; items built without one keep their title
        // exactly as bound.
        if (!TextUtils.isEmpty(keyword)) {
            // Takes the title from the TextView's current text, not from the view model.
            highlightText(getDataBinding().tvTitle, getDataBinding().tvTitle.getText().toString());
        }
    }

    @Override
    public void onRootClick(View v) {
        ARouter.getInstance().build("/xhnnews/web")
                .withString("url", getViewModel().detail_url).navigation();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wz_list_item_base;
    }

    @Override
    public void setDataToView(ZWItemViewModel viewModel) {
        getDataBinding().setViewModel(viewModel);
        List<ZWItemViewModel.pic> pics = viewModel.pics;
        // When the list is null or empty, the whole picture area and all three slots are removed
        // from the layout.
        if (pics == null || pics.isEmpty()) {
            getDataBinding().picsLayout.setVisibility(View.GONE);
            getDataBinding().picLayout1.setVisibility(View.GONE);
            getDataBinding().picLayout2.setVisibility(View.GONE);
            getDataBinding().picLayout3.setVisibility(View.GONE);
        } else {
            // The slots start INVISIBLE so they keep their space; the loop then shows one slot per
            // picture. With two pictures, slots 1 and 2 show and slot 3 stays as an empty gap.
            // Pictures past the third are ignored.
            getDataBinding().picLayout1.setVisibility(View.INVISIBLE);
            getDataBinding().picLayout2.setVisibility(View.INVISIBLE);
            getDataBinding().picLayout3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < viewModel.pics.size(); i++) {
                if (0 == i) {
                    getDataBinding().picLayout1.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(viewModel.pics.get(i).url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions())
                            .into(getDataBinding().ivPic1);
                } else if (1 == i) {
                    getDataBinding().picLayout2.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(viewModel.pics.get(i).url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions())
                            .into(getDataBinding().ivPic2);
                } else if (2 == i) {
                    getDataBinding().picLayout3.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(viewModel.pics.get(i).url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions())
                            .into(getDataBinding().ivPic3);
                }
            }
        }
        // When the content is null or empty, its view is hidden entirely rather than left blank.
        if (viewModel.getContent() == null || viewModel.getContent().isEmpty()) {
            getDataBinding().tvContent.setVisibility(View.GONE);
        } else {
            getDataBinding().tvContent.setVisibility(View.VISIBLE);
        }
        // A check_status of "1" or "2" gets gray text on the replied badge. Any other value,
        // including "", gets white text on the unreplied badge.
        if (viewModel.getCheck_status().equals("1") || viewModel.getCheck_status().equals("2")) {
            getDataBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.text_gray1));
            getDataBinding().tvStatus.setBackground(context.getResources().getDrawable(R.drawable.wz_status_replyed));
        } else {
            getDataBinding().tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            getDataBinding().tvStatus.setBackground(context.getResources().getDrawable(R.drawable.wz_status_unreply));
        }
        // The badge text comes from check_info and does not depend on check_status.
        getDataBinding().tvStatus.setText(viewModel.getCheck_info());

        // Joins the two values with " · "; for example, "X" and "Y" give "X · Y".
        getDataBinding().tvTimeType.setText(viewModel.getCreate_time() + " · " + viewModel.getType_title());
    }
}
