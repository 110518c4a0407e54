/*
 * Renders one app-entrance item by binding its view model to the layout. A tap opens
 * ZhengwuWebActivity with a URL built by putting the item's id into the contentUrl template, and
 * passes the title and the id along as extras.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.databinding.WzAppentranceItemBinding;
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.ZhengwuWebActivity;

@SuppressLint("ViewConstructor")
public class ZWAppentranceItemView extends BaseNewsListItemView<WzAppentranceItemBinding, ZWAppentranceItemViewModel> {
    private Context context;
    public ZWAppentranceItemView(Context context, boolean isShowUnifyLayout) {
        super(context, isShowUnifyLayout);
        this.context = context;
    }

    @Override
    public void onRootClick(View v) {

        Intent intent = new Intent(context, ZhengwuWebActivity.class);
        // Appending "" turns the id into text so it can replace "[wid]" in the URL template.
        intent.putExtra("url", XhnCloudAPI.contentUrl().replace("[wid]", getViewModel().getId()+""));
        // Unlike the URL, the wid and id extras carry getId() with its own type rather than as
        // text, so the receiving screen has to read them as that type.
        intent.putExtra("wid", getViewModel().getId());
        intent.putExtra("title", getViewModel().getTitle());
        intent.putExtra("id", getViewModel().getId());
        context.startActivity(intent);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wz_appentrance_item;
    }

    @Override
    public void setDataToView(ZWAppentranceItemViewModel viewModel) {
        getDataBinding().setViewModel(viewModel);
    }
}
