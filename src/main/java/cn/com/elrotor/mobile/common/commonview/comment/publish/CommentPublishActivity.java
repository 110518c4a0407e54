/*
 * Lets a logged-in user write a comment with up to nine images and an optional place, then uploads
 * the images and posts the comment. Text edits enable or disable the publish button. Grid taps
 * either open a single-image picker or offer deletion, and both paths keep the image list as
 * picked paths followed by one empty "add" slot. The location row opens a location screen whose
 * result fills the location field. Publishing checks a media permission, uploads the list, then
 * builds request parameters, calls the comment API and posts a PublishEvent before finishing; back
 * key and cancel share one discard check.
 */
package cn.com.elrotor.mobile.common.commonview.comment.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView;
import cn.com.elrotor.composebase.qiniuupload.UploadCallback;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.CommonDialog;
import cn.com.elrotor.mobile.base.widget.MyGridView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.adapter.GridAdapter;
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApi;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.services.ILocationService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.utils.Tools;
import cn.com.elrotor.mobile.filepicker.OnXhnFilePickerResultListener;
import cn.com.elrotor.mobile.filepicker.XhnFilePicker;
import cn.com.elrotor.mobile.filepicker.XhnFileResolver;
import cn.com.elrotor.mobile.filepicker.XhnFileType;
import cn.com.elrotor.mobile.filepicker.XhnPickedFile;
import cn.com.elrotor.mobile.filepicker.XhnSelectionMode;
import cn.com.elrotor.mobile.network.xhn.XhnapiApi;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentPublishActivity extends BaseSlideBackActivity implements View.OnClickListener {


    public static final String EMPTY_STRING = "";
    /**
     * Cap on real image paths; once reached, the trailing empty add slot is dropped, so the list
     * never exceeds this size.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    public static final int REQUEST_CODE_SECONDARY = 10089;
    public static final int REQUEST_CODE_TERTIARY = 10086;
    /**
     * Request code passed to the location screen and matched in onActivityResult to read the
     * picked place.
     */
    public static final int REQUEST_CODE_LOCATION = 10099;
    public ImageView cancelButton;
    public TextView publishButton;
    //定位
    public LinearLayout positionLayout;
    public EditText contentEdit;
    public MyGridView imageGrid;
    public TextView locationNameView;
    public TextView locationAddressView;
    public ViewFlipper locationFlipper;
    //图片添加
    public ArrayList<String> imagePaths;
    public GridAdapter gridAdapter;
    public String topicId;
    public String url;
    public String hint;
    public String classId;
    //投诉内容
    public String content = EMPTY_STRING;
    //地址
    public String location = EMPTY_STRING;
    public String placeholderText = EMPTY_STRING;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window instead of resizing it, so the grid and location row keep
        // their layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.publish_layout_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_publish_ll));
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topic_id");
        url = intent.getStringExtra("url");
        hint = intent.getStringExtra("hint");
        // Extras are read before initView because updateHint, called from there, depends on hint.
        classId = intent.getStringExtra("classId");

        initView();
    }

    private void initView() {
        cancelButton = findViewById(R.id.publish_cancel);
        publishButton = findViewById(R.id.publish_ok);
        locationFlipper = findViewById(R.id.location_vf);
        locationNameView = findViewById(R.id.location_name);
        locationAddressView = findViewById(R.id.location_address);
        cancelButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        locationFlipper.setOnClickListener(this);

        positionLayout = findViewById(R.id.publish_position_layout);
        imageGrid = findViewById(R.id.publish_gridview);
        contentEdit = findViewById(R.id.publish_content_et);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so whitespace-only text enables the button; publish
                // trims and rejects that case with a toast.
                publishButton.setEnabled(s.length() > 0);
                updateTextColor(publishButton);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        updateHint();
        imagePaths = new ArrayList<String>();
        gridAdapter = new GridAdapter(mContext, imagePaths);
        // Seeds the add slot so an empty grid still shows one tappable cell that leads to
        // pickImage.
        imagePaths.add(EMPTY_STRING);
        int widthParent = Tools.getScreenWidth(this) - Tools.dip2px(this, 40);
        int itemWidth = Tools.dip2px(this, 70);
        int imgRowNum = widthParent / itemWidth;
        // Spreads leftover width evenly between columns; e.g. a 1080 px screen at density 3 gives
        // widthParent 960, itemWidth 210, 4 columns and spacing (960 − 840) / 3 = 40 px, used both
        // ways.
        int newItemSpacing = (widthParent - imgRowNum * itemWidth) / (imgRowNum - 1);
        imageGrid.setHorizontalSpacing(newItemSpacing);
        imageGrid.setVerticalSpacing(newItemSpacing);
        imageGrid.setAdapter(gridAdapter);
        imageGrid.setOnItemClickListener(itemClickListener);
        // Sets the initial button state explicitly because the text watcher fires only on later
        // edits.
        publishButton.setEnabled(contentEdit.getText().length() > 0);
        updateTextColor(publishButton);
    }

    /**
     * 发布主题
     */
    public final void publish() {
        // Stored in the field because the upload success callback reads content when it builds the
        // request.
        content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.INSTANCE.show(mContext, "请填写投诉内容！");
            return;
        }
        // The whole imagePaths list, add slot included, is handed to the uploader; the server call
        // happens only in onSuccess and uses successList as the image set.
        MultiFileUploadWithPopupView.Companion.upload(
                this,
                imagePaths,
                null,
                null,
                "huati",
                new UploadCallback() {
                    @Override
                    public void onFailure(@Nullable String message) {
                        // The failure message is shown via runOnUiThread so the toast is created
                        // on the main thread whatever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.INSTANCE.show(CommentPublishActivity.this, message);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(@NonNull List<String> successList, @NonNull List<String> failureList, @NonNull List<String> invalidList) {
                        //提交服务器发布
                        Map<String, String> params = XhnapiApi.getCommonParams("newscomment");
                        params.put("id", topicId);
                        //投诉内容
                        params.put("content", content);
                        // The first coordinate goes to yindex and the second to xindex.
                        String[] lobXy = SharedPreferencesTools.getLobXy();
                        params.put("yindex", lobXy[0]);
                        params.put("xindex", lobXy[1]);
                        String[] districtInfoArray = SharedPreferencesTools.getDistrictInfoList();
                        // The literal "不选择地址" entry is sent as an empty address; any other text,
                        // including the default empty string, is sent as is.
                        params.put("address", location.equals("不选择地址") ? "" : location);
                        params.put("location", districtInfoArray[3]);
                        String imagesStr = "";
                        //"zhongguo.png,meiguo.png"
                        if (null != successList) {
                            // Joins uploaded names with commas and no trailing comma, e.g.
                            // ["a.png", "b.png"] gives "a.png,b.png"; an empty list gives "".
                            for (int i = 0; i < successList.size(); i++) {
                                imagesStr += successList.get(i);
                                if (i < successList.size() - 1)
                                    imagesStr += ",";
                            }
                        }

                        params.put("imgs", imagesStr);

                        VocBaseResponse result = CommentApi.INSTANCE.publishComment(params);
                        // A null response shows nothing and leaves the screen open; any non-null
                        // response shows its message, posts an event and finishes.
                        if (null != result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CommentPublishActivity.this, result.message, Toast.LENGTH_SHORT).show();
                                    PublishEvent publishEvent = new PublishEvent();
                                    // Success when either stateCode or oldStateCode is 1; only
                                    // then are isSuccess and RESULT_OK set, but the event is
                                    // posted and the screen closes on failure too.
                                    if (result != null && (result.stateCode == 1 ||result.oldStateCode == 1)) {
                                        publishEvent.isSuccess = true;
                                        setResult(Activity.RESULT_OK);
                                    }
                                    //发送发布事件
                                    RxBus.getInstance().post(publishEvent);
                                    finish();
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 取消确认
     */
    public final void confirmCancel() {
        // Nothing to lose when the trimmed text is empty and the list holds at most the add slot,
        // so the screen closes without asking.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
                && (imagePaths == null || imagePaths.size() <= 1)) {
            finish();
            return;
        }

        // Otherwise the user must confirm; finish runs only from the confirm action.
        CommonDialog.Companion.showConfirmDialog(mContext,
                "所编辑的内容将丢失，\n确定取消吗？",
                "取消",
                "确定",
                () -> finish()
        );

    }

    public OnSelectListener selectListener = (position, text) -> {
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @QtDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Only the last cell with an empty path is the add slot; when nine images fill the
            // list, the last cell is a real image and opens the delete dialog.
            if (imagePaths.size() - 1 == position && TextUtils.isEmpty(imagePaths.get(position))) {  //添加图片
                pickImage();
            } else {  //删除图片
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //实现自动添加最后一个空格子
                            if (imagePaths.size() == MAX_IMAGE_COUNT && !TextUtils.isEmpty(imagePaths.get(MAX_IMAGE_COUNT - 1)))
                                imagePaths.add(EMPTY_STRING);
                            // position is the index captured at tap time and matches the list
                            // because the dialog is modal over the grid.
                            imagePaths.remove(position);
                            gridAdapter.setData(imagePaths);
                        }
                        ClickTracker.trackDialog(dialog, which);
                    }
                });
                builder.create().show();
            }
            ClickTracker.trackListView(parent, view, position);
        }
    };

    private void pickImage() {
        // Storage permission gates the picker; the picker opens only inside onGranted.
        DeclarationPermissionManager.checkPermission("CommentPublishActivity_File_Pick", DeclarationPermissionManager.getStoragePermissions(), new DeclarationPermissionManager.PermissionClickCallBack() {
            @Override
            public void onGranted() {
                XhnFilePicker.Builder builder = new XhnFilePicker.Builder(CommentPublishActivity.this, XhnFileType.IMAGE);
                // Single selection with a max of one, so each pick adds exactly one path through
                // addImage.
                builder.config.setSelectionMode(XhnSelectionMode.SINGLE);
                builder.config.setMaxCount(1);
                builder.start(new OnXhnFilePickerResultListener() {
                    @Override
                    public void onResult(ArrayList<XhnPickedFile> results) {
                        // A cancelled or empty result leaves the list unchanged.
                        if (null == results || results.isEmpty()) return;
                        String path = XhnFileResolver.getFilePath(CommentPublishActivity.this, results.get(0));
                        addImage(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }, false);
    }

    /**
     * 添加图片
     */
    public final void addImage(@Nullable String path) {
        // Empty paths are ignored, since an empty string would be taken for the add slot.
        if (TextUtils.isEmpty(path)) return;
        // Full when at least nine entries exist and the last one is a real path, e.g. eight images
        // plus the slot still passes this check.
        if (imagePaths.size() >= MAX_IMAGE_COUNT && !TextUtils.isEmpty(imagePaths.get(imagePaths.size() - 1))) {
            MyToast.INSTANCE.show(mContext, "最多选" + MAX_IMAGE_COUNT + "张照片");
            return;
        }
        //先移除最后一个空格子
        imagePaths.remove(imagePaths.size() - 1);
        imagePaths.add(path);
        //不足9张，多添加一个空格子，点击后触发添加事件
        if (imagePaths.size() < MAX_IMAGE_COUNT)
            imagePaths.add(EMPTY_STRING);
        gridAdapter.setData(imagePaths);
    }

    public final void updateTextColor(@NonNull TextView textView) {
        // Red means the button is enabled and gray means disabled; the color is set here because
        // only the enabled flag changes on edit.
        textView.setTextColor(textView.isEnabled() ? getResources().getColor(R.color.red) : getResources().getColor(R.color.gray));
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.location_vf) {
            // Fine location permission is requested first; the location screen opens only when
            // granted, and its result returns through onActivityResult under
            // REQUEST_CODE_LOCATION.
            DeclarationPermissionManager.checkPermission("choice_location", DeclarationPermissionManager.buildPermissions(Manifest.permission.ACCESS_FINE_LOCATION),
                    new DeclarationPermissionManager.PermissionClickCallBack() {
                        @Override
                        public void onGranted() {
                            VocServiceLoader.load(ILocationService.class).startLocationActivity(CommentPublishActivity.this, REQUEST_CODE_LOCATION);
                        }
                    }, true);
        } else if (view.getId() == R.id.publish_cancel) {
            confirmCancel();
        } else if (view.getId() == R.id.publish_type) {
            // 类型选择无操作
        } else if (view.getId() == R.id.publish_ok) {
            // Asks for READ_MEDIA_IMAGES on API 33 and above, otherwise WRITE_EXTERNAL_STORAGE;
            // publish runs only after it is granted.
            DeclarationPermissionManager.checkPermission("comment_publish_btn", DeclarationPermissionManager.buildPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE), new DeclarationPermissionManager.PermissionClickCallBack() {
                @Override
                public void onGranted() {
                    publish();
                }
            }, true);
        }
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        // Overriding finish logs this event on every close path: discard, publish result and the
        // login redirect in onResume.
        SPIInstance.getAnalyticsService().onEvent("personal_center_disclose_back");
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an earlier location choice stays in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION) {
            // With an address, both lines are shown and location becomes "name，address"; without
            // one, the address line is hidden and location is just the name. Both branches flip to
            // child 1, the filled-in view.
            if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                locationAddressView.setVisibility(View.VISIBLE);
                locationNameView.setText(data.getStringExtra("name"));
                locationAddressView.setText(data.getStringExtra("address"));
                location = data.getStringExtra("name") + "，" + data.getStringExtra("address");
                locationFlipper.setDisplayedChild(1);
            } else {
                locationNameView.setText(data.getStringExtra("name"));
                locationAddressView.setVisibility(View.GONE);
                location = data.getStringExtra("name");
                locationFlipper.setDisplayedChild(1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key so the discard check in confirmCancel runs
                // instead of the default close.
                confirmCancel();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新HintText
     */
    public final void updateHint() {
        positionLayout.setVisibility(View.VISIBLE);

        // A non-empty hint extra replaces the default hint text from the string resource.
        if (hint != null && !hint.isEmpty()) {
            contentEdit.setHint(hint);
        } else {
            contentEdit.setHint(getResources().getString(R.string.publish_tousu_content));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a user who leaves the login screen without signing in is also
        // sent away from this one.
        if (!SharedPreferencesTools.isLogin()) {
            MyToast.INSTANCE.show("您还未登录,请先登录");
            SPIInstance.loginService.gotoLogin(this);
            finish();
        }
    }


}
