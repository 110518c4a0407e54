/*
 * Adds nothing to BaseBean but a constructor copying another bean's status fields.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;

public class XWZanPackage extends BaseBean {
    public XWZanPackage(BaseBean baseBean) {
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
}
