/*
 * Hosts the civic-inquiry screen, which is opened by route and reads an optional title and class
 * id from its route extras. The header has a back button, a title, and an avatar button on the
 * right, and the complaint list itself is a ComplaintHandFragment placed in the content area. The
 * avatar is loaded from the saved login state and is reloaded whenever either event bus reports a
 * login. Tapping the avatar opens the user's own complaints if they are logged in, and otherwise
 * shows a toast and opens the login page.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.LoginEvent;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.zhengwu.R;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 政务-问政
 */
@Route(path = "/zhengwu/wenzhenglist")
public class ZhengwuWenzhengActivity extends BaseSlideBackActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private ImageButton btnRight;
    private TextView tvTitle;
    /**
     * Filled by ARouter.inject from the route's "title" extra; when it is null or empty, initView
     * shows the fixed default title instead.
     */
    @Autowired
    String title = "";
    /**
     * Filled from the route's "classid" extra and passed on to the fragment; a null value is
     * turned into "" before that.
     */
    @Autowired(name = "classid")
    String classId = "";
    private ComplaintHandFragment complaintFragment;

    /**
     * 加载用户头像
     */
    private void loadUserAvatar() {
        // The login flag decides the source: a logged-in user gets the stored "photo" path loaded
        // over the network, and anyone else gets the bundled default head image.
        if (SharedPreferencesTools.isLogin(this)) {
            String path = SharedPreferencesTools.getUserInfo(this, "photo");
            RequestOptions options = new RequestOptions();
            // Placeholder and error both use the default head, so an empty or failing photo path
            // still leaves a sensible image on the button.
            options.placeholder(R.mipmap.icon_user_head);
            options.error(R.mipmap.icon_user_head);
            // Crops the loaded photo to a circle before it is drawn into the button.
            options.transform(new Transformation[]{new CircleTransform(this)});
            Glide.with(this)
                    .load(path)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(btnRight);
        } else {
            btnRight.setImageResource(R.mipmap.icon_user_head);
        }
    }
    /**
     * 登录成功接收的Event
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // The older bus carries this event only when the network layer finds the login lost.
        loadUserAvatar();
    }
    /**
     * The login page's event, posted on the newer bus: the avatar updates without reopening the screen.
     */
    @cn.com.elrotor.composebase.rxbus.Subscribe
    public void onLoginEvent(cn.com.elrotor.mobile.common.rxbusevent.LoginEvent event) {
        // Both bus handlers end in loadUserAvatar, which reads the login state again, so the
        // result depends only on what is stored when the event arrives.
        loadUserAvatar();
    }
    /**
     * Must run after setContentView and ARouter.inject, because it looks up header views and reads
     * the injected title and classId.
     */
    public void initView() {
        btnBack = (ImageButton) findViewById(R.id.common_left);
        tvTitle = (TextView) findViewById(R.id.common_center);
        btnRight = (ImageButton) findViewById(R.id.common_right);
        // btnRight has to be assigned just above, since loadUserAvatar draws into it.
        loadUserAvatar();
        btnRight.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("政务问政");
        } else {
            tvTitle.setText(title);
        }
        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);

        // Guards against a null classId, so the fragment always receives a non-null string.
        complaintFragment = ComplaintHandFragment.newInstanceWithClassId(classId == null ? "" : classId);

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in content_view before adding this one.
        fragmentTransaction.replace(R.id.content_view, complaintFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_left) {
            finish();
        } else if (id == R.id.common_right) {
            // Checks login at tap time, not when the screen was built, so a login made since then
            // is respected.
            if (SharedPreferencesTools.isLogin(mContext)){
                startActivity(new Intent(mContext,MyComplaintsActivity.class));
            }else {
                MyToast.show(mContext,"您还未登录,请先登录");

                // The toast and the login page are both triggered here; the avatar then refreshes
                // through the login event handlers.
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }
        // Runs for both buttons, after whichever branch ran.
        Tools.setEnableDelay(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhengwu_wenzheng);
        // Needs the layout already set, since it looks up the zwwz_ll_root view.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,
                true, false, findViewById(R.id.zwwz_ll_root));
        // Injection must come before initView, or title and classId would still hold their ""
        // defaults.
        ARouter.getInstance().inject(this);
        initView();
        // Registers the bus handlers last, after btnRight exists, so a login event cannot reach
        // loadUserAvatar before the button is found.
        bindRxBus();
    }
}
