/*
 * Screen reached through the ARouter path /zhengwu/poilist that shows a news list filtered by an
 * injected search keyword. onCreate injects the keyword and inflates the data-bound layout. It
 * then makes the title bar's left button close the screen, sets its centre text to the keyword,
 * and places a keyword-bound NewsListFragment in the content container.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivitySecondaryColumnBinding;
import cn.com.elrotor.mobile.xhnnews.newslist.NewsListFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * description 按关键字显示 poi 新闻列表
 */
@Route(path = "/zhengwu/poilist")
public class PoiListActivity extends BaseSlideBackActivity {
    ActivitySecondaryColumnBinding binding;

    @Autowired
    String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before searchKeyword is read below, because until then the field is
        // null.
        ARouter.getInstance().inject(this);
        binding = (ActivitySecondaryColumnBinding) DataBindingUtil.setContentView(this, R.layout.activity_secondary_column);
        // Runs after setContentView so the binding root exists for the status bar setup.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, binding.getRoot());

        binding.titleBar.findViewById(R.id.common_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        ((FontTextView) binding.titleBar.findViewById(R.id.common_center)).setText(searchKeyword);
        NewsListFragment fragment = NewsListFragment.newInstanceWithKeyword(searchKeyword);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in content_fl, so a recreated activity shows the
        // new instance.
        fragmentTransaction.replace(R.id.content_fl, fragment);
        fragmentTransaction.commit();
    }

}
