/*
 * Wrapper for paged list replies. The JSON key "value" fills `list`, which stays an empty list
 * when the key is absent.
 */
package cn.com.elrotor.mobile.network;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 对列表接口返回结果进行封装的, 供Gson解析
 *
 * @param <T> 数据类型
 */
public class BaseListBean<T> extends BaseBeanInterface {
    /**
     * 总条目数量
     */
    public int total;
    /**
     * 总页码
     */
    public int totalpages;

    @SerializedName("value")
    public List<T> list = new ArrayList<>();
}
