/*
 * Comment screen. onCreate empties the "commentContent" preferences, runs ARouter injection, then
 * readIntentExtras copies the launch extras into fields and initView passes them, under the same
 * keys, in the arguments of a new CommentMvpFragment placed in content_fl. isTopic is always false
 * from this screen. The toolbar shows a fixed title, and its back button logs an event and then
 * finishes.
 */
package cn.com.elrotor.mobile.xhnnews.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.xhnnews.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 评论页面
 */
@Route(path= "/comment/act")
public class CommentActivity extends BaseSlideBackActivity {

    private String url;
    private String did;

    private boolean isXw;
    private int state;
    private int likeCount;
    private String title;
    private String newsId;
    private String replyId;
    private String replyUsername;
    private boolean beginComment;

    /**
     * The switch has one case, so clicks on any other view this listener is attached to do
     * nothing.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_left:
                    // The event is logged before finish(), so it is recorded even though the
                    // activity is closing.
                    Monitor.instance().onEvent("commentpage_back");
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.content_ll));
        SharedPreferences sp = getSharedPreferences("commentContent",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in "commentContent", so anything stored there earlier is gone each
        // time this screen opens.
        editor.clear();
        // commit writes synchronously and returns only after the write, so the cleared file is on
        // disk before the fragment below can read it.
        editor.commit();
        // Runs before setupPage; the fields used below are read directly from getIntent() in
        // readIntentExtras.
        ARouter.getInstance().inject(this);
        setupPage();
        setUmPageTitle("评论");
    }

    private void setupPage() {
        initToolbar("评论");
        readIntentExtras();
        initView();
    }

    private void readIntentExtras() {

        // Key "isXW" is case-sensitive and defaults to false; "zt" and "zan" default to 0 when
        // missing.
        isXw = getIntent().getBooleanExtra("isXW", false);
        beginComment = getIntent().getBooleanExtra("beginComment", false);
        state = getIntent().getIntExtra("zt", 0);
        likeCount = getIntent().getIntExtra("zan", 0);
        // String extras that are absent come back null and are passed on as null in the fragment
        // Bundle.
        url = getIntent().getStringExtra("url");
        did = getIntent().getStringExtra("did");
        title = getIntent().getStringExtra("title");
        newsId = getIntent().getStringExtra("news_id");
        replyId = getIntent().getStringExtra("reply_id");
        replyUsername = getIntent().getStringExtra("reply_username");

    }

    private void initView() {

        // The fragment reads everything from its arguments, so each key put here must match what
        // CommentMvpFragment looks up.
        Fragment mCommentFragment = new CommentMvpFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isXW", isXw);
        // Fixed to false for every launch of this activity, regardless of the intent.
        bundle.putBoolean("isTopic", false);
        bundle.putBoolean("beginComment", beginComment);
        bundle.putInt("zt", state);
        bundle.putInt("zan", likeCount);
        bundle.putString("did",
                did);
        bundle.putString("url",
                url);
        bundle.putString("title", title);

        bundle.putString("news_id", newsId);
        bundle.putString("reply_id", replyId);
        bundle.putString("reply_username", replyUsername);

        mCommentFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment is in content_fl; a recreated activity gets a fresh fragment
        // each time onCreate runs.
        transaction.replace(R.id.content_fl, mCommentFragment);
        transaction.commit();

    }

    /**
     * The title parameter overrides the field of the same name, which readIntentExtras has not yet
     * set when setupPage calls this.
     */
    public void initToolbar(String title) {
        ((TextView) findViewById(R.id.common_center)).setText(title);
        findViewById(R.id.common_left).setOnClickListener(backClickListener);
    }
}
