package cn.com.elrotor.mobile.xhnnews.newslist.views.city;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import lombok.Data;

/**
 * A subscribed city column: its title, column id and image.
 */
@Data
public class CityViewModel extends BaseViewModel {
    private String title;
    private String classId;
    private String image;
}
