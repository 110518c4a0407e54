package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.widget.ImageView;

import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptNewsListPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Department news rows showing the item's picture and title. The layout passed in must contain
 * news_list_normal_img and news_list_normal_title.
 */
public class DeptNewsListAdapter extends BaseQuickAdapter<DeptNewsListPackage.DataBean.DataListBean, BaseViewHolder> {

    public DeptNewsListAdapter(int layoutResId, List<DeptNewsListPackage.DataBean.DataListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(BaseViewHolder viewHolder, DeptNewsListPackage.DataBean.DataListBean item) {
        // The same default_pic is passed for both fallback images.
        CommonTools.loadImageWithoutCenterCrop(G, item.getPic(), (ImageView) viewHolder.c(R.id.news_list_normal_img), R.mipmap.default_pic, R.mipmap.default_pic);
        viewHolder.a(R.id.news_list_normal_title, item.getTitle());
    }
}
