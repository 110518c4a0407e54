/*
 * Response bean that takes its status fields directly. Its data payload stays an untyped
 * JsonElement, so callers must check its JSON shape themselves.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.JsonElement;

//上传政务图片的bean
@NotProguard
public class ZhengWuUploadImageBean extends BaseBean {
    public JsonElement data;
    public ZhengWuUploadImageBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }

}
