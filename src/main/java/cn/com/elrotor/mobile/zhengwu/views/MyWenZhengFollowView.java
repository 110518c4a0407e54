/*
 * Renders one followed civic-inquiry entry in a list by binding its view model to the layout,
 * hiding the picture when the entry has none. A tap opens ZhengwuWebActivity for that entry,
 * passing a content URL built from the entry's wid together with its title and picture.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.ItemZhengwuHuifuListBinding;
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity;

@SuppressLint("ViewConstructor")
public class MyWenZhengFollowView extends BaseNewsListItemView<ItemZhengwuHuifuListBinding, MyWenZhengFollowViewModel> {

    Context context;
    public MyWenZhengFollowView(Context context, boolean isShowUnifyLayout) {
        super(context, isShowUnifyLayout);
        this.context = context;
    }

    @Override
    public void onRootClick(final View v) {

        Intent intent = new Intent(context, ZhengwuWebActivity.class);
        // String.replace swaps every "[wid]" in the contentUrl template for the entry's wid; for
        // example, a template ending in "id=[wid]" with wid "88" becomes "id=88".
        intent.putExtra("url", XhnCloudAPI.contentUrl().replace("[wid]", getDataBinding().getViewModel().getWid()));
        intent.putExtra("wid", getDataBinding().getViewModel().getWid());
        intent.putExtra("title", getDataBinding().getViewModel().getTitle());
        // The pics value is passed on as the single string it holds, not as a list.
        intent.putExtra("img", getDataBinding().getViewModel().getPics());

        context.startActivity(intent);

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_zhengwu_huifu_list;
    }

    @Override
    public void setDataToView(MyWenZhengFollowViewModel viewModel){
        getDataBinding().setViewModel(viewModel);
        // TextUtils.isEmpty treats null and "" alike, so either one removes the picture view from
        // the layout with GONE.
        if(TextUtils.isEmpty(viewModel.getPics())){
            getDataBinding().pictureView.setVisibility(View.GONE);
        }else{
            getDataBinding().pictureView.setVisibility(View.VISIBLE);
        }
    }
}
