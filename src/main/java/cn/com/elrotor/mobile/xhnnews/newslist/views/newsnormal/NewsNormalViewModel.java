/*
 * Data for one normal news row: display fields, a bottom-bar model, and a content comparison
 * between two rows.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

public class NewsNormalViewModel extends BaseViewModel {
    public String title;
    public int type;
    public String content;
    public int flag;
    public int isPic;

    public CommonBottomViewModel bottomViewModel;

    /**
     * 比较两个ViewModel中的内容是否相同
     */
    public boolean isSameContent(NewsNormalViewModel dest) {
        // Compares title, type, content and flag only, so isPic and bottomViewModel are ignored.
        // The title and content of this object must be non-null because equals is called on them.
        return title.equals(dest.title) && type == dest.type
                && content.equals(dest.content) && flag == dest.flag;
    }
}
