/*
 * Holds a complaint list's type, title and keyword and builds one ComplaintListModel from them on
 * demand. Its setters pass values to that model under different names, so createModel must have
 * run before any setter is called.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.list;

import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;

public class ComplaintListViewModel extends MvvmBaseViewModel<BaseViewModel> {

    public ComplaintListModel model;
    public int listType;
    public String title;
    public String keyword;

    public ComplaintListViewModel(int listType, String title, String keyword) {
        this.listType = listType;
        this.title = title;
        this.keyword = keyword;
    }

    @Override
    public ComplaintListModel createModel() {
        // Built on the first call and reused afterwards.
        if (model == null)
            model = new ComplaintListModel(this, listType, title, keyword);
        return model;
    }

    public void setPageNum(int pageNum ) {
        // The page number goes to the model's setAreaId.
        this.model.setAreaId(pageNum);
    }

    public void setSortOrder(int sortOrder) {
        // The sort order goes to the model's setRealmId.
        this.model.setRealmId(sortOrder);
    }

    public void setSearchKeyword(String searchKeyword) {
        // The keyword goes to the model's setReply.
        this.model.setReply(searchKeyword);
    }

}
