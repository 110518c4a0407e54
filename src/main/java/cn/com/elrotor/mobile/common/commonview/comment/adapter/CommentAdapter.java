/*
 * Turns a list of composable models into four kinds of rows: comment, title label, editor and end
 * marker. The kind is picked from each model's runtime class. onCreateViewHolder builds the
 * matching view and wraps it in a BaseViewHolder, and binding simply hands the model at that
 * position to holder.bind. The constructors set the configuration fields, which are read only when
 * a comment or title view is created, so later changes reach only views built afterwards.
 */
package cn.com.elrotor.mobile.common.commonview.comment.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseRecyclerViewAdapter;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorView;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.commonview.endview.EndView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelView;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter {
    public static final int VIEW_TYPE_COMMENT = 1;//评论
    public static final int VIEW_TYPE_TITLE = 2;//标题
    public static final int VIEW_TYPE_EDITOR = 3;//作者编辑的视图
    public static final int VIEW_TYPE_END = 4;//底部显示没有更多
    /**
     * These flags and ids are copied into each CommentItemView as it is constructed; changing them
     * does not update holders that already exist.
     */
    public boolean isReplyMode = false;
    public String objectId;
    public boolean isLoggedIn;
    /**
     * Starts as an empty string, so the two constructors that do not take a class id pass ""
     * rather than null to CommentItemView.
     */
    public String classId = "";
    public int mode;
    public boolean showTitle = false;

    @Override
    public void setItems(List<BaseComposableModel> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public CommentAdapter(int mode, boolean isLoginned, String objectId) {
        this.mode = mode;
        this.isLoggedIn = isLoginned;
        this.objectId = objectId;
    }

    public CommentAdapter(int mode, boolean isLoginned, String objectId, String classId, boolean showTitle) {
        this.mode = mode;
        this.isLoggedIn = isLoginned;
        this.objectId = objectId;
        this.classId = classId;
        this.showTitle = showTitle;
    }

    /**
     * In reply mode, mode is fixed at 1 and objectId is empty, while classId stays "" and
     * showTitle stays false.
     */
    public CommentAdapter(boolean isReplyMode, boolean isLoggedIn) {
        mode = 1;
        objectId = "";
        this.isReplyMode = isReplyMode;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the view type and bind methods are
        // never reached with a null list.
        if (mItems != null && mItems.size() > 0)
            return mItems.size();
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof Comment) {
            return VIEW_TYPE_COMMENT;
        } else if (mItems.get(position) instanceof TitleLabelViewModel) {
            return VIEW_TYPE_TITLE;
        } else if (mItems.get(position) instanceof EditorViewModel) {
            return VIEW_TYPE_EDITOR;
        } else if (mItems.get(position) instanceof EndViewModel) {
            return VIEW_TYPE_END;
        }
        // Any other model class gets 0, which none of the cases in onCreateViewHolder handles.
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_COMMENT:
                viewHolder = new BaseViewHolder(new CommentItemView(parent.getContext(),
                        isLoggedIn, objectId, mode, isReplyMode, classId, showTitle));
                break;
            case VIEW_TYPE_TITLE:
                viewHolder = new BaseViewHolder(new TitleLabelView(parent.getContext(),showTitle));
                break;
            case VIEW_TYPE_EDITOR:
                viewHolder = new BaseViewHolder(new EditorView(parent.getContext(), false));
                break;
            case VIEW_TYPE_END:
                // Only the end marker is given explicit RecyclerView layout params, full width and
                // wrapped height; the other views keep whatever their own constructors set.
                RecyclerView.LayoutParams endviewLp = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                EndView endView = new EndView(parent.getContext(),false);
                endView.setLayoutParams(endviewLp);
                viewHolder = new BaseViewHolder(endView);
        }
        if(viewHolder!=null) {
            // Each created holder is also kept in the inherited viewHolders list.
            viewHolders.add(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Skips binding when the list is missing or the position is past its end.
        if (mItems != null && position < mItems.size()) {
            if (holder != null) {
                holder.bind(mItems.get(position));
            }
        }
    }
}
