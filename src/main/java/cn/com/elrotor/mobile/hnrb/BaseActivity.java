package cn.com.elrotor.mobile.hnrb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.elrotor.mobile.hnrbplugin.R;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

/**
 * Base of the e-paper's list pages: the action bar holds a back button and the page title
 * (titletv), which each page sets after its setContentView.
 */
public class BaseActivity extends SherlockActivity {
    protected TextView titletv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View customNav = LayoutInflater.from(this).inflate(R.layout.base_titler, null);
        titletv = (TextView) customNav.findViewById(R.id.titletv);
        Button left = (Button) customNav.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setCustomView(customNav, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
    }
}
