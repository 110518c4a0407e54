/*
 * Wraps a list of ZhengwuMainLbo rows behind a single getter; the list starts empty rather than
 * null.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.data;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.zhengwu.db.table.ZhengwuMainLbo;

import java.util.ArrayList;
import java.util.List;

/** The banner items of the 问政 home. */
@NotProguard
public class ZhengWuLboData {
    /**
     * getData hands out this same list, so callers that change it change this object.
     */
    private List<ZhengwuMainLbo> data = new ArrayList<>();

    public List<ZhengwuMainLbo> getData() {
        return data;
    }
}
