package cn.com.elrotor.loginutil.activity.xhncloud;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;

import com.umeng.socialize.UMShareAPI;

/**
 * The cloud build's personal center as a screen of its own (the cloud pages open it from their
 * head button): its PersonalCenterFragment in activity mode ("isAct"), with a back button.
 */
public class PersonalCenterActivity extends BaseSlideBackActivity {
    public PersonalCenterFragment fragment;
    public UMShareAPI shareApi;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The third-party logins the fragment starts finish through the share API.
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
}
