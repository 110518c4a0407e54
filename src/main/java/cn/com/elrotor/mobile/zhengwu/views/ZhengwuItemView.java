/*
 * Shows one question-style list row. Binding puts the model into the layout, hides the picture and
 * area widgets when their text is empty, writes a fixed reply sentence around the title and shows
 * a random like count. Tapping the row opens ZhengwuWebActivity with a content URL and the item's
 * fields as extras. Rows are reused, so the first bind keeps the layout's like icon and every
 * later bind restores it after a like tap has swapped it.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.WenzhengListItemBaseBinding;
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity;

@SuppressLint("ViewConstructor")
public class ZhengwuItemView extends BaseNewsListItemView<WenzhengListItemBaseBinding, ZhengWu_itemViewModel> {

    /**
     * Context given to the constructor; it is used both to start the web activity and to load
     * colors and drawables.
     */
    private Context hostContext;

    /**
     * The like icon as first bound, shown again on each bind.
     */
    private Drawable defaultLikeIcon;
    /**
     * Set on the first bind so the icon is read only once, before any like tap has replaced it.
     */
    private boolean defaultLikeIconSaved;

    public ZhengwuItemView(Context context, boolean isAlignLeft) {
        super(context, isAlignLeft);
        hostContext = context;
    }

    @Override
    public void onRootClick(View view) {
        Intent intent = new Intent(hostContext, ZhengwuWebActivity.class);

        // Every "[wid]" in the content URL template is replaced by this item's wid, and the wid is
        // also passed as its own extra.
        intent.putExtra("url", XhnCloudAPI.contentUrl().replace("[wid]", getViewModel().getWid()));
        intent.putExtra("wid", getViewModel().getWid());
        intent.putExtra("title", getViewModel().getTitle());
        intent.putExtra("id", getViewModel().getId());
        intent.putExtra("img", getViewModel().getPics());

        hostContext.startActivity(intent);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wenzheng_list_item_base;
    }

    @Override
    public void setDataToView(ZhengWu_itemViewModel data) {
        getDataBinding().setViewModel(data);
        // 没有图片时缩小控件
        if (TextUtils.isEmpty(data.getPics())) {
            getDataBinding().pictureContainer.setVisibility(View.GONE);
            getDataBinding().pictureView.setVisibility(View.GONE);
        } else {
            getDataBinding().pictureContainer.setVisibility(View.VISIBLE);
            getDataBinding().pictureView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getArea_name())) {
            getDataBinding().areaNameText.setVisibility(View.GONE);
        } else {
            getDataBinding().areaNameText.setVisibility(View.VISIBLE);
        }
        // The tag color and background are set on every bind rather than left to the layout.
        getDataBinding().tagText.setTextColor(hostContext.getResources().getColor(R.color.appColor));
        getDataBinding().tagText.setBackground(hostContext.getResources().getDrawable(R.drawable.tiwen_tag_bg_on));
        getDataBinding().replyText.setText("关于" + data.getTitle() + "的问题，谢谢您的咨询，已交给相关部门处理，请耐心等待。");
        if (!defaultLikeIconSaved) {
            defaultLikeIcon = getDataBinding().likeIcon.getDrawable();
            defaultLikeIconSaved = true;
        }
        getDataBinding().likeIcon.setImageDrawable(defaultLikeIcon);
        getDataBinding().likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataBinding().likeIcon.setImageResource(R.mipmap.icon_xw_zan_focus);
                // Reads the number that the bind wrote below and adds one, so "17" becomes "18".
                // Disabling the layout then blocks a second like until the next bind sets a new
                // listener, which makes the layout clickable again.
                int count = Integer.parseInt(getDataBinding().likeCountText.getText().toString())+1;
                getDataBinding().likeCountText.setText(count+"");
                view.setClickable(false);
            }
        });
        // 生成随机点赞数
        double pzCont = Math.random() * 50;
        // The cast truncates, so the count is a whole number from 0 to 49.
        getDataBinding().likeCountText.setText(((int)pzCont)+"");
    }
}
