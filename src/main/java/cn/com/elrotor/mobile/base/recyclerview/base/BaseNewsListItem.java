package cn.com.elrotor.mobile.base.recyclerview.base;

import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/** A news list item with the common bottom line (tag, reads, comments, time). */
public interface BaseNewsListItem {
    void updateViews(CommonBottomViewModel model, TextView instance);
}
