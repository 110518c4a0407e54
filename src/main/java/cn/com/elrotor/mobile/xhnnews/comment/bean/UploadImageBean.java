package cn.com.elrotor.mobile.xhnnews.comment.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.JsonElement;

/** The answer to a picture upload (upload): its "data" holds the stored picture's address. */
public class UploadImageBean extends BaseBean {
    public JsonElement data;

    public UploadImageBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }
}
