package cn.com.elrotor.mobile.xhnnews.dingyue.views;

import androidx.databinding.ObservableBoolean;

import java.util.List;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * One group of the channel editor: its title, its channels and whether the left-hand list has it
 * selected.
 */
public class TitleGridViewModel<T> extends BaseViewModel {
    public String title;
    public List<T> list;
    public final ObservableBoolean isSelected = new ObservableBoolean(false);
}
