package cn.com.elrotor.mobile.xhnnews.newslist.views.toppic;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import lombok.Data;

/**
 * The topic text shown at the head of a list.
 */
@Data
public class TopPicViewModel extends BaseViewModel {
    private String text;
}
