/*
 * Plain holder of a name, a link, a summary and a list of Zhuanti_data. dataList stays null until
 * setDataList is called.
 */
package cn.com.elrotor.mobile.common.beans.zhuanti;

import java.util.List;

public class Zhuanti_tag {
    public String name = "";
    public String link = "";
    public String summary = "";
    public List<Zhuanti_data> dataList;


    public void setDataList(List<Zhuanti_data> dataList) {
        this.dataList = dataList;
    }

    public List<Zhuanti_data> getDataList() {
        return dataList;
    }
}
