/*
 * Hosts the service page. On creation it sets a frame layout, applies the immersive status bar,
 * subscribes itself to RxBus and places a fresh ServiceFragment into R.id.content_view. The
 * fragment's back button posts a BackEvent, and onBackEvent turns it into a normal back press.
 * unBindRxBus in onDestroy ends the subscription begun in onCreate.
 */
package cn.com.elrotor.mobile.xhnnews.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.loginutil.event.BackEvent;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.web.ServiceFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/xhnnews/serviceActivity")
@SuppressLint("HandlerLeak")
public class ServiceActivity extends BaseSlideBackActivity {

    public void showServiceFragment(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ServiceFragment serviceFragment = new ServiceFragment();
        fragmentTransaction.replace(R.id.content_view, serviceFragment);
        fragmentTransaction.commit();
    }

    @Subscribe
    public void onBackEvent(BackEvent backEvent){
        // A BackEvent whose isBack is false is ignored.
        if(backEvent.isBack()){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity);
        ImmersedStatusbarUtils.initAfterSetContentView(this, true);
        // Binding before the fragment is added means a BackEvent the fragment posts is already
        // received.
        bindRxBus();
        showServiceFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindRxBus();
    }
}
