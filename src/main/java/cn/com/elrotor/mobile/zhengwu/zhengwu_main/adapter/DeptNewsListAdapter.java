/*
 * Renders department news rows with BaseQuickAdapter. For each item it loads the picture into the
 * row image through CommonTools without center crop, passing default_pic for both drawable
 * arguments, and sets the item's title as the row text.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter;

import android.widget.ImageView;

import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptNewsListPackage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeptNewsListAdapter extends BaseQuickAdapter<DeptNewsListPackage.DataBean.DataListBean, BaseViewHolder> {

    /**
     * Callers can supply their own row layout here. It must contain news_list_normal_img and
     * news_list_normal_title, the ids convert looks up.
     */
    public DeptNewsListAdapter(int layoutResId, List<DeptNewsListPackage.DataBean.DataListBean> data) {
        super(layoutResId, data);
    }

    /** Rows of the department news page (picture and title). */
    public DeptNewsListAdapter(List<DeptNewsListPackage.DataBean.DataListBean> data) {
        this(R.layout.dept_news_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DeptNewsListPackage.DataBean.DataListBean item) {
        CommonTools.loadImageWithoutCenterCrop(mContext, item.getPic(), (ImageView) viewHolder.getView(R.id.news_list_normal_img), R.mipmap.default_pic, R.mipmap.default_pic);
        viewHolder.setText(R.id.news_list_normal_title, item.getTitle());
    }
}
