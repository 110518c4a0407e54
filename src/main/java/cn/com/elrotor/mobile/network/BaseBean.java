/*
 * Common reply wrapper that Gson fills; `NetworkObserver` routes any bean whose `statecode` is 0
 * to its error path.
 */
package cn.com.elrotor.mobile.network;

/**
 * 对接口返回结果进行封装的, 供Gson解析
 */
public class BaseBean extends BaseBeanInterface {
    /**
     * 结果码, 0失败, 1成功
     */
    public int statecode;
    /**
     * 错误码
     */
    public int ErrorID;
    /**
     * 错误信息描述
     */
    public String message;

    public BaseBean(int stateCode, int errorId, String message) {
        statecode = stateCode;
        ErrorID = errorId;
        this.message = message;
    }

    public BaseBean(BaseBean bean) {
        // The copy takes over the same three field values.
        this(bean.statecode, bean.ErrorID, bean.message);
    }
}
