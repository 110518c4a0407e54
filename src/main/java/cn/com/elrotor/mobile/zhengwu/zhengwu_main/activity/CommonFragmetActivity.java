/*
 * Hosts a single fragment under a title bar and picks the fragment from the "title" intent extra.
 * The value 政务 shows XZZWZFragment with its own top bar turned off. Any other value shows
 * TouSuFragment with the caller's isNeedUid flag. onCreate must run initViews before making that
 * choice, because initViews fills the title field the choice reads and substitutes 我的报料 for a
 * missing or empty title. Activity results are forwarded to the UMShareAPI instance obtained in
 * onCreate.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment.TouSuFragment;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment.XZZWZFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.socialize.UMShareAPI;

@Route(path = "/zhengwu/mycomplaint")
public class CommonFragmetActivity extends BaseSlideBackActivity implements View.OnClickListener {
    /**
     * These stay null unless setupTitleBar runs, which happens only for the default title or 政务.
     */
    public ImageView leftIcon;
    public ImageButton rightButton;
    public FontTextView titleText;

    private TouSuFragment touSuFragment;
    private XZZWZFragment xzzwzFragment;
    private String title;
    private UMShareAPI shareApi;

    private void loadTitle() {
        title = getIntent().getStringExtra("title");
    }


    private void initViews() {
        loadTitle();
        // TextUtils.isEmpty already covers null. Only two cases set up the title bar: an absent or
        // empty title becomes 我的报料, and 政务 is shown as is. Any other title leaves the bar fields
        // null and the bar text as the layout has it.
        if (title == null || TextUtils.isEmpty(title)){
            title = "我的报料";
            setupTitleBar(title);
        }else {
            if (title.equals("政务")){
                setupTitleBar(title);
            }
        }
        // This guard is needed for titles other than the two above, where setupTitleBar never ran
        // and leftIcon is still null.
        if (leftIcon != null) {
            leftIcon.setOnClickListener(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareApi is assigned in onCreate, so this relies on onCreate having completed first.
        shareApi.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        //标题栏返回按钮
        if (v.getId() == R.id.common_left) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.elrotor.mobile.zhengwu.R.layout.common_fragment_activity);
        //Activity基本沉浸式
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true,false,findViewById(cn.com.elrotor.mobile.zhengwu.R.id.main_layout));
        initViews();
        //UmengShare获取share的API
        shareApi = UMShareAPI.get(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // title is non-null here because initViews replaced null with the default. equals is
        // exact, so a value such as " 政务" with a leading space takes the complaint branch.
        if (title.equals("政务")){
            xzzwzFragment = new XZZWZFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // The activity already shows its own title bar for this case, so the fragment is asked
            // not to draw one.
            bundle.putBoolean("isShowTopBar", false);
            xzzwzFragment.setArguments(bundle);
            // replace, rather than add, removes any fragment restored into content_view after
            // recreation, so only this new instance remains.
            fragmentTransaction.replace(cn.com.elrotor.mobile.zhengwu.R.id.content_view, xzzwzFragment);
        }else {
            touSuFragment = new TouSuFragment();
            // The flag defaults to false when the caller passed no extra.
            boolean isNeedUid = getIntent().getBooleanExtra("isNeedUid",false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNeedUid",isNeedUid);
            touSuFragment.setArguments(bundle);
            fragmentTransaction.replace(cn.com.elrotor.mobile.zhengwu.R.id.content_view,touSuFragment);

        }

        fragmentTransaction.commit();
    }


    public void setupTitleBar(String titleStr) {
        // These ids come from the xhnnews R class, not the zhengwu one used above. The content
        // layout must contain views with these ids, or findViewById returns null and setText
        // throws.
        leftIcon = (ImageView)findViewById(cn.com.elrotor.mobile.xhnnews.R.id.common_left);
        rightButton = (ImageButton)findViewById(cn.com.elrotor.mobile.xhnnews.R.id.common_right);
        titleText = (FontTextView)findViewById(cn.com.elrotor.mobile.xhnnews.R.id.common_center);

        titleText.setText(titleStr);
    }

}
