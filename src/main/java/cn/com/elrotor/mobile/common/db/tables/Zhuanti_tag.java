package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

/** 专题的一个栏目标签，字段同 common.beans.zhuanti.Zhuanti_tag。 */
public class Zhuanti_tag extends cn.com.elrotor.mobile.common.beans.zhuanti.Zhuanti_tag {
    public String TagID = "";
    public String TagName = "";
    /** The tag's news as list items. */
    public List<BaseViewModel> viewModelList = new ArrayList<>();
    /** The same list under the name the 融媒体 topic model fills and the Compose topic page reads. */
    public List<BaseViewModel> newsList = viewModelList;
    /** The tag's news count on the server (a number as text); more than shown offers 查看全部. */
    public String total;
}
