/*
 * Event pairing an int status mode with a select-all flag, both set by its only constructor.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

import lombok.Data;

/**
 * Lombok names the boolean accessors isAdd() and setAdd(), not getIsAdd().
 */
@Data
public class WitnessManageCheckBoxEvent {

    /**
     * 0--修改选中全选， 1--只删除选中全选 2--投票点赞选中全选
     */
    public int status;

    /**
     * true->全选
     * 所有item选中
     */
    private boolean isAdd;

    public WitnessManageCheckBoxEvent(int status, boolean isAdd) {
        this.status = status;
        this.isAdd = isAdd;
    }
}
