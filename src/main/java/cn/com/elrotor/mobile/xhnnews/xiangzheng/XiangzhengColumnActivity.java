/*
 * Shows one column screen: it reads the ParentName and ParentID extras, hosts a
 * XiangzhengFragment, and drives a subscribe button from the local Dingyue_list record with that
 * ID. A record with flag 1 is a default column, always shown as subscribed, and cannot be toggled.
 * Otherwise noLogin 1 means subscribed and 0 means not subscribed. A click flips noLogin in memory
 * first and then saves it through DingyueListModel.updateColumn. On result 1 the button is redrawn
 * and a DingyueChangeEvent is posted on RxBus. On result 0 the flip is undone. On -1 noLogin is
 * forced back to 1.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.DingyueChangeEvent;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyDlgToast;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.dingyue.model.DingyueListModel;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter path used to open this activity.
 */
@Route(path = "/xhnnews/xiangzheng/cloumn")
public class XiangzhengColumnActivity extends BaseSlideBackActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView subscribeView;
    private ImageView backView;
    public View rootView;
    private String parentName,parentId;
    /**
     * Set only when ParentID is present and found; subscribeView is made visible only in that
     * case.
     */
    private Dingyue_list dingyueList;
    private boolean subscribed;
    private XiangzhengFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiangzheng_column);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_xiangzheng_column_ll));
        titleView = (TextView) findViewById(R.id.activity_coulumn_title);
        subscribeView = (TextView) findViewById(R.id.activity_coulumn_subscribe);
        backView = (ImageView) findViewById(R.id.btn_xz_left);
        backView.setOnClickListener(this);
        subscribeView.setOnClickListener(this);
        // Must run after the views are looked up, since it writes to titleView and subscribeView.
        setupColumn();
    }
    private void setupColumn() {
        parentName = getIntent().getStringExtra("ParentName");
        parentId = getIntent().getStringExtra("ParentID");
        fragment=new XiangzhengFragment();
        Bundle bundle=new Bundle();
        // With goTop false, XiangzhengFragment.onAttach does not cast this activity to
        // NewsGoTopView.GoTopInterface.
        bundle.putBoolean("goTop",false);
        fragment.setArguments(bundle);
        if(!TextUtils.isEmpty(parentName)) {
            titleView.setText(parentName);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content_view,fragment);
        ft.commit();
        if(!TextUtils.isEmpty(parentId)){
           // Integer.parseInt throws NumberFormatException if ParentID is not a plain integer.
           dingyueList = DingyueListModel.getColumnById(this, Integer.parseInt(parentId));
            if (dingyueList != null){
                subscribeView.setVisibility(View.VISIBLE);
                if (dingyueList.getFlag()==1){
                    subscribeView.setBackgroundResource(R.drawable.column_bg_off);
                    subscribeView.setText("已订阅");
                    subscribeView.setTextColor(getResources().getColor(R.color.subscribe_color));
                }else {
                    // For a non-default column, noLogin 0 is drawn as not subscribed and any other
                    // value as subscribed.
                    if(dingyueList.getNoLogin()==0) {
                        subscribeView.setBackgroundResource(R.drawable.column_bg_on);
                        subscribeView.setText("订阅");
                        subscribeView.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        subscribeView.setBackgroundResource(R.drawable.column_bg_off);
                        subscribeView.setText("已订阅");
                        subscribeView.setTextColor(getResources().getColor(R.color.subscribe_color));
                    }
                }
            } else {
                // An ID with no local record shows an error toast and closes the screen.
                Toast.makeText(this, "频道信息有误", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_xz_left) {
            finish();
        } else if (id == R.id.activity_coulumn_subscribe) {
            // 0未订阅 1已订阅
            if (dingyueList.getFlag()==1){
                MyToast.show(this, "该频道为默认频道,不能取消订阅");
            } else {
                // The flip comes before the save so that the stored record holds the new state.
                if (dingyueList.getNoLogin()==0) {
                    dingyueList.setNoLogin(1);
                } else {
                    dingyueList.setNoLogin(0);
                }
                // Results -1, 0 and 1 are handled below; any other value leaves the flipped state
                // in memory and the button unchanged.
                int isOk = DingyueListModel.updateColumn(this, dingyueList);
                if (isOk != -1) {
                    switch (isOk) {
                        case 0:
                            // Result 0 undoes the flip, so the record again matches the button,
                            // which was not redrawn.
                            if (dingyueList.getNoLogin()==0) {
                                dingyueList.setNoLogin(1);
                            } else {
                                dingyueList.setNoLogin(0);
                            }
                            MyToast.show(this, "操作失败");
                            break;
                        case 1:
                            // noLogin now holds the saved state: 0 draws the not-subscribed look
                            // and the unsubscription icon, 1 the subscribed look and icon.
                            if (dingyueList.getNoLogin()==0) {
                                subscribeView.setBackgroundResource(R.drawable.column_bg_on);
                                subscribeView.setText("订阅");
                                subscribeView.setTextColor(getResources().getColor(R.color.white));
                                MyDlgToast.showWithResId(XiangzhengColumnActivity.this, R.mipmap.icon_unsubscription);
                            } else {
                                subscribeView.setBackgroundResource(R.drawable.column_bg_off);
                                subscribeView.setText("已订阅");
                                subscribeView.setTextColor(getResources().getColor(R.color.subscribe_color));
                                MyDlgToast.showWithResId(XiangzhengColumnActivity.this, R.mipmap.icon_subscription);
                            }
                            DingyueChangeEvent dingyueChangeEvent = new DingyueChangeEvent();
                            // The class id is set only when subscribing; an unsubscribe posts the
                            // event without it.
                            if (dingyueList.getNoLogin()==1){
                                dingyueChangeEvent.setClassId(dingyueList.getClassid());
                            }
                            RxBus.getDefault().post(dingyueChangeEvent);
                            break;
                    }
                } else {
                    // Here the save was refused. The message says at least five subscribed columns
                    // must remain, and noLogin is set back to 1; e.g. tapping unsubscribe flips 1
                    // to 0, the save returns -1, and the record returns to 1.
                    MyToast.show(this, "至少保留五个订阅频道");
                    dingyueList.setNoLogin(1);
                }
            }
        }
    }
}
