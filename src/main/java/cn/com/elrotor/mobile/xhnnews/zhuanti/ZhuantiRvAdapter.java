/*
 * Binds one row per topic tag: a header with the tag name, an optional check-all link, and a
 * nested RecyclerView showing that tag's news items. The data that feeds the nested list depends
 * on ComposeBaseApplication.useCompose and the useTagData flag. Either the view models are used
 * directly, or the raw data list is first converted by the news-list service. Before binding, each
 * item's view models get this adapter's zhuantiId. Clicks on the check-all layout go to the
 * adapter's item-child click listener.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_tag;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.services.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.xhnnews.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiRvAdapter extends BaseQuickAdapter<Zhuanti_tag, BaseViewHolder> {
    /**
     * When false, the check-all link stays hidden for every row.
     */
    public boolean showCheckAll = true;
    public boolean useTagData = false;
    public String zhuantiId;
    /**
     * 二级recyclerview的LayoutManager管理集合
     */
    public List<LinearLayoutManager> childLayoutManagers = new ArrayList<>();

    public ZhuantiRvAdapter(int layoutResId, List<Zhuanti_tag> data, String zhuantiId) {
        super(layoutResId, data);
        this.zhuantiId = zhuantiId;
    }

    @Override
    public void convert(BaseViewHolder helper, Zhuanti_tag item) {
        //头部
        TextView tvHeader = helper.itemView.findViewById(R.id.tv_label_title);
        tvHeader.setText(item.TagName);

        // count is the number of items actually shown: view models in Compose mode, raw entries
        // otherwise, with a null list counting as zero.
        int count = 0;
        if (ComposeBaseApplication.useCompose) {
            if (item.viewModelList != null) {
                count = item.viewModelList.size();
            }
        }else {
            if (item.dataList != null) {
                count = item.dataList.size();
            }
        }

        // For example, a total of "25" with 10 loaded items and showCheckAll set shows the link. A
        // null viewModelList or a null total hides it, and a non-numeric total throws
        // NumberFormatException.
        if (item.viewModelList != null && item.total!=null && Integer.parseInt(item.total) > count && showCheckAll) {
            // 显示“查看全部”
            helper.setGone(R.id.layout_check_all, true);
        } else {
            helper.setGone(R.id.layout_check_all, false);
        }
        // 查看全部
        helper.addOnClickListener(R.id.layout_check_all);

        View view = helper.itemView.findViewById(R.id.line_top);
        if (view !=null){
            view.setVisibility(View.GONE);
        }

        for(int i = 0 ; item.viewModelList != null && i < item.viewModelList.size() ; i ++){
            item.viewModelList.get(i).zhuanti_id = this.zhuantiId;
        }
        //内容
        RecyclerView subRecyclerview = (RecyclerView) helper.getView(R.id.activity_zhuanti_child_recyclerview);
        subRecyclerview.setHasFixedSize(true);
        // Each child recyclerview gets one layout manager, recorded once in childLayoutManagers and
        // reused on later binds.
        if (!childLayoutManagers.contains(subRecyclerview.getLayoutManager())) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            subRecyclerview.setLayoutManager(layoutManager);
            // The list keeps a reference to each manager it creates, one per distinct child
            // RecyclerView that gets bound.
            childLayoutManagers.add(layoutManager);
        }
        INewsListFragmentService newsListFragmentService = SPIInstance.newsListFragmentService;
        // Compose mode and useTagData both pass viewModelList straight to the service; only the
        // remaining case converts dataList first.
        if (ComposeBaseApplication.useCompose) {
            subRecyclerview.setAdapter(newsListFragmentService.createNewsListAdapter(item.viewModelList,zhuantiId));
        }else if (useTagData){
            subRecyclerview.setAdapter(newsListFragmentService.createNewsListAdapter(item.viewModelList, zhuantiId));
        }else{
            // 转换专题数据格式
            List<BaseViewModel> viewModels = (List<BaseViewModel>) newsListFragmentService.convertZhuantiDataList(item.dataList,zhuantiId);
            subRecyclerview.setAdapter(newsListFragmentService.createNewsListAdapter(viewModels,zhuantiId));
        }
    }

    public boolean getUseTagData() {
        return useTagData;
    }

    public void setShowCheckAll(boolean showCheckAll) {
        this.showCheckAll = showCheckAll;
    }

    public void setUseTagData(boolean useTagData) {
        this.useTagData = useTagData;
    }
}
