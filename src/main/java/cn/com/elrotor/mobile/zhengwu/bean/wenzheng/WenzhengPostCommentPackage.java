/*
 * Carries only the status code, error ID and message copied from another BaseBean. It adds no
 * payload field.
 */
package cn.com.elrotor.mobile.zhengwu.bean.wenzheng;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

@NotProguard
public class WenzhengPostCommentPackage extends BaseBean {
    public WenzhengPostCommentPackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
}
