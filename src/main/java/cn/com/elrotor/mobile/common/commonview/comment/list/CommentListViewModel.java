/*
 * Holds the state of a comment list screen, read from a Bundle. createModel builds the paged
 * CommentListMvvmModel that loads the comments. For listType 1, a HuatiRelatedNewsModel also loads
 * related news, and newsListener turns the result into a single EditorViewModel header kept in
 * headerModels. That listener pushes the header into the list only when the inherited
 * isMainModelDataReturned flag is already set. After a first page loads, onLoadFinish appends
 * either an AllCommentViewModel, which opens the full comment page, or an EndViewModel when there
 * are no more pages.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.model.HuatiRelatedNewsModel;
import cn.com.elrotor.mobile.common.commonview.comment.prompt.AllCommentViewModel;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.customview.BaseRouter;
import cn.com.elrotor.mobile.common.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.utils.TagUtil;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CommentListViewModel extends MvvmBaseViewModel<BaseViewModel> {
    public static final String KEY_ID = "id";
    public static final String KEY_WHAT = "what";
    public static final String KEY_TYPE = "type";
    public static final String KEY_UID = "uid";
    public static final String KEY_UNIQUE = "unique";
    public static final String KEY_NEED_JUMP_ALL = "need_jump_all";
    public static final String KEY_NEED_TOP_LINE = "need_top_line";
    public String objectId;
    public String type = "0";
    public String userId = "";//用户id
    public int listType = 0;
    public HuatiRelatedNewsModel huatiModel;
    public int uniqueId = 0;
    public boolean needJumpAll = false;
    public boolean needTopLine = true;
    public int commentIndex = 0;

    public CommentListMvvmModel model;

    public CommentListViewModel(Bundle bundle) {
        // id, what and uid are read without checks, so missing keys leave objectId and userId null
        // and listType 0. The optional keys keep their field defaults when absent.
        this.objectId = bundle.getString(KEY_ID);

        this.listType = bundle.getInt(KEY_WHAT);
        this.userId = bundle.getString(KEY_UID);
        if (bundle.containsKey(KEY_TYPE)) {
            this.type = bundle.getString(KEY_TYPE);
        }
        if (bundle.containsKey(KEY_NEED_TOP_LINE)) {
            this.needTopLine = bundle.getBoolean(KEY_NEED_TOP_LINE);
        }
        if (bundle.containsKey(KEY_UNIQUE)) {
            this.uniqueId = bundle.getInt(KEY_UNIQUE);
        }
        if (bundle.containsKey(KEY_NEED_JUMP_ALL)) {
            this.needJumpAll = bundle.getBoolean(KEY_NEED_JUMP_ALL);
        }
        // Only listType 1 loads related news. newsListener is already set here, because Java runs
        // field initialisers before the constructor body.
        if (listType == 1) {
            huatiModel = new HuatiRelatedNewsModel(newsListener, objectId);
        }

    }

    public IBaseModelListener<List<News_list>> newsListener = new IBaseModelListener<List<News_list>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> mvvmBaseModel, @Nullable List<News_list> data, @Nullable PagingResult... pagingResults) {
            // The editor header is built even when no news comes back, so an empty result still
            // yields a header with no banner items.
            EditorViewModel editorViewModel = new EditorViewModel(true, objectId  );
            editorViewModel.router = new BaseRouter(  );
            if (data != null && data.size() > 0) {
                for (News_list item : data) {
                    EditorBannerItemViewModel editorBannerItemViewModel = new EditorBannerItemViewModel();
                    editorBannerItemViewModel.title= TagUtil.instance.buildTagSpan( item.titleTag, item.title, item.titleTagColor, item.titleTagBackgroundColor, item.keyword );
                    editorBannerItemViewModel.pic= item.pic;
                    editorBannerItemViewModel.newsId= item.newsID;
                    editorBannerItemViewModel.classCn= item.ClassCn;
                    editorBannerItemViewModel.label= item.biaoqian;
                    editorBannerItemViewModel.location= item.location;
                    editorBannerItemViewModel.replyNumber= item.replynumber;
                    editorBannerItemViewModel.publishTime= item.PublishTime;
                    editorBannerItemViewModel.router = item.getRouter();
                    editorBannerItemViewModel.newsListString = GsonUtils.toJson( item );
                    editorViewModel.bannerItems.add( editorBannerItemViewModel );
                    // Appends each news id to the router id, so news ids 11 and 12 add ";11;12" to
                    // whatever id the new BaseRouter started with.
                    editorViewModel.router.id = editorViewModel.router.id + ";" + item.newsID;
                }
            }
            // Clearing first means a repeated load replaces the header instead of adding a second
            // one.
            headerModels.clear();
            headerModels.add( editorViewModel );
            dataLoaded = true;
            // If the main list has not returned yet, only headerModels and dataLoaded are updated
            // here.
            if(isMainModelDataReturned){
                addOtherModelsDataAfterWholeListCleared();
            }
        }

        @Override
        public void onLoadFail(@Nullable MvvmBaseModel<?, ?> mvvmBaseModel, @Nullable VocBaseResponse response, @Nullable PagingResult... pagingResults) {
            dataLoaded = true;
            // Reports the response message, or "" when there is no response, then empties the
            // headers so no editor header is shown.
            handleApiError(response!=null?response.message:"");
            headerModels.clear();
            if(isMainModelDataReturned){
                addOtherModelsDataAfterWholeListCleared();
            }
        }
    };

    public boolean dataLoaded = false;
    public ArrayList<BaseViewModel> headerModels=new ArrayList<>();

    @Override
    public void addOtherModelsDataAfterWholeListCleared() {
        // With headers present they are put at the top of the list; with none, the other models'
        // data is cleared.
        if( headerModels!=null && headerModels.size()>0){
            addOtherModelsDataToTop(headerModels);
        }else{
            clearOtherModelsData();
        }
    }

    @Override
     public   CommentListMvvmModel createModel() {
        // Both branches return this.objectId when it is not null, so "abc_1", "abc" and router ids
        // all pass through unchanged, and only null becomes "".
        String objectId = this.objectId != null && this.objectId.contains( "_" ) && !BaseRouter.isRouterId( this.objectId ) ? this.objectId : (this.objectId != null ? this.objectId : "");
        // listType 6 and the default branch pass the same arguments. listType 7 uses the overload
        // that takes userId and an empty string where the others take this.type.
        if (listType == 6) {
            model = new CommentListMvvmModel(CommentListViewModel.this, true, listType, objectId , this.type, needTopLine, uniqueId, null);
        } else if (listType == 7) {
            model =new CommentListMvvmModel(CommentListViewModel.this, true, listType, objectId ,userId, "", needTopLine, uniqueId, null);
        } else {
            model = new CommentListMvvmModel( CommentListViewModel.this, true, listType, objectId , this.type, needTopLine, uniqueId, null);
        }
        // Also kept in the model field, so other code can reach the instance that createModel
        // built.
        return model;

    }

    @QtDataInstrumented
    public final void openAllComments(View view) {
        // Opens the full comment page for this object and type, starting at commentIndex; all
        // other arguments are empty, false or 0.
        SPIInstance.commentService.openComment(view.getContext(), "", objectId, "", type, false, false, 0, false, commentIndex, "", "", "", "", "", "", "");
        ClickTracker.trackViewOnClick(view);

    }

    /**
     * The index set here is what openAllComments passes on.
     */
    public void setCommentIndex(int index) {
        this.commentIndex = index;
    }

    /** Whether the article takes comments (1) or not; the page sets it once the article is loaded. */
    public int isReply = 1;

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    @Override
    public void onLoadFinish(MvvmBaseModel<?, ?> model, @Nullable List<? extends BaseViewModel> data, PagingResult... pagingResults) {
        // super runs first so that dataList already holds the loaded page before the footer check.
        super.onLoadFinish(model, data, pagingResults);
        //添加底部显示没有更多
        if (model.isPaging) {
            // When the model pages, the first paging result is read without a length check.
            PagingResult paging = pagingResults[0];
            // The footer is considered only after the first page, so later pages never add one.
            if (paging.isFirstPage) {
                if (needJumpAll) {
                    // Adds the "all comments" row only to a non-empty list whose last row is not
                    // already one, which prevents duplicates on reload.
                    if (dataList.getValue().size() > 0 && !(dataList.getValue().get(dataList.getValue().size() - 1) instanceof AllCommentViewModel)) {
                        dataList.getValue().add(new AllCommentViewModel(this::openAllComments));
                        // Setting the same list again notifies observers, because the in-place add
                        // above does not.
                        dataList.setValue(dataList.getValue());

                    }
                } else {
                    // For example, a first page of 5 comments with no next page becomes 6 rows
                    // ending in an EndViewModel, and the status becomes NO_MORE_DATA. An empty
                    // list or one already ending in an EndViewModel is left as it is.
                    if (!paging.hasNextPage
                            && !dataList.getValue().isEmpty()
                            && !(dataList.getValue().get(dataList.getValue().size() - 1) instanceof EndViewModel)) {
                        dataList.getValue().add(new EndViewModel());
                        dataList.setValue(dataList.getValue());
                        viewStatusLiveData.setValue(ViewStatus.NO_MORE_DATA);
                    }
                }
            }
        }
    }
}
