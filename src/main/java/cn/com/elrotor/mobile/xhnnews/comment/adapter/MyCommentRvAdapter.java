/*
 * Binds each row of the user's own comment list: name, relative time, emoji text, avatar, the
 * title of the commented article and the like state. A like tap sends the request through
 * CommentModel and reuses CommentRvAdapter.AddZanCallBack, which updates the row and stores the
 * like locally. Tapping the title opens the commented article through its router. mContext must be
 * a MyCommentActivity, because the like handler casts it before showing the submitting dialog.
 */
package cn.com.elrotor.mobile.xhnnews.comment.adapter;

import android.text.SpannableString;
import android.view.View;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.router.IntentUtil;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.common.beans.comment.Comment;
import cn.com.elrotor.mobile.emojilibrary.emojiutils.EmojiConversionUtils;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.comment.mine.MyCommentActivity;
import cn.com.elrotor.mobile.xhnnews.comment.model.CommentModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的评论的列表的 Adapter
 * 继承 BaseQuickAdapter
 */
public class MyCommentRvAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    /**
     * Each adapter has its own model, and every like request from this list goes through it.
     */
    private CommentModel commentModel = new CommentModel();

    public MyCommentRvAdapter(int layoutResId, List<Comment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Comment item) {
        helper.setText(R.id.lv_Item_UserName, item.UserName);
        helper.setText(R.id.lv_Item_AddTime, DateUtil.getTimeAgo(item.AddTime));

        // 处理表情内容的展示
        SpannableString spannableContent = EmojiConversionUtils.INSTANCE.getEmojiSpannable(mContext, item.Content);
        helper.setText(R.id.lv_Item_Content, spannableContent);

        // The avatar is always loaded, even when empty, with icon_personal passed for both
        // fallback images and a circular transform applied.
        CommonTools.loadImage(mContext, item.avatar, helper.getView(R.id.lv_Item_Img), R.mipmap.icon_personal, R.mipmap.icon_personal, new CircleTransform(mContext));
        helper.setText(R.id.item_comment_title, item.Title);

        // 初始化点赞状态
        if (SharedPreferencesTools.isCommentZan(mContext, item.ID)) {
            ((ViewFlipper) helper.getView(R.id.comment_like_vf)).setDisplayedChild(1);
            // A comment liked on this device but still at 0 upvotes shows 1; for example, upvote 0
            // displays getCommentZanString(1).
            if (item.upvote == 0) {
                helper.setText(R.id.lv_Item_likes_count, CommonTools.getCommentZanString(item.upvote + 1));
            } else {
                helper.setText(R.id.lv_Item_likes_count, CommonTools.getCommentZanString(item.upvote));
            }
        } else {
            ((ViewFlipper) helper.getView(R.id.comment_like_vf)).setDisplayedChild(0);
            helper.setText(R.id.lv_Item_likes_count, CommonTools.getCommentZanString(item.upvote));
        }

        // 点赞
        helper.getView(R.id.comment_like_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the all-comments list, the decision comes from the displayed flipper
                // child: 0 means not liked. After success AddZanCallBack switches it to 1, so
                // later taps send nothing.
                int currentChildPosition = ((ViewFlipper) v.findViewById(R.id.comment_like_vf)).getDisplayedChild();
                if (currentChildPosition == 0) {
                    ((MyCommentActivity) mContext).showCustomDialog("提交中...", false);
                    commentModel.addZan(item.NewsID, item.ID, new CommentRvAdapter.AddZanCallBack(mContext, item,helper.getView(R.id.comment_like_layout)));
                    // The comment URL goes where the all-comments list passes its page name.
                    Monitor.instance().onNewsPaperNetMonitorEvent(2, item.NewsID, item.Url);
                }
            }
        });

        helper.getView(R.id.item_comment_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到对应稿件
                BaseRouter router = item.getRouter();
                // Opens the article through the router built from the comment.
                IntentUtil.startIntent(mContext, router);
            }
        });
    }
}
