/*
 * Lets the user recommend a web page whose url comes from the launching intent. A background task
 * fetches that page to pre-fill the title and collect image URLs, while follow types load into a
 * single-choice list. submit validates the form, picks an image and type, and calls
 * recommendWebPage. GetHtmlTask writes imageUrls and pageTitle off the main thread, and
 * onPostExecute and submit read them on it. A login round trip reloads the types.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.HtmlTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.XhnhFollowTypeBean;
import cn.com.elrotor.mobile.xhnnews.xhnh.model.XhnhModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页推荐
 */
public class FoundTuijianActivity extends BaseSlideBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private FoundTuijianAdapter adapter;
    private Button okButton;
    private EditText titleEdit;
    private EditText remarkEdit;
    private EditText recommenderEdit;
    private TextView linkView;
    /**
     * Replaced in onCreate by the intent extra, which may be absent; submit rejects an empty url.
     */
    private String url = "";
    private List<XhnhFollowTypeBean.FollowBean> types = new ArrayList<XhnhFollowTypeBean.FollowBean>();
    /**
     * Set by GetHtmlTask; stays null if parsing fails or is cancelled, and submit then sends an
     * empty image.
     */
    private List<String> imageUrls;
    private SweetAlertDialog loadingDialog;
    private String pageTitle = "";
    private XhnhModel model = new XhnhModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-to-go-back is turned off for this form.
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_found_tuijian);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.found_tuijian_main_layout));
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        initCommonTitleBar("推荐", 0, 4, R.mipmap.icon_finish, 0, this);

        okButton = (Button) findViewById(R.id.activity_found_tuijian_ok);
        titleEdit = (EditText) findViewById(R.id.activity_found_tuijian_title);
        remarkEdit = (EditText) findViewById(R.id.activity_found_tuijian_tjy);
        recommenderEdit = (EditText) findViewById(R.id.activity_found_tuijian_tjr);
        linkView = (TextView) findViewById(R.id.activity_found_tuijian_link);

        // Pre-filled with the name saved by the last submit that passed all checks.
        recommenderEdit.setText(SharedPreferencesTools.get_zmt_tuijian_name(this));
        linkView.setText(url);

        okButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.activity_found_tuijian_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new FoundTuijianAdapter(this, types);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Page parsing and the type request run together; neither waits for the other.
        new GetHtmlTask(this).execute(url);

        loadFollowTypes();
    }

    private void loadFollowTypes() {
        model.getFollowTypes(typeCallback);
        // Pushes any types already held to the adapter; a fresh response is applied in
        // typeCallback.
        if (null != types && types.size() > 0) {
            adapter.setData(types);
        }
    }

    BaseCallbackInterface<XhnhFollowTypeBean> typeCallback = new BaseCallbackInterface<XhnhFollowTypeBean>() {

        @Override
        public void onFailure(XhnhFollowTypeBean flowType) {
            MyToast.show(mContext, flowType.message);
        }

        @Override
        public void onSuccess(XhnhFollowTypeBean flowType) {
            List<XhnhFollowTypeBean.FollowBean> newer = flowType.getData();
            // An empty response keeps the previous list.
            if (newer.size() > 0) {
                types.clear();
                types.addAll(newer);
                adapter.setData(types);
            }
        }

        @Override
        public void onFinish() {

        }
    };


    /**
     * 解析网页的异步任务
     */
    private class GetHtmlTask extends AsyncTask<String, Integer, Integer> implements DialogInterface.OnCancelListener {
        private Context context;
        private SweetAlertDialog dialog;

        public GetHtmlTask(Context context) {
            this.context = context;
            dialog = new SweetAlertDialog(this.context, 5);
            dialog.setTitleText("解析网页数据...");
            dialog.setCancelable(true);
            dialog.setOnCancelListener(this);
            // The dialog is shown from the constructor, so the task must be created on the main
            // thread.
            dialog.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            // 0 for an empty url or any exception while fetching or parsing; 1 once images and
            // title are extracted.
            int result = 0;//0  失败  1成功
            if (TextUtils.isEmpty(params[0])) {
                return result;
            }
            try {
                String content = "";
                content = HtmlTools.getHtml(params[0]);
                // Written on the background thread and read later by onPostExecute and submit.
                imageUrls = HtmlTools.getImgs(content);
                pageTitle = HtmlTools.getTitle(content);
                Logcat.I(pageTitle);
                result = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog cancels the task, and AsyncTask then skips onPostExecute, so
            // no title is filled in.
            cancel(true);
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (dialog.getWindow() != null) {
                dialog.dismiss();
            }
            // On failure or an empty title, focus goes to the title field; with a title, it goes
            // to the remark field.
            switch (result) {
                case 0:
                    titleEdit.requestFocus();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(pageTitle)) {
                        titleEdit.setText(pageTitle);
                        remarkEdit.requestFocus();
                    } else {
                        titleEdit.requestFocus();
                    }
                    break;
            }
            super.onPostExecute(result);
        }
    }

    private void submit() {
        String title = titleEdit.getText().toString().trim();
        String content = remarkEdit.getText().toString().trim();
        String name = recommenderEdit.getText().toString().trim();
        String url = this.url;
        String img = "";
        if (null != imageUrls && imageUrls.size() > 0) {
            // With two or more images the second is used, otherwise the first. For example, [a, b,
            // c] gives b and [a] gives a.
            if (imageUrls.size() > 1) {
                img = imageUrls.get(1);
            } else {
                img = imageUrls.get(0);
            }
        }

        // Null while the types are not loaded (they failed or are still loading) or none is
        // selected.
        String typeId = adapter.selectedPosition >= 0 && adapter.selectedPosition < types.size()
                ? types.get(adapter.selectedPosition).getID() : null;

        // Checks run in order: title, then url, then login, then type. Only when all pass is the
        // recommender name saved and the request sent.
        if (TextUtils.isEmpty(title)) {
            MyToast.show(this, "请填写标题！");
        } else if (TextUtils.isEmpty(url)) {
            MyToast.show(this, "推荐地址错误！");
        } else if (SharedPreferencesTools.isLogin(this)) {
            // The type is checked only once the user is logged in, so a guest is sent to log in
            // first.
            if (typeId == null) {
                MyToast.show(this, "请选择类型！");
                return;
            }
            loadingDialog = new SweetAlertDialog(this, 5);
            loadingDialog.setTitleText("正在提交...");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            // The name is saved before the response arrives, so it persists whether or not the
            // request succeeds.
            SharedPreferencesTools.set_zmt_tuijian_name(this, name);
            model.recommendWebPage(title, name, content, url, img, typeId, submitCallback);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isCallBack", true);
            startActivityForResult(intent, 1001);
        }
    }

    BaseCallbackInterface<BaseBean> submitCallback = new BaseCallbackInterface<BaseBean>() {
        @Override
        public void onFailure(BaseBean imageColumnBeanBaseBean) {
            MyToast.show(mContext, imageColumnBeanBaseBean.message);
        }

        @Override
        public void onSuccess(BaseBean imageColumnBeanBaseBean) {
            // The toast uses mContext after finish, so the message still shows as the screen
            // closes.
            finish();
            MyToast.show(mContext, imageColumnBeanBaseBean.message);
        }

        @Override
        public void onFinish() {
            // loadingDialog is always created in submit before the request that leads here.
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // After login, types are reloaded; the user must tap submit again.
            loadFollowTypes();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The title bar's right button closes the form without submitting.
        if (viewId == R.id.common_right) {
            Monitor.instance().onEvent("recommend_page_affirm");
            finish();
        } else if (viewId == R.id.activity_found_tuijian_ok) {
            Monitor.instance().onEvent("recommend_page_off");
            submit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps past the end of the loaded types.
        if (null == types || types.size() <= position) {
            return;
        }
        // The selection lives in the adapter's selectedPosition, which submit reads to pick the
        // type id.
        adapter.setSelectedPosition(position);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_old_in_left, R.anim.slide_out_right);
    }
}
