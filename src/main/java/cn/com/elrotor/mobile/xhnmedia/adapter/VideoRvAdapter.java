/*
 * Renders a list of sections, each with a title and an embedded GridView whose column count and
 * adapter come from that section's video_list_item. The BaseQuickAdapter base calls convert to
 * bind each item. onCreateViewHolder decides which view types the base class builds and which get
 * the section layout.
 */
package cn.com.elrotor.mobile.xhnmedia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 描述：视频tab 列表
 */
public class VideoRvAdapter extends BaseQuickAdapter<video_list_item, BaseViewHolder> {


    public VideoRvAdapter(int layoutResId, List<video_list_item> datas) {
        super(layoutResId, datas);
        // The same list given to the base class is also kept in J, which convert reads for its
        // size.
        J = datas;

    }

    @Override
    protected void convert(final BaseViewHolder helper, video_list_item item) {
        helper.a(R.id.zhengwu_banshi_title, item.getTitle());

        ((GridView) helper.c(R.id.zhengwu_banshi_gridview)).setNumColumns(item.getNumColumns());

        ((GridView) helper.c(R.id.zhengwu_banshi_gridview)).setAdapter(item.getAdapter());

        // The comparison is false only for the last layout position; with 3 sections, positions 0
        // and 1 pass true and position 2 passes false. The size check skips this for an empty or
        // null list.
        if (J != null && J.size() > 0) {
            helper.b(R.id.segmenting_line, helper.getLayoutPosition() != J.size() - 1);
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // 基类自带的视图类型交给父类处理
        switch (viewType) {
            case 273:
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
            case 546:
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
            case 819:
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
            case 1365:
                baseViewHolder = super.onCreateViewHolder(parent, viewType);
                break;
            // Every view type other than the four above gets a fresh video_list_item view,
            // inflated with no parent and wrapped in a plain BaseViewHolder.
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, null, false);
                baseViewHolder = new BaseViewHolder(view);
                break;
        }

        return baseViewHolder;
    }
}
