/*
 * Shows one Comment and handles likes on it. setData keeps the bound Comment in the comment field
 * and fills the four text views. A tap on the likes view calls like, which sends the like through
 * a new CommentModel and, on success, raises the comment's upvote count. The view can be given
 * another Comment while the request is out, so like works on the Comment it captured at tap time
 * and redraws only if that Comment is still shown.
 */
package cn.com.elrotor.mobile.common.commonview.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;

/**
 * One comment of a comment list: author (游客 for a guest), text, time and place, likes. A tap on
 * the likes sends a like of the comment (of the item objectId, else the comment's own news item)
 * and counts it once the server accepts it.
 */
@SuppressLint("ViewConstructor")
public class CommentItemView extends LinearLayout implements IView<Comment> {
    public final boolean isLoggedIn;
    public final String objectId;
    public final int mode;
    public final boolean isReplyMode;
    public final String classId;
    public final boolean showTitle;
    private final TextView userName;
    private final TextView content;
    private final TextView time;
    private final TextView like;
    private Comment comment;

    public CommentItemView(Context context, boolean isLoggedIn, String objectId, int mode, boolean isReplyMode,
                           String classId, boolean showTitle) {
        super(context);
        this.isLoggedIn = isLoggedIn;
        this.objectId = objectId;
        this.mode = mode;
        this.isReplyMode = isReplyMode;
        this.classId = classId;
        this.showTitle = showTitle;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.comment_item_view, this, true);
        userName = findViewById(R.id.comment_user_name);
        content = findViewById(R.id.comment_content);
        time = findViewById(R.id.comment_time);
        like = findViewById(R.id.comment_like);
        like.setOnClickListener(this::like);
    }

    @Override
    public void setData(Comment data) {
        comment = data;
        // A guest flag of 1 or an empty user name both show 游客.
        userName.setText(data.isguest == 1 || TextUtils.isEmpty(data.UserName) ? "游客" : data.UserName);
        content.setText(data.Content);
        // AddTime is read as seconds and turned into milliseconds for DateFormat, so 90 becomes
        // 90000. Zero or less gives an empty time.
        String when = data.AddTime > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", data.AddTime * 1000).toString() : "";
        // The place follows the time after two spaces. With no time but a place, the text starts
        // with those two spaces.
        time.setText(TextUtils.isEmpty(data.location) ? when : when + "  " + data.location);
        like.setText(getContext().getString(R.string.common_comment_like, data.upvote));
    }

    private void like(View v) {
        final Comment liked = comment;
        // Nothing has been bound yet, so there is nothing to like.
        if (liked == null) {
            return;
        }
        // An empty or null objectId falls back to the comment's own NewsID.
        String newsId = TextUtils.isEmpty(objectId) ? liked.NewsID : objectId;
        new CommentModel().likeComment(newsId, liked.ID, new MvvmNetworkObserver<VocBaseResponse>() {
            @Override
            public void onSuccess(VocBaseResponse t, boolean isFromCache) {
                // The count changes on the captured Comment even if the view has moved on to
                // another one.
                liked.upvote++;
                if (liked == comment) {
                    like.setText(getContext().getString(R.string.common_comment_like, liked.upvote));
                }
            }

            @Override
            public void onFailure(ResponseThrowable e) {
                MyToast.show(e.getMessage());
            }
        });
    }

    @Override
    public void setStyle(int style) {
    }

    @Override
    public void setActionListener(IActionListener listener) {
    }
}
