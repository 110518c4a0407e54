/*
 * One row of the hot comment list. setData binds a HotCommentViewModel, then sets the title prefix
 * and the like state on top of the binding. It also installs click handlers: liking sends a
 * request and records the like locally, the name opens the reply page and the title opens the
 * article. The liked state shown comes from a local record keyed by comment id.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.view;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.topic.R;
import cn.com.elrotor.mobile.topic.databinding.ItemHotCommentBinding;
import cn.com.elrotor.mobile.xhnnews.comment.model.CommentModel;

import com.alibaba.android.arouter.launcher.ARouter;

public class HotCommentView extends LinearLayout implements IView<BaseViewModel>, View.OnClickListener {

    private CommentModel commentModel = new CommentModel();
    HotCommentViewModel viewModel;
    ItemHotCommentBinding binding;

    @Override
    public void setStyle(int i) {

    }

    public HotCommentView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void setData(BaseViewModel item) {
        viewModel = (HotCommentViewModel) item;
        binding.setViewModel(viewModel);
        // Applies the binding now, so the text and state set below are not overwritten by a
        // pending binding pass.
        binding.executePendingBindings();

        // Only a non-empty title gets the prefix; otherwise the title text is not set here.
        if (!TextUtils.isEmpty(viewModel.title)) {
            binding.titleText.setText("原文："+viewModel.title);
        }

        if (SharedPreferencesTools.isCommentZan(getContext(), viewModel.commentId)) {
            binding.commentLikeFlipper.setDisplayedChild(1);
            // A locally liked comment whose server count is still 0 shows 1, so the user's own
            // like counts; a count of 5 shows as 5.
            if(viewModel.upvote == 0){
                binding.likesCountText.setText(CommonTools.getCommentZanString(viewModel.upvote + 1));
            }else{
                binding.likesCountText.setText(CommonTools.getCommentZanString(viewModel.upvote));
            }
        } else {
            binding.commentLikeFlipper.setDisplayedChild(0);
            binding.likesCountText.setText(CommonTools.getCommentZanString(viewModel.upvote));
        }

        // Re-enabled on every bind, since a recycled row may still be disabled from an earlier
        // tap.
        binding.commentLikeLayout.setEnabled(true);
        binding.commentLikeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a comment already liked here does nothing; otherwise the layout stays
                // disabled unless the request fails, which blocks repeat taps.
                if (!SharedPreferencesTools.isCommentZan(v.getContext(), viewModel.commentId)) {
                    binding.commentLikeLayout.setEnabled(false);
                    commentModel.likeComment(viewModel.newsId, viewModel.commentId,
                            new BaseCallbackInterface<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean bean) {
                                    // On success the count goes up by one, the liked state is
                                    // shown and the like is stored, so later binds keep it.
                                    viewModel.upvote = viewModel.upvote + 1;
                                    binding.likesCountText.setText(CommonTools.getCommentZanString(viewModel.upvote));
                                    binding.commentLikeFlipper.setDisplayedChild(1);
                                    SharedPreferencesTools.setCommentZan(HotCommentView.this.getContext(), viewModel.commentId);
                                }

                                @Override
                                public void onFailure(BaseBean bean) {
                                    binding.commentLikeLayout.setEnabled(true);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });

                    // Sent on each like attempt, whatever the request's result.
                    Monitor.instance().onNewsPaperNetMonitorEvent(2, viewModel.newsId, viewModel.url);
                }
            }
        });

        binding.nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Opens the reply page for this comment, passing the article url and id and the
               // comment id as reply_id.
               ARouter.getInstance().build("/comment/reply").withString("url", viewModel.url).withString("news_id", viewModel.newsId).withString("reply_id", viewModel.commentId).navigation();
            }
        });

        binding.titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/xhnnews/detail").withString("newsID", viewModel.newsId).navigation();
            }
        });
    }

    @Override
    public void setActionListener(IActionListener actionListener) {

    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added as this layout's only child.
        binding = DataBindingUtil.inflate(inflater,R.layout.item_hot_comment,this,false);
        this.addView(binding.getRoot());
    }

    @Override
    public void onClick(View v) {

    }
}
