package cn.com.elrotor.mobile.hnrb;

import android.os.Bundle;

import cn.com.elrotor.mobile.common.commonview.comment.list.CommentActivity;

/**
 * The replies to an e-paper article ("ID", and "zt" for a topic, as NewsDetailActivity sends them):
 * the app's comment list, CommentActivity, for that news id.
 */
public class NewsReplysActivity extends CommentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("news_id", getIntent().getStringExtra("ID"));
        super.onCreate(savedInstanceState);
    }
}
