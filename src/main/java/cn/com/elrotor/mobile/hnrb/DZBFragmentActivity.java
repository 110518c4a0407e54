/*
 * Hosts the newspaper list fragment under a custom action bar that has a back button and a
 * favorites button. onCreate sets the layout and title bar first, then creates the fragment and
 * places it in the realtabcontent container without a back-stack entry. The favorites button opens
 * the collections list at once for a logged-in user. Otherwise it starts the login screen and
 * opens the list only when that screen returns RESULT_OK.
 */
package cn.com.elrotor.mobile.hnrb;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.elrotor.mobile.hnrb.unit.Tools;
import cn.com.elrotor.mobile.hnrbplugin.R;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class DZBFragmentActivity extends SherlockFragmentActivity {

    public final static String FRAG_PAPER = "HNRB-Paper";
    /**
     * onActivityResult matches this code to tell a login result apart from other results.
     */
    private static final int REQUEST_CODE_LOGIN = 10010;
    private FragmentManager mFragMgr;
    private HnrbNewsPaperFragment newspapersFragment;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.dzb);
        initTitle();

        mFragMgr = getSupportFragmentManager();

        initFragments();

        showFragments(FRAG_PAPER, false);

    }

    private void initTitle() {
        ActionBar actionBar = getSupportActionBar();
        // Hide the built-in icon and title so the custom view set below fills the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);


        LayoutInflater inflater = LayoutInflater.from(this);
        View customNav = inflater.inflate(R.layout.main_titler, null);
        Button left = (Button) customNav.findViewById(R.id.left);
        Button right = (Button) customNav.findViewById(R.id.right);
        left.setBackgroundResource(R.drawable.icon_back_w);
        right.setBackgroundResource(R.drawable.icon_fav_w);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Tools.isLogin(DZBFragmentActivity.this)) {
                    toSC();
                } else {
                    tologin();
                }
            }
        });
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        lp.gravity = Gravity.CENTER;


        // The custom view only appears once custom display is switched on in the next step.
        actionBar.setCustomView(customNav, lp);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    private void initFragments() {
        newspapersFragment = new HnrbNewsPaperFragment();
    }

    /**
     * With needback the fragment is added on top and pushed onto the back stack, so Back removes
     * it; otherwise it replaces whatever the container holds.
     */
    private void showFragments(String tag, boolean needback) {
        FragmentTransaction trans = mFragMgr.beginTransaction();

        if (needback) {
            trans.add(R.id.realtabcontent, getFragmentByTag(tag), tag);
            trans.addToBackStack(tag);
        } else {
            trans.replace(R.id.realtabcontent, getFragmentByTag(tag), tag);
        }

        trans.commit();
    }

    /**
     * Only FRAG_PAPER maps to a fragment; any other tag yields null.
     */
    private Fragment getFragmentByTag(String tag) {
        if (FRAG_PAPER.equals(tag)) {
            return newspapersFragment;
        }
        return null;
    }

    /**
     * 启动登录界面
     */
    private void tologin() {
        Intent intent = new Intent();
        // Login is started through its intent action, with isCallBack set, and for a result so
        // that its outcome reaches onActivityResult.
        intent.setAction("wxhn.start.login");
        intent.putExtra("isCallBack", true);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }


    private void toSC() {
        Intent i = new Intent(this, MyCollectsListActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (resultCode == RESULT_OK) {
                    toSC();
                }
                break;
        }
        // super runs for every request code, so results the base class dispatches, such as those
        // for requests started by hosted fragments, still arrive.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
