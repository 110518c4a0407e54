package cn.com.elrotor.mobile.wxhn.activity.index;

import android.os.Bundle;
import android.view.View;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragmentActivity;

import com.evnedor.wxhn.activity.R;

/**
 * The oldest program's home, opened after its welcome and guide pages: the title bar (which the
 * channel menu drops down from) over the home page of subscribed channels.
 */
public class NewIndexActivity extends BaseFragmentActivity {
    /** The title bar of the open home; HomeFragment's channel menu is anchored to it. */
    public static View mainTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_index_activity);
        mainTitleLayout = findViewById(R.id.main_title_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, new HomeFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (mainTitleLayout != null && mainTitleLayout.getContext() == this) {
            mainTitleLayout = null;
        }
        super.onDestroy();
    }
}
