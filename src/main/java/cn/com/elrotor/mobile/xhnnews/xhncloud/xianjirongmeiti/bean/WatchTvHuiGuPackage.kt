/*
 * Response bean that keeps the base bean's fields and adds an optional data holder whose value
 * list of WatchTvListBean items starts empty rather than null.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean

import cn.com.elrotor.mobile.base.util.NotProguard
import cn.com.elrotor.mobile.network.BaseBean

import java.util.ArrayList

@NotProguard
class WatchTvHuiGuPackage : BaseBean {
    var data: DataBean? = null

    constructor(baseBean: BaseBean) : super(baseBean)

    @NotProguard
    class DataBean {
        var value = ArrayList<WatchTvListBean>()
    }
}
