package cn.com.elrotor.mobile.zhengwu.views;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import lombok.Data;

/**
 * A message row: the adapter of its nested list.
 */
@Data
public class ZhengWuLiuyanListItemViewMode extends BaseViewModel {
    private RecyclerView.Adapter adapter;
}
