/*
 * Hosts a PersonalCenterFragment as the whole content of a slide-back screen, passing it an
 * "isAct" flag set to true through its arguments. It keeps a UMShareAPI handle so that share
 * results delivered to this activity reach the share SDK. On every resume it asks the sign-in,
 * points and unread-count singletons to reload.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.basicdata.message.UnReadNumInstance;
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo.UserPointsInfo;
import cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign.TodaySign;

import com.umeng.socialize.UMShareAPI;

public class PersonalCenterActivity extends BaseSlideBackActivity {
    public PersonalCenterFragment fragment;
    public UMShareAPI shareApi;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK only learns the outcome of screens it opened when results are forwarded
        // here; shareApi is set in onCreate, which always runs before any result arrives.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, false);
        shareApi = UMShareAPI.get(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new PersonalCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAct", true);
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_view, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, including the first one after onCreate, so values
        // changed while away are reloaded.
        TodaySign.instance.refresh();
        UserPointsInfo.instance.refresh();
        UnReadNumInstance.instance.refresh();
    }


}
