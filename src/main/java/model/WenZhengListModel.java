package model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseModel;

/** The 问政 list model of the complaint hall; its requests are tied to the page's lifetime. */
public class WenZhengListModel extends BaseModel {
    public WenZhengListModel(Context context) {
        create(context);
    }
}
