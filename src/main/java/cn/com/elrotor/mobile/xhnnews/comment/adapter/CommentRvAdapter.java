/*
 * Binds every row of a comment list: author name, relative time, emoji-rendered text, avatar, like
 * state, picture grid, location, a digest tag and, when enabled, the first replies inflated
 * inline. A like tap sends the request through CommentModel and hands AddZanCallBack the row's
 * like layout; on success the callback bumps the count, records the like in SharedPreferencesTools
 * and redraws that layout through updateLikeCount. The stored like flag is what convert reads to
 * pick the flipper child on later binds. Reply rows report clicks to the ReplyClickListener, which
 * must be set with setReplyClickListener before a reply is tapped.
 */
package cn.com.elrotor.mobile.xhnnews.comment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.CollapsibleTextView;
import cn.com.elrotor.mobile.common.beans.comment.Comment;
import cn.com.elrotor.mobile.emojilibrary.emojiutils.EmojiConversionUtils;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.comment.model.CommentModel;
import cn.com.elrotor.mobile.xhnnews.comment.weight.CommentNineGridLayout;
import cn.com.elrotor.mobile.xhnnews.comment.weight.OnItemPictureClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 所有评论的列表的 Adapter
 * 继承 BaseQuickAdapter
 */
public class CommentRvAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Sent as the last argument of the like monitor event; stays empty unless setPageName is
     * called.
     */
    private String pageName = "";
    private boolean showReply = true;   //控制是否显示评论回复
    /**
     * Each adapter has its own model, and every like request from this list goes through it.
     */
    private CommentModel commentModel = new CommentModel();
    private ReplyClickListener replyListener;

    /**
     * 构造函数
     * @param layoutResId 评论item layout
     * @param data 评论数据
     */
    public CommentRvAdapter(Context context, int layoutResId, List<Comment> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * The Boolean is unboxed into the field, so passing null throws a NullPointerException.
     */
    public CommentRvAdapter(Context context, int layoutResId, List<Comment> data, Boolean showReply) {
        super(layoutResId, data);
        this.showReply = showReply;
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Comment item) {
        helper.setText(R.id.lv_Item_UserName, item.UserName);
        helper.setText(R.id.lv_Item_AddTime, DateUtil.getTimeAgo(item.AddTime));

        // 处理表情内容的展示
        SpannableString spannableContent = EmojiConversionUtils.INSTANCE.getEmojiSpannable(mContext, item.Content);
        helper.setText(R.id.lv_Item_Content, spannableContent);

        // In BaseQuickAdapter, setGone(id, true) shows a view and false hides it, so reply_zan_rl
        // is visible only for rows that have an avatar.
        if (!TextUtils.isEmpty(item.avatar)) {
            CommonTools.loadImage(mContext, item.avatar, helper.getView(R.id.lv_Item_Img), R.mipmap.icon_personal, R.mipmap.icon_personal, new CircleTransform(mContext));
            helper.setGone(R.id.reply_zan_rl, true);
        } else {
            helper.setImageResource(R.id.lv_Item_Img, R.mipmap.icon_personal);
            helper.setGone(R.id.reply_zan_rl, false);
        }

        // 初始化点赞状态
        if (SharedPreferencesTools.isCommentZan(mContext, item.ID)) {
            ((ViewFlipper) helper.getView(R.id.comment_like_vf)).setDisplayedChild(1);
            // A comment liked on this device but still reported with 0 upvotes shows 1, so the
            // local like appears in the count; for example, upvote 0 displays
            // getCommentZanString(1).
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
                // Nothing is sent once the like is stored locally, so taps after a successful like
                // are ignored; the cast requires mContext to be a BaseSlideBackActivity.
                if (!SharedPreferencesTools.isCommentZan(mContext, item.ID)) {
                    ((BaseSlideBackActivity) mContext).showCustomDialog("提交中...", false);
                    // The callback gets the like layout rather than the whole row, so
                    // updateLikeCount must find the count text and flipper inside it.
                    commentModel.addZan(item.NewsID, item.ID, new AddZanCallBack(mContext, item,helper.getView(R.id.comment_like_layout)));
                    Monitor.instance().onEvent("commentpage_like");
                    Monitor.instance().onNewsPaperNetMonitorEvent(2, item.NewsID, pageName);
                }
            }
        });
        CommentNineGridLayout layout = helper.getView(R.id.mNineGridLayout);
        // imgs must not be null; an empty list hides the grid.
        if (item.imgs.size() > 0) {
            layout.setVisibility(View.VISIBLE);
            bindImages(layout, item);
        } else {
            layout.setVisibility(View.GONE);
        }
        View locationLayout = helper.getView(R.id.comment_location_ll);
        if (!TextUtils.isEmpty(item.address)) {
            locationLayout.setVisibility(View.VISIBLE);
            helper.setText(R.id.comment_location_tv, item.address);
        } else {
            locationLayout.setVisibility(View.GONE);
        }

        if (item.digest == 1) {
            helper.setGone(R.id.comment_tag_tv, true);
        } else {
            helper.setGone(R.id.comment_tag_tv, false);
        }
        // The reply button's clicks go to the adapter's child-click listener rather than to a
        // listener set here.
        helper.addOnClickListener(R.id.comment_reply);
        // Replies show only when this adapter allows them and the comment has at least one;
        // otherwise the whole reply block is hidden.
        if (showReply && item.reply.size() > 0){
            helper.setGone(R.id.reply_content_ll,true);
            // The "view all" link appears only above two replies; reply_num 5 shows "查看全部5条回复" and
            // opens the reply page for this comment's ID, URL, news ID and type.
            if (item.reply_num > 2) {
                helper.setGone(R.id.reply_more_ll, true);
                helper.getView(R.id.reply_more_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/comment/reply")
                                .withString("reply_id", item.ID)
                                .withString("url", item.Url)
                                .withString("news_id", item.NewsID)
                                .withInt("zt", item.type)
                                .navigation();

                    }
                });
                helper.setText(R.id.reply_more_tv,"查看全部"+item.reply_num+"条回复");
            } else {
                helper.setGone(R.id.reply_more_ll,false);
            }

            LinearLayout group = helper.getView(R.id.reply_ll);
            // Rows are recycled, so without clearing, replies from a previously bound comment
            // would pile up under this one.
            group.removeAllViews();
            for (int i = 0; i < item.reply.size(); i++) {
                // A fresh reply view is inflated for every reply on every bind.
                View view = View.inflate(mContext, R.layout.item_conment_reply_layout, null);
                bindReply(item.reply.get(i), view, item.ID);
                group.addView(view);
            }
        } else {
            helper.setGone(R.id.reply_content_ll,false);
        }
    }

    /**
     * 评论中图片的处理
     */
    public static void bindImages(CommentNineGridLayout layout, Comment item) {
        // A tapped picture opens the gallery at the tapped position with the full URL list, an
        // empty title and from set to 1.
        layout.setListener(new OnItemPictureClickListener() {
            @Override
            public void onItemPictureClick(int position, int point, String id, List<String> urlList, ImageView imageView) {
                ARouter.getInstance().build("/xhnnews/gallery")
                        .withInt("point", point)
                        .withCharSequenceArray("imgs", urlList.toArray(new String[urlList.size()]))
                        .withString("title", "")
                        .withInt("from", 1)
                        .navigation();
            }
        });
        layout.setIsShowAll(false);
        layout.setSpacing(5);
        layout.setUrlList(item.imgs);
    }


    public interface ReplyClickListener {
        void onReplyClick(Comment comment, String parent_id);
    }

    /**
     * 给评论的点赞回调函数
     */
    public static class AddZanCallBack implements BaseCallbackInterface<BaseBean> {
        /**
         * Holds the comment object from the list, so the upvote increment on success changes the
         * bound data as well.
         */
        private Comment comment;
        private View likeView;
        private Context context;

        public AddZanCallBack(Context context, Comment comment, View likeView) {
            this.comment = comment;
            this.likeView = likeView;
            this.context = context;
        }

        @Override
        public void onSuccess(BaseBean baseBean) {
            // After success the count rises by one, the like is stored under the comment ID
            // through the application context, and the like layout shows the new count with the
            // liked child.
            comment.upvote += 1;
            SharedPreferencesTools.setCommentZan(BaseApplication.INSTANCE,comment.ID);
            CommentRvAdapter.updateLikeCount("" + comment.upvote, likeView);
        }

        /**
         * A failed like changes neither the count nor the stored flag, so the button stays active
         * for another try.
         */
        @Override
        public void onFailure(BaseBean baseBean) {

        }

        /**
         * onFinish closes the submitting dialog opened in the click handler, and this cast
         * requires the context to be a BaseSlideBackActivity.
         */
        @Override
        public void onFinish() {
            ((BaseSlideBackActivity) context).dismissCustomDialog();
        }

    }

    /**
     * 更新点赞数
     */
    public static void updateLikeCount(String count, View itemView) {
        // An empty count or a null view leaves the row unchanged; otherwise the text is set and
        // the flipper moves to child 1.
        if (!TextUtils.isEmpty(count) && itemView != null) {
            ((TextView) itemView.findViewById(R.id.lv_Item_likes_count)).setText(count);
            ((ViewFlipper) itemView.findViewById(R.id.comment_like_vf)).setDisplayedChild(1);
        }
    }

    /**
     * 回复内容的展示
     * @param reply 回复内容
     * @param view 回复itemview
     * @param id 评论id
     */
    private void bindReply(final Comment reply, final View view, final String id) {
        TextView tvUserName = (TextView) view.findViewById(R.id.reply_user_name);
        CollapsibleTextView tvReplyContent = (CollapsibleTextView) view.findViewById(R.id.reply_content);
        FrameLayout replyLayout = (FrameLayout) view.findViewById(R.id.reply_child_ll);
        replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tapped reply with the parent comment ID; it throws a
                // NullPointerException if no listener was set.
                replyListener.onReplyClick(reply, id);
            }
        });
        // The content is prefixed with spaces so its first line leaves room for the name label set
        // below.
        String content = buildIndentedContent(reply.UserName, reply.Content);
        tvReplyContent.setFullString(content);
        tvUserName.setText(reply.UserName + ":");
    }

    /**
     * 回复内容的拼接
     * @param userName 用户名
     * @param content 回复内容
     * @return 返回相应自适应名字内容的拼接结果
     */
    private String buildIndentedContent(String userName, String content) {
        // Both arguments must be non-null: new StringBuilder(null) throws, and userName.length()
        // is read below.
        StringBuilder sb = new StringBuilder(content);
        // The int from Tools.isChinese sets how many full-width spaces go in; the rest of the name
        // length, scaled by 1.1, sets how many pairs of half-width spaces go in.
        int i = Tools.isChinese(userName);
        for (int j = 0; j < i; j++) {
            sb.insert(0, "　");//输入全角空格对齐
        }
        // Worked example: a name of length 4 with i = 2 gives 2 full-width spaces, then j < 2.2
        // runs for j = 0, 1 and 2, inserting 6 half-width spaces. With the final pair, 8
        // half-width spaces come before the 2 full-width ones.
        for (int j = 0; j < ((userName.length() - i) * 1.1); j++) {
            sb.insert(0, "  ");//输入半角空格
        }
        sb.insert(0, "  ");//再输入半角空格
        return sb.toString();
    }

    public void setReplyClickListener(ReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
