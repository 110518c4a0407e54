/*
 * Shows a list of complaint hotlines with each row as name:tel. Tapping a row asks for
 * confirmation before opening the phone dialer with that number. The list is requested from
 * WenZhengComplainsHotLineListModel through a callback. On success the callback refills the
 * hotlines list in place and notifies the adapter, which holds that same list object. On failure
 * the package's message is shown as a toast, and the model is released in onDestroy.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenZhengComplainsHotlineListPackage;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_complaints_hotline_item;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget.CustomDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import model.WenZhengComplainsHotLineListModel;

@Route(path = "/zhengwu/complain_hotline")
public class ComplainTellActivity extends BaseSlideBackActivity implements View.OnClickListener {

    private WenZhengComplainsHotLineListModel model;
    /**
     * This field is shared by the callback, the adapter and the row click handler, and row
     * positions index into it. The adapter receives whatever list the field holds after
     * loadHotlines.
     */
    private List<Wenzheng_complaints_hotline_item> hotlines = new ArrayList<>();

    private ListView listView;
    private ComplaninAdapter adapter;

    /**
     * The callback is declared as a field so it can be handed to the model in loadHotlines. It
     * reports back into hotlines and adapter.
     */
    private BaseCallbackInterface callback = new BaseCallbackInterface<WenZhengComplainsHotlineListPackage>() {


        @Override
        public void onFailure(WenZhengComplainsHotlineListPackage wenZhengComplainsHotlineListPackage) {
            // mContext is used without a declaration here, so it is inherited from the base
            // activity. The text shown is the failed package's own message.
            Toast.makeText(mContext, wenZhengComplainsHotlineListPackage.message,Toast
                    .LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(WenZhengComplainsHotlineListPackage t) {
            final List<Wenzheng_complaints_hotline_item> datas = t.datas;
            // The list is cleared and refilled rather than reassigned, so the adapter, which holds
            // it by reference, sees the new rows. datas must be non-null here, since addAll
            // rejects null.
            hotlines.clear();

            hotlines.addAll(datas);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish() {

        }

    };

    public void loadHotlines(){
        // The returned list becomes the field, and so it is the list later handed to the adapter
        // and refilled by the callback.
        hotlines = model.getHotlineList(callback);
    }

    @Override
    public void onClick(View v) {
        // 点击左上角返回时结束当前页面
        if (v.getId() == R.id.common_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_complain);

        //状态栏沉浸式
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(ComplainTellActivity.this,true,false,findViewById(R.id.top_bar));
        //申明ListView控件
        listView = (ListView) findViewById(R.id.fragment_zhengwu_complain_tell_listview);
        //初始化标题栏
        if (getResources().getBoolean(R.bool.is_back_icon_white)){
            // The two calls differ only in the back icon argument. The white icon is used when the
            // is_back_icon_white resource is true, and 0 is passed otherwise.
            initCommonTitleBar("投诉热线",R.mipmap.icon_back_white,0,
                    0,4,this);
        }else {
            initCommonTitleBar("投诉热线",0,0,
                    0,4,this);
        }
        // The model must exist before loadHotlines runs. The adapter is created afterwards so that
        // it wraps the list loadHotlines left in the field.
        model = new WenZhengComplainsHotLineListModel(mContext);
        loadHotlines();
        //初始化adapter
        adapter = new ComplaninAdapter(this, hotlines);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final CustomDialog dialog = CustomDialog.showConfirm(ComplainTellActivity
                        .this,"拨打","取消");
                // For a row with name A and tel 123, the message reads 确定拨打, then a blank line,
                // then A:123.
                dialog.setMessage("确定拨打"+"\n\n"+hotlines.get(position).getName()+":"+hotlines
                        .get(position).getTel());
                dialog.findConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in, and the user
                        // still places the call there. The number is read from hotlines when the
                        // confirm button is pressed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                +hotlines.get(position).getTel()));
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class teardown has run.
        model.destroy();
    }

    /**
     * This list adapter renders one text row per hotline from the list it was given at
     * construction.
     */
    private class ComplaninAdapter extends BaseAdapter {
        private Context context;
        private List<Wenzheng_complaints_hotline_item> items;

        public ComplaninAdapter(Context context, List<Wenzheng_complaints_hotline_item> items) {
            this.context = context;
            this.items = items;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row view is inflated and its TextView cached in a holder. A recycled view
            // reuses the holder stored in its tag, which skips the findViewById lookup.
            if (convertView == null) {//新使用，需要初始化
                holder = new ViewHolder();
                //加载布局资源
                view = View.inflate(context, R.layout.item_activity_complain_listview,null);
                holder.text = (TextView) view.findViewById(R.id.tv_complain);
                //holder挂到对象上
                view.setTag(holder);
            } else {//历史缓存
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // This guards against an empty list. getCount would then be 0, so no row is requested.
            if (items != null && items.size() > 0){
                holder.text.setText(items.get(position).getName()+":"+items.get(position).getTel());
            }
            return view;
        }

        private class ViewHolder {
            TextView text;
        }
    }
}
