/*
 * Binds one activity item to a click handler so it can be passed as a no-argument action; invoke
 * calls the handler with the stored bean and returns Unit.
 */
package cn.com.elrotor.mobile.xhnnews.main.news;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HuodongClickAction implements Function0 {
    public final Huodong.HuodongBean bean;
    public final Function1 onClick;

    public HuodongClickAction(Function1 function1, Huodong.HuodongBean huodongBean) {
        this.onClick = function1;
        this.bean = huodongBean;
    }

    @Override
    public final Object invoke() {
        this.onClick.invoke(this.bean);
        return Unit.INSTANCE;
    }
}
