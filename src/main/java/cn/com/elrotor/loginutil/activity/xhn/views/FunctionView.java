/*
 * Displays one function row for a FunctionModel. setData binds the row's click handling, icon,
 * optional right-hand image, title and optional tip. The row content comes from
 * item_functionview_layout, inflated once in the constructor. The view also keeps fixed tables of
 * share targets and function entries, which getItems and getFunctionItems turn into ShareModel
 * lists. The lifecycle, listener and style hooks do nothing.
 */
package cn.com.elrotor.loginutil.activity.xhn.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.xhn.views.models.FunctionModel;
import cn.com.elrotor.loginutil.databinding.ItemFunctionviewLayoutBinding;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.voc.xhn.social_sdk_library.viewmodel.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class FunctionView extends LinearLayout implements IView<FunctionModel>, View.OnClickListener {
    public ItemFunctionviewLayoutBinding binding;
    /**
     * Parallel to functionTitles: index i in both arrays describes one function entry, so the two
     * must stay the same length.
     */
    public int[] functionIconIds = new int[]{R.drawable.logo_collect, R.drawable.logo_font_size, R.drawable.logo_report};
    public String[] functionTitles = new String[]{"收藏", "字号设置", "举报"};
    public int[] iconIds;
    public SHARE_MEDIA[] shareMedias;
    public String[] shareTitles;

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the tracker; it takes no other action.
        ClickTracker.trackViewOnClick(v);
    }

    private void initLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, then added explicitly, so the binding refers to the
        // row layout itself.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_functionview_layout, this, false);
        this.addView(binding.getRoot());
    }

    public List<ShareModel> getItems() {
        List<ShareModel> shareItems = new ArrayList<>();

        // Loops over shareTitles and indexes iconIds and shareMedias in step, so both must be at
        // least as long (seven entries each here).
        for (int i = 0; i < this.shareTitles.length; ++i) {
            ShareModel model = new ShareModel(this.shareTitles[i], this.iconIds[i], this.shareMedias[i]);
            shareItems.add(model);
        }

        return shareItems;
    }

    public List<ShareModel> getFunctionItems() {
        List<ShareModel> list = new ArrayList<>();

        for (int i = 0; i < this.functionTitles.length; ++i) {
            // Function entries carry no share media, so every item gets null.
            ShareModel item = new ShareModel(this.functionTitles[i], this.functionIconIds[i], null);
            list.add(item);
        }

        return list;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
    }

    @Override
    public void setData(FunctionModel data) {
        // the binding's pending rebind writes the model's title and tip, so it must hold this item
        binding.setFunctionModel(data);
        // A listener supplied by the model takes precedence. The fallback opens routerUrl through
        // the router service with the application context, and an empty routerUrl only records the
        // click.
        if (data.onClickListener != null) {
            binding.getRoot().setOnClickListener(data.onClickListener);
        } else {
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.routerUrl)) {
                        SPIInstance.routerService.openUrl(ComposeBaseApplication.appContext, data.routerUrl);
                    }

                    ClickTracker.trackViewOnClick(v);
                }
            });
        }

        // The resource icon is set first, so it remains when headImageUrl is empty; a non-empty
        // URL then loads into the same ImageView.
        binding.iconImage.setImageResource(data.iconRes);
        if (!TextUtils.isEmpty(data.headImageUrl)) {
            CommonTools.loadImage(getContext(), data.headImageUrl, binding.iconImage, -1, -1);
        }

        if (!TextUtils.isEmpty(data.rightImageUrl)) {
            // The bitmap is applied only when Glide finishes, but the image is made visible right
            // away, so it shows its current drawable until then.
            Glide.with(getContext()).asBitmap().load(data.rightImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                    binding.arrowImage.setImageBitmap(resource);
                }
            });
            binding.arrowImage.setVisibility(VISIBLE);
        } else {
            binding.arrowImage.setVisibility(GONE);
        }

        binding.nameText.setText(data.title);
        // An empty or null tip hides the description line instead of showing blank text.
        if (!TextUtils.isEmpty(data.tip)) {
            binding.descText.setVisibility(VISIBLE);
            binding.descText.setText(data.tip);
        } else {
            binding.descText.setVisibility(GONE);
        }
    }

    @Override
    public void setStyle(int style) {
    }

    public FunctionView(Context context) {
        super(context);
        this.iconIds = new int[]{R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.logo_qq, R.drawable.logo_qzone, R.drawable.logo_sinaweibo, R.drawable.logo_poster_share, R.drawable.logo_copylink};
        this.shareTitles = new String[]{"微信", "朋友圈", "QQ", "QQ空间", "微博", "海报分享", "复制链接"};
        // The last two targets have no share media, so their ShareModel gets null; the three
        // arrays line up by index.
        this.shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, null, null};
        // Runs after the share tables are filled and sets binding, which setData needs.
        this.initLayout(context);
    }
}
