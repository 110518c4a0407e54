/*
 * Moshi fills data with the cities from the area endpoints, each one a CityTypeViewModel.
 */
package cn.com.elrotor.mobile.xiangwen.api.beans;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

/** The cities complaints are grouped by. */
public class XiangWenCityTypeBean extends VocBaseResponse {
    /**
     * Starts as an empty list, so an answer without a data key yields no cities rather than null.
     */
    @Json(name = "data")
    public List<CityTypeViewModel> data = new ArrayList<>();

    public List<CityTypeViewModel> getData() {
        return data;
    }
}
