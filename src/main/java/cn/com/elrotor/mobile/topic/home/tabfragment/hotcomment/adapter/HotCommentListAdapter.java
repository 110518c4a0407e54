/*
 * RecyclerView adapter that turns hot comment beans into HotCommentViewModel items and draws each
 * one with a HotCommentView, using a single view type.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean.HotComment;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.view.HotCommentView;
import cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.view.HotCommentViewModel;

import java.util.ArrayList;
import java.util.List;

public class HotCommentListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Null until the first setComments call.
     */
    private List<BaseViewModel> items;

    public void setComments(List<HotComment.ValueBean> comments) {
        // Each call builds a new list and redraws every row, so earlier items are dropped, not
        // merged.
        items = new ArrayList<>();
        HotCommentViewModel viewModel;
        for (int i = 0;i< comments.size();i++) {
            HotComment.ValueBean comment = comments.get(i);
            viewModel = new HotCommentViewModel();
            // Flattens the article fields and the nested comment fields into one view model:
            // newsId and url come from the article, the rest from its comment.
            viewModel.newsId = comment.ID;
            viewModel.url = comment.Url;
            viewModel.title = comment.title;
            viewModel.commentId = comment.comment.ID;
            viewModel.upvote = comment.comment.upvote;
            viewModel.content = comment.comment.Content;
            viewModel.userId = comment.comment.UserID;
            viewModel.userName = comment.comment.UserName;
            viewModel.avatar = comment.comment.avatar;
            items.add(viewModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setComments call, while items is still null.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HotCommentView itemView = new HotCommentView(parent.getContext());
        // Rows fill the parent's width and take the height of their content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }
}
