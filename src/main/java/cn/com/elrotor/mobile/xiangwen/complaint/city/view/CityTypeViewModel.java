package cn.com.elrotor.mobile.xiangwen.complaint.city.view;

import com.squareup.moshi.Json;
import com.zyyoona7.wheel.IWheelEntity;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/** One city (area) complaints are grouped by: its id and name, as the list and the city picker show it. */
public class CityTypeViewModel extends BaseViewModel implements IWheelEntity {
    @Json(name = "area_id")
    public String area_id = "";

    @Json(name = "area_name")
    public String area_name = "";

    @Override
    public String getWheelText() {
        return area_name;
    }

    @Override
    public String toString() {
        return area_name;
    }
}
