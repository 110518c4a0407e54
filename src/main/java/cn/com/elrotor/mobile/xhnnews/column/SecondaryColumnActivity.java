/*
 * Screen for one secondary column. onCreate reads title, classId and toppic from the launching
 * Intent, then setupViews sets the toolbar title, wires the back button and puts a
 * NewsListFragment built from those three values into content_fl. The extras must be read before
 * setupViews, because both the title and the fragment come from them. A click on common_left
 * closes the screen, and that is the only view whose clicks are handled.
 */
package cn.com.elrotor.mobile.xhnnews.column;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/xhnnews/cloumn/secondarycolumn")
public class SecondaryColumnActivity extends BaseSlideBackActivity implements View.OnClickListener{

    public ImageButton backButton, rightButton;

    private String classId;
    private String topPic;
    public FontTextView titleView;
    private String title;

    /**
     * initToolbar runs first because it assigns backButton; swapping the first two lines would
     * throw NullPointerException.
     */
    private void setupViews() {
        initToolbar(title);
        backButton.setOnClickListener(this);
        showNewsList();
    }

    private void showNewsList() {
        // Any of title, classId or topPic can be null when the Intent lacks that extra; the third
        // argument is always an empty string.
        NewsListFragment fragment = NewsListFragment.newInstanceWithToppic(title, classId, "", topPic);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in content_fl before adding this one, so a second
        // call does not stack two lists.
        transaction.replace(R.id.content_fl, fragment);
        // commit only schedules the transaction, so the fragment is attached later on the main
        // thread, not by the time this method returns.
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.common_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_secondary_column);
        // Called after setContentView, because it looks up the root view by id, and that lookup
        // returns null before the layout is set.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_secondarycolumn_main));
        // Extra keys are case-sensitive: "classId" and "toppic" must match what the launching code
        // puts in; a missing key yields null.
        title = getIntent().getStringExtra("title");
        classId = getIntent().getStringExtra("classId");
        topPic = getIntent().getStringExtra("toppic");
        setupViews();
    }

    /**
     * Only the title view is filled in; rightButton is looked up but gets no listener here.
     */
    public void initToolbar(String title) {
        backButton = (ImageButton) findViewById(R.id.common_left);
        rightButton = (ImageButton) findViewById(R.id.common_right);
        titleView = (FontTextView) findViewById(R.id.common_center);
        titleView.setText(title);
    }
}
