/*
 * A bean of three private fields behind plain getters and setters, with no logic of its own.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;

/**
 * A channel type (栏目分类) with its channels; hasNew is 1 when one of them is new.
 */
public class Dingyue_parent {
    private String type;
    private int hasNew;
    /**
     * Starts empty, so getColumns returns a list rather than null until setColumns is handed null.
     */
    private List<Dingyue_list> columns = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public List<Dingyue_list> getColumns() {
        return columns;
    }

    public void setColumns(List<Dingyue_list> columns) {
        this.columns = columns;
    }
}
