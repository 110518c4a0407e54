/*
 * Collects a complaint (title, content, type, name, phone, complaint target, location and up to
 * nine photos), checks it and submits it in the background. onCreate binds the views and requires
 * a login: initView fills the form from saved user info, builds the photo grid, configures the
 * gallery and loads the type spinner, and it runs either at once or after the login activity
 * returns with a logged-in user. photoPaths is shared by the grid click handler, the gallery
 * result callback and UploadTask, and keeps an empty trailing entry as the add cell while fewer
 * than nine photos are held. Location comes from a LocationClient that the handler stops on its
 * first fix, or from an address picker that sets areaId. submit validates the fields and starts
 * UploadTask, which compresses and uploads each photo, posts the form with the returned image
 * paths and finishes the activity on success.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.DexterExt;
import cn.com.elrotor.mobile.base.util.IDialogCallback;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.CustomDialog;
import cn.com.elrotor.mobile.base.widget.MyGridView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.photo.GlideImageLoader;
import cn.com.elrotor.mobile.base.widget.photo.GlidePauseOnScrollListener;
import cn.com.elrotor.mobile.base.widget.photo.GridAdapter;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.Type.TypePackage;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.ZhengWuUploadImageBean;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_department;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_type;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.AddressPickTask;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.AreaTree;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.entity.MyAreaTree;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.model.AreaTreeModel;
import cn.com.elrotor.mobile.zhengwu.widget.nicespinner.NiceSpinner;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import model.TypeModel;

public class ComplaintsActivity extends BaseSlideBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final String emptyText = "";
    /**
     * Cap on photos: photoPaths never grows past this many entries, and the trailing placeholder
     * is dropped once this many real photos are held.
     */
    public static final int maxPhotoCount = 9;
    public static final int requestCodeAlbum = 10066;
    public static final int requestCodeCamera = 10067;
    private static final String takePhotoDir = "/xhn/takephoto";
    /**
     * Option indexes from the three-item chooser dialog, matched in dialogCallback: 0 is the first
     * item, 1 the second. noneFlag is also reused as list index 0 when checking whether only the
     * placeholder remains.
     */
    private static final int cameraFlag = 1;
    private static final int noneFlag = 0;
    /**
     * Request code for the login activity started from onCreate; onActivityResult acts only on
     * this code.
     */
    private final int requestCodeLogin = 10081;
    private final boolean flagEnabled = true;
    /**
     * Request codes handed to GalleryFinal together with resultCallback; the callback does not
     * branch on them.
     */
    private final int cameraRequestCode = 1000;
    private final int galleryRequestCode = 1001;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText departmentEdit;
    private EditText complaintTargetEdit;
    private LinearLayout locationLayout;
    private TextView locationText;
    private TextView locationChangeText;
    private Button submitButton;
    private MyGridView photoGridView;
    /**
     * Photo paths in grid order, with an empty entry at the end while there is room for more;
     * created in initPhotoGrid, so it is null until initView has run.
     */
    private ArrayList<String> photoPaths;
    private GridAdapter gridAdapter;
    private AreaTreeModel areaTreeModel;
    private TypeModel typeModel;
    private String photoPath;
    /**
     * Area id from the saved location or the address picker; submit copies it into
     * submittedAreaId, which is what UploadTask posts.
     */
    private String areaId = "";
    private String addressDetail = "";
    private String submittedAreaId = "";
    /**
     * Selected complaint type id; "0" is the prepended catch-all entry, which submit rejects.
     */
    private String typeId = "";
    private String pendingText = "";
    private String nickname = "";
    private String mobile = "";
    private String title = "";
    private String content = "";
    private String picsJoined = "";
    private String outputPath = "";
    private String placeholderText = "";
    private String toName = "";
    /**
     * Taken from the "classid" intent extra and may be null; UploadTask posts it only when
     * non-null.
     */
    private String classId = "";
    private Dialog dialog;
    private ThemeConfig themeConfig = null;
    private List<PhotoInfo> selectedPhotos;
    private FunctionConfig functionConfig = null;
    private UploadTask uploadTask;
    private NiceSpinner typeSpinner;
    private NiceSpinner departmentSpinner;
    private NiceSpinner extraSpinner;
    private LinearLayout photoPopLayout;
    private int selectedTypeIndex = -1;
    private int selectedDepartmentIndex = -1;
    private int selectedSubIndex = -1;
    private List<Wenzheng_type> typeList = new ArrayList<>();
    private List<Wenzheng_department> departmentList = new ArrayList<>();
    private List<Wenzheng_department> subDepartmentList = new ArrayList<>();
    private List<String> typeNames = new ArrayList<>();
    private List<String> departmentNames = new ArrayList<>();
    private List<String> subDepartmentNames = new ArrayList<>();

    /**
     * Rebuilds the gallery config first so the allowed count matches the photos already held, then
     * passes galleryRequestCode, functionConfig and resultCallback to GalleryFinal.b.
     */
    private void openGallery() {
        configGallery();
        GalleryFinal.b(galleryRequestCode, functionConfig, resultCallback);
    }

    /**
     * Builds the photo directory under Tools.getSDPath(), creating it if missing, and returns its
     * path.
     */
    private String getPhotoDir() {
        String dirPath = Tools.getSDPath() + "//xhn/takephoto";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The appended suffix keeps the path at least four characters, so substring is in range;
        // for example "/mnt/sdcard//xhn/takephoto" becomes "/sdcard//xhn/takephoto".
        return dirPath.substring(0, 4).equals("/mnt") ? dirPath.replace("/mnt", "") : dirPath;
    }

    /**
     * Stops any previous client before creating a new one, so at most one client held by
     * locationClient delivers to locationListener.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationOption.setAddrType("all");
        locationOption.setCoorType("bd09ll");
        // Asks for a fix every 5 seconds; HanlderLocal stops and clears the client after the first
        // result reaches it.
        locationOption.setScanSpan(5 * 1000);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the client so no more fixes reach the listener, which writes to this activity's
        // views, after destruction.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Names the file with the current millisecond time; two calls within the same millisecond give
     * the same file, which compressToFile then finds already existing.
     */
    private File createPhotoFile() {
        String photoName = "wxhn_bl_" + System.currentTimeMillis() + ".jpg";
        return new File(getPhotoDir(), photoName);
    }

    /**
     * Hides the soft keyboard for the focused view before submitting; it calls getCurrentFocus()
     * directly, so a focused view is expected.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Fills the type spinner from typeModel and tracks the selection in selectedTypeIndex and
     * typeId; typeCallback repeats the same fill when types arrive later.
     */
    private void initTypeSpinner() {
        // The returned list is used at once if non-empty, and typeCallback.onSuccess replaces its
        // contents when the request finishes.
        typeList = typeModel.getTypes(typeCallback);
        if (typeList.size() > 0) {
            // After the catch-all entry with id "0" is prepended at index 0, selecting index 0
            // sets typeId to "0", so the user must pick a real type before submit passes.
            insertAllTypeOption(typeList);
            selectedTypeIndex = 0;
            typeId = typeList.get(selectedTypeIndex).getType_id();
            updateTypeSpinner(typeList);
        }
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes typeList directly, which works because typeNames is built from
                // the same list including the prepended entry.
                if (position != selectedTypeIndex) {
                    selectedTypeIndex = position;
                    typeId = typeList.get(selectedTypeIndex).getType_id();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Creates a fresh selectedPhotos list and a FunctionConfig whose count depends on how many
     * photos are already held, then installs it with GalleryFinal.a.
     */
    private void configGallery() {
        themeConfig = ThemeConfig.a;
        selectedPhotos = new ArrayList<>();
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        GlideImageLoader imageLoader = new GlideImageLoader();
        GlidePauseOnScrollListener scrollListener = new GlidePauseOnScrollListener(false, true);
        // With a placeholder present the count passed is the free slots: 3 photos plus the
        // placeholder is size 4, giving 9 - 4 + 1 = 6. Sizes 0 or above nine pass the full 9.
        if (photoPaths.size() <= maxPhotoCount && photoPaths.size() > 0) {
            builder.c(maxPhotoCount - photoPaths.size() + 1);
        } else {
            builder.c(maxPhotoCount);
        }
        builder.e(true);
        builder.g(true);
        builder.d(true);
        builder.c(true);
        builder.b(selectedPhotos);
        functionConfig = builder.a();
        CoreConfig config =
                new CoreConfig.Builder(mContext, imageLoader, themeConfig).a(functionConfig)
                        .a(scrollListener).a(false).a();
        GalleryFinal.a(config);
    }

    /**
     * Fits as many fixed-size cells as the width allows and spreads the leftover width across the
     * gaps between columns.
     */
    private void initPhotoGrid() {
        int screenWidth = Tools.get_screenWidth((Activity) mContext) - Tools.dip2px(mContext, 40);
        Tools.dip2px(mContext, 70);
        int cellSize = (int) this.getResources().getDimension(R.dimen.x60);
        // Example: 1040 px usable and 200 px cells give 5 columns, 40 px left over and a spacing
        // of 40 / 4 = 10 px, used both horizontally and vertically.
        int columns = screenWidth / cellSize;
        int spacing = (screenWidth - (cellSize * columns)) / (columns - 1);
        photoGridView.setHorizontalSpacing(spacing);
        photoGridView.setVerticalSpacing(spacing);
        photoPaths = new ArrayList<>();
        gridAdapter = new GridAdapter((Activity) mContext, photoPaths, true);
        // The list starts with only the placeholder, which onItemClick treats as the add-photo
        // cell.
        photoPaths.add(emptyText);
        photoGridView.setAdapter(gridAdapter);
        photoGridView.setOnItemClickListener(this);
    }

    /**
     * Asks for camera, then storage, and only when both are granted records a new file path and
     * calls GalleryFinal.a with cameraRequestCode; a refusal at either step shows a toast and
     * stops. Below Android M these permissions come with installation, so it calls directly.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DexterExt.checkMethodPermission(mContext, Manifest.permission.CAMERA,
                    new DexterExt.CheckPermissionCallback() {
                        @Override
                        public void checkSuccess() {
                            DexterExt.checkMethodPermission(mContext,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    new DexterExt.CheckPermissionCallback() {
                                        @Override
                                        public void checkSuccess() {
                                            File photo = createPhotoFile();
                                            photoPath = photo.getPath();
                                            Intent getImageByCamera =
                                                    new Intent("android.media.action.IMAGE_CAPTURE");
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                GalleryFinal.a(cameraRequestCode, functionConfig,
                                                        resultCallback);
                                            } else {
                                                GalleryFinal.a(cameraRequestCode, functionConfig,
                                                        resultCallback);
                                            }
                                        }

                                        @Override
                                        public void checkFail() {
                                            MyToast.show(mContext, "没有获得权限,授权后才能使用该功能");
                                        }
                                    });
                        }

                        @Override
                        public void checkFail() {
                            MyToast.show(mContext, "没有获得权限,授权后才能使用该功能");
                        }
                    });
        } else {
            File photo = createPhotoFile();
            photoPath = photo.getPath();
            GalleryFinal.a(cameraRequestCode, functionConfig, resultCallback);
        }
    }

    /**
     * Must run after onCreate has bound the views. initPhotoGrid has to come before configGallery,
     * which reads photoPaths.size().
     */
    private void initView() {
        nameEdit.setText(SharedPreferencesTools.getUserInfo(this, "username"));
        phoneEdit.setText(SharedPreferencesTools.getUserInfo(this, "mobile"));
        String locationText =
                SharedPreferencesTools.getLocationCityPlusDistrict(mContext);
        // A known city and district disables the label; only the "can't locate" text leaves it
        // enabled.
        if (!TextUtils.isEmpty(locationText)) {
            this.locationText.setText(locationText);
            this.locationText.setEnabled(false);
        } else {
            this.locationText.setText("无法获取您的位置");
            this.locationText.setEnabled(true);
        }
        initPhotoGrid();
        configGallery();
        initTypeSpinner();
    }

    /**
     * Copies the form into fields that UploadTask later reads, then checks them in order; the
     * first failing check shows a toast and returns without starting a task.
     */
    public void submit() {
        // Snapshots areaId so a later address pick does not change the value a running upload
        // posts.
        submittedAreaId = areaId;
        title = titleEdit.getText().toString();
        content = contentEdit.getText().toString();
        nickname = nameEdit.getText().toString();
        mobile = phoneEdit.getText().toString();
        toName = complaintTargetEdit.getText().toString();
        if (TextUtils.isEmpty(title) || title.length() < 5) {
            Toast.makeText(mContext, "请填写5个字以上的标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content) || content.length() < 20) {
            Toast.makeText(mContext, "请填写20个字以上的投诉内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects the catch-all entry, whose id is "0".
        if (TextUtils.isEmpty(typeId) || typeId.equals("0")) {
            Toast.makeText(mContext, "请选择投诉类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: "138" fails, while any value of eleven or more characters
        // passes.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            Toast.makeText(mContext, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(toName)) {
            Toast.makeText(mContext, "投诉对象不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new task per submit; its constructor shows the progress dialog before execute() starts
        // the background work.
        uploadTask = new UploadTask(mContext);
        uploadTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login result is handled: a logged-in user gets the form initialised, otherwise
        // the activity closes.
        switch (requestCode) {
            case requestCodeLogin:
                if (SharedPreferencesTools.isLogin(BaseApplication.INSTANCE)) {
                    initView();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; Tools.setEnableDelay(v) runs after every branch, including
        // unmatched ids.
        int vId = v.getId();
        if (vId == R.id.common_left) {
            Log.e("test", photoPaths.toString() + "");
            finish();
        } else if (vId == R.id.submit) {
            hideKeyboard();
            submit();
        } else if (vId == R.id.activity_complainst_location_ll) {
            // Starts location at once when coarse location is already granted, otherwise asks
            // first and shows a toast on refusal.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean hasAccessLocalPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
                if (hasAccessLocalPermission) {
                    startLocation();
                } else {
                    DexterExt.checkMethodPermission(mContext,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            new DexterExt.CheckPermissionCallback() {
                                @Override
                                public void checkSuccess() {
                                    startLocation();
                                }

                                @Override
                                public void checkFail() {
                                    Toast.makeText(mContext, "无法获取您的位置信息", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                }
            } else {
                startLocation();
            }
        } else if (vId == R.id.activity_complainst_location_change) {
            // Opens the picker with province hidden and county shown; a pick writes city plus area
            // into the label and sets areaId, while an init failure changes nothing.
            AddressPickTask task = new AddressPickTask(this);
            task.setHideProvince(true);
            task.setHideCounty(false);
            task.setCallback(new AddressPickTask.Callback() {
                @Override
                public void onAddressPicked(MyAreaTree province, MyAreaTree city, MyAreaTree area) {
                    locationText.setText(city.getName() + area.getName());
                    areaId = area.getId();
                }

                @Override
                public void onAddressInitFailed() {

                }
            });
            task.execute();
        }
        Tools.setEnableDelay(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false,
                findViewById(R.id.top_bar));
        classId = getIntent().getStringExtra("classid");
        areaTreeModel = new AreaTreeModel(mContext);
        typeModel = new TypeModel(mContext);
        photoGridView =
                (MyGridView) findViewById(R.id.activity_write_question_photo_gridview);
        titleEdit = (EditText) findViewById(R.id.activity_write_question_title_et);
        contentEdit = (EditText) findViewById(R.id.activity_write_question_content_et);
        nameEdit = (EditText) findViewById(R.id.activity_submit_question_name_et);
        phoneEdit = (EditText) findViewById(R.id.activity_submit_question_tell_et);
        departmentEdit = (EditText) findViewById(R.id.activity_submit_question_complaints_department);
        complaintTargetEdit = (EditText) findViewById(R.id.activity_complaints_complaints_name);
        locationLayout = (LinearLayout) findViewById(R.id.activity_complainst_location_ll);
        locationText = (TextView) findViewById(R.id.activity_complainst_location);
        locationChangeText = (TextView) findViewById(R.id.activity_complainst_location_change);
        locationChangeText.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit);
        photoPopLayout = (LinearLayout) findViewById(R.id.activity_complaints_pop);
        submitButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        typeSpinner = (NiceSpinner) findViewById(R.id.NiceSpinner0);
        departmentSpinner = (NiceSpinner) findViewById(R.id.NiceSpinner1);
        extraSpinner = (NiceSpinner) findViewById(R.id.NiceSpinner2);
        if (getResources().getBoolean(R.bool.is_back_icon_white)) {
            initCommonTitleBar("投诉建议", R.mipmap.icon_back_white, 0, 0, View.INVISIBLE, this);
        } else {
            initCommonTitleBar("投诉建议", 0, 0, 0, View.INVISIBLE, this);
        }
        // Looks up element 4 of the saved location address to find an area; when found, appending
        // emptyText turns its id into the areaId string.
        AreaTree areaTree =
                areaTreeModel.findAreaTree(mContext, SharedPreferencesTools.getLocationAddress(mContext)[4]);
        if (areaTree != null) areaId = areaTree.getId() + emptyText;
        //判断登录
        if (!SharedPreferencesTools.isLogin(BaseApplication.INSTANCE)) {
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录");
            Intent intent = new Intent(ComplaintsActivity.this, LoginActivity.class);
            startActivityForResult(intent, requestCodeLogin);
        } else {
            initView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (photoPaths.size() - 1 == position
                && TextUtils.isEmpty((String) photoPaths.get(position))) {
            dialog = new CustomDialog(mContext, new String[]{"选择照片", "拍照", "取消"},
                    dialogCallback);
            dialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // With nine photos and no placeholder, a placeholder is appended before
                        // removing, so after deletion the list ends with the add cell again (9
                        // photos become 8 plus placeholder).
                        if (photoPaths.size() == 9
                                && !TextUtils.isEmpty((String) photoPaths.get(8))) {
                            photoPaths.add(emptyText);
                        }
                        photoPaths.remove(position);
                        gridAdapter.changeData(photoPaths);
                        // The extra layout is shown only when the list is reduced to the lone
                        // placeholder.
                        if (photoPaths.size() == noneFlag + 1
                                && emptyText.equals((String) photoPaths.get(noneFlag))) {
                            photoPopLayout.setVisibility(View.VISIBLE);
                        } else {
                            photoPopLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
            builder.create().show();
        }
    }

    /**
     * Closes the chooser, then routes option 0 to openGallery and option 1 to takePhoto; option 2
     * only closes the dialog.
     */
    private IDialogCallback dialogCallback = new IDialogCallback() {

        @Override
        public void onItemClick(int arg2) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            switch (arg2) {
                case noneFlag:
                    openGallery();
                    break;

                case cameraFlag:
                    takePhoto();
                    break;
            }
        }
    };

    /**
     * Replaced by each startLocation and set to null by HanlderLocal and onDestroy, so callers
     * check it for null.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new MyLocationListener();
    /**
     * Holds the same value as city; both are passed to SharedPreferencesTools.setLocation.
     */
    private String cityFallback;
    private String province;
    private String city;
    private String address;
    private String district;


    /**
     * Handles the asynchronous type load: failure shows the server message, and success rebuilds
     * the list with the catch-all entry and resets the selection to it.
     */
    private BaseCallbackInterface typeCallback = new BaseCallbackInterface<TypePackage>() {

        @Override
        public void onFailure(TypePackage t) {
            MyToast.show(mContext, t.message);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(TypePackage t) {
            // Clearing before adding keeps a single catch-all entry even when the list already
            // held one from initTypeSpinner.
            typeList.clear();
            typeList.addAll(t.datas);
            insertAllTypeOption(typeList);
            updateTypeSpinner(typeList);
            selectedTypeIndex = 0;
            typeId = typeList.get(selectedTypeIndex).getType_id();
        }

    };

    /**
     * Receives GalleryFinal results for both gallery and camera requests.
     */
    private GalleryFinal.OnHanlderResultCallback resultCallback =
            new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void a(int reqeustCode, String errorMsg) {
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void a(int requestCode, List<PhotoInfo> resultList) {
                    if (resultList != null) {
                        ArrayList<String> modifiedPaths = new ArrayList<>();
                        for (PhotoInfo photoInfo : resultList) {
                            modifiedPaths.add(photoInfo.c());
                        }
                        // Empty paths are dropped and remembered, so a partial or total failure
                        // can be reported after the valid ones are added.
                        boolean hasException = false;
                        Iterator<String> pathIterator = modifiedPaths.iterator();
                        while (pathIterator.hasNext()) {
                            if (TextUtils.isEmpty(pathIterator.next())) {
                                pathIterator.remove();
                                hasException = true;
                            }
                        }
                        if (modifiedPaths.size() > 0) {
                            // Capacity check counts real photos only: 3 held (size 4) plus 7 new
                            // is 10, over nine, so nothing is added; 3 plus 6 is 9 and is
                            // accepted.
                            if ((photoPaths.size() - 1 + modifiedPaths.size()) > maxPhotoCount) {
                                MyToast.show(mContext, "最多选" + maxPhotoCount + "张照片，请重新选择");
                            } else {
                                // Removes the trailing placeholder, appends the new paths and
                                // re-adds a placeholder only while there is room; with 9 paths
                                // none is added.
                                photoPaths.remove(photoPaths.size() - 1);
                                photoPaths.addAll(modifiedPaths);
                                if (photoPaths.size() < maxPhotoCount)
                                    photoPaths.add(emptyText);
                                gridAdapter.changeData(photoPaths);
                                if (photoPaths.size() == noneFlag + 1
                                        && emptyText.equals((String) photoPaths
                                        .get(noneFlag))) {
                                    photoPopLayout.setVisibility(View.VISIBLE);
                                } else {
                                    photoPopLayout.setVisibility(View.GONE);
                                }
                                if (hasException)
                                    MyToast.show(mContext, "您选择的部分照片无法获取");
                            }
                        } else {
                            if (hasException)
                                MyToast.show(mContext, "您选择的照片无法获取");
                        }
                    }
                }
            };

    /**
     * Logs each fix, stops the client through HanlderLocal, saves the location to preferences and
     * refreshes the label from what was saved.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // The built text is only written to the log.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // 61: GPS result
            if (location.getLocType() == 61) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\ndirection : ");
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append(location.getDirection());
            // 161: network result
            } else if (location.getLocType() == 161) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
            }
            Logcat.I(sb.toString());
            // Province, city, address and district come straight from the fix; the label is later
            // read back from preferences, not from these fields.
            province = location.getProvince();
            city = location.getCity();
            cityFallback = location.getCity();
            address = location.getAddrStr();
            district = location.getDistrict();
            // Both branches send a message, and HanlderLocal ignores the message code, so the
            // client is stopped whether or not a city was found.
            if (TextUtils.isEmpty(city)) {
                Logcat.I("Main 定位城市失败！");
                new HanlderLocal(ComplaintsActivity.this).sendEmptyMessage(0);
            } else {
                Logcat.I("Main 定位城市成功，当前城市：" + city);
                new HanlderLocal(ComplaintsActivity.this).sendEmptyMessage(1);
            }
            SharedPreferencesTools.setLocation(ComplaintsActivity.this,
                    location.getCountry(),
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()),
                    province,
                    cityFallback,
                    city,
                    district,
                    address);
            String locationText =
                    SharedPreferencesTools.getLocationCityPlusDistrict(mContext);
            if (!TextUtils.isEmpty(locationText)) {
                ComplaintsActivity.this.locationText.setText(locationText);
                ComplaintsActivity.this.locationText.setEnabled(false);
            } else {
                ComplaintsActivity.this.locationText.setText("无法获取您的位置");
                ComplaintsActivity.this.locationText.setEnabled(true);
            }
        }

    }

    private static class HanlderLocal extends Handler {

        WeakReference<ComplaintsActivity> reference;

        HanlderLocal(ComplaintsActivity activity) {
            reference = new WeakReference<ComplaintsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Stops only a started client; one that is present but not started stays in
            // locationClient.
            if (reference.get() != null && reference.get().locationClient != null) {
                if (reference.get().locationClient.isStarted()) {
                    reference.get().locationClient.stop();
                    reference.get().locationClient = null;
                }
            }
        }

    }

    /**
     * Inserts the catch-all entry with id "0" at index 0, mutating the given list in place.
     */
    private void insertAllTypeOption(List<Wenzheng_type> list) {
        Wenzheng_type allType = new Wenzheng_type();
        allType.setType_id("0");
        allType.setName("全部类别");
        list.add(0, allType);
    }

    /**
     * Rebuilds typeNames from the list in the same order, so spinner positions match typeList
     * indexes.
     */
    private void updateTypeSpinner(List<Wenzheng_type> list) {
        typeNames.clear();
        for (int i = 0; i < list.size(); i++) {
            typeNames.add(list.get(i).getName());
        }
        typeSpinner.attachDataSource(typeNames);
    }

    /**
     * Writes a scaled and recompressed JPEG copy of the photo into a new file, returning null when
     * the image can't be decoded or the target file already exists.
     */
    public File compressToFile(String photoPath) {
        File f = createPhotoFile();
        Bitmap bitmap = null;
        // An existing file is left untouched and bitmap stays null, so the method returns null.
        if (!f.exists()) {
            try {
                bitmap = decodeScaledBitmap(photoPath);
                if (bitmap != null) {
                    f.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(f);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // null tells resolveFile to fall back to the original photo path.
        if (bitmap == null) {
            return null;
        } else {
            return f;
        }
    }

    /**
     * Re-encodes at falling JPEG quality until the encoding is at most 100 KB, then decodes it
     * back to a bitmap.
     */
    private Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        int options = 100;
        // The size test uses integer KB, so anything under 101 * 1024 bytes passes; each pass
        // encodes at the current quality and then lowers it by 10.
        while (stream.toByteArray().length / 1024 > 100) {
            stream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, stream);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(stream.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Decodes the image downsampled to roughly 720 x 1280 before compressing it; returns null for
     * an undecodable file.
     */
    private Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, giving the
        // size the sample factor is computed from.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,
                opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        float maxW = 720f;
        float maxH = 1280f;
        int be = 1;
        // The sample factor is the integer ratio of the longer side to 720 (width) or 1280
        // (height). Example: 3000 x 2000 gives (int)(3000 / 720) = 4, and 1500 x 4000 gives
        // (int)(4000 / 1280) = 3. Square images are sampled by width; images within the bounds keep 1.
        if (w >= h && w > maxW) {
            be = (int) (opts.outWidth / maxW);
        } else if (w < h && h > maxH) {
            be = (int) (opts.outHeight / maxH);
        }
        if (be <= 0)
            be = 1;
        opts.inSampleSize = be;
        Bitmap bitmap = BitmapFactory.decodeFile(path,
                opts);
        if (bitmap == null) {
            return null;
        }
        return compressBitmap(bitmap);
    }

    private File resolveFile(String path) {
        File file = compressToFile(path.replace("file://", emptyText));
        if (file == null) {
            file = new File(path.replace("file://", emptyText));
        }
        Logcat.I(file.getAbsolutePath());
        return file;
    }

    /**
     * Uploads the photos one by one, then posts the form; the result is 1 on success, 0 on any
     * failure and -1 when cancelled between steps.
     */
    private class UploadTask extends AsyncTask<Void, Integer, Integer>
            implements DialogInterface.OnCancelListener {

        /**
         * Shown on failure unless the server's message replaces it.
         */
        private String resultMessage = "提交失败";
        private String[] uploadedPaths;
        private ProgressDialog progressDialog;
        private Context context;
        /**
         * Written by onCancel on the UI thread and read by doInBackground, hence volatile.
         */
        private volatile boolean running = true;
        private volatile boolean uploadSuccess = false;
        private int totalPhotos;

        /**
         * Shows a horizontal progress dialog immediately; back cancels it and triggers onCancel,
         * while touching outside does not.
         */
        public UploadTask(Context c) {
            context = c;
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("准备中...");
            progressDialog.setMessage(emptyText);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            publishProgress(0, 0);
            // More than one entry means at least one real photo; the lone placeholder skips
            // uploading and leaves uploadedPaths null.
            if (photoPaths.size() > 1) {
                // A trailing placeholder is not uploaded; a full list of nine real paths uploads
                // all of them.
                if (photoPaths.get(photoPaths.size() - 1).equals(emptyText)) {
                    totalPhotos = photoPaths.size() - 1;
                } else {
                    totalPhotos = photoPaths.size();
                }
                uploadedPaths = new String[totalPhotos];
                for (int i = 0; i < totalPhotos; i++) {
                    //处理相机返回路径
                    File file = resolveFile(photoPaths.get(i));
                    try {
                        String fileName = UUID.randomUUID().toString();
                        // Checked before each upload, so a cancel takes effect at the next photo
                        // rather than mid-request.
                        if (!running)
                            return -1;
                        Map<String, String> mapImages = XhnCloudAPI.getCommonParams();
                        mapImages.put("FileName", fileName);
                        mapImages.put("start", "0");
                        ZhengWuUploadImageBean uploadImageBean =
                                ZhengWuApi.uploadImage(mapImages, file);
                        // A missing response or one without an imgPath string stops the whole task
                        // with 0; paths already uploaded are not posted.
                        if (uploadImageBean == null
                                || uploadImageBean.data == null
                                || !uploadImageBean.data.isJsonObject()
                                || !uploadImageBean.data.getAsJsonObject()
                                .has("imgPath")) {
                            return 0;
                        }
                        JsonObject data = uploadImageBean.data.getAsJsonObject();
                        String path = data.get("imgPath").getAsString();
                        uploadedPaths[i] = path;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return 0;
                    }
                    // Example: with 3 photos the progress goes 30, 60, 90 as each upload finishes.
                    publishProgress((int) ((double) (i + 1) / totalPhotos * 90.0), i + 1);
                }
            }
            // 90 is the signal onProgressUpdate uses to switch the title to submitting.
            publishProgress(90, totalPhotos);
            Map<String, String> mapParams = XhnCloudAPI.getCommonParams();
            mapParams.put("type_id", typeId);
            mapParams.put("nickname", nickname);
            mapParams.put("mobile", mobile);
            mapParams.put("area_id", submittedAreaId);
            // Posts the label's current text, whatever it shows at that moment.
            mapParams.put("address", locationText.getText().toString());
            mapParams.put("title", title);
            mapParams.put("content", content);
            if (classId != null)
                mapParams.put("classid", classId);
            // Joins the uploaded paths with commas, e.g. {"a","b","c"} gives "a,b,c"; with no
            // photos picsJoined stays empty.
            if (uploadedPaths != null) {
                picsJoined = emptyText;
                for (int i = 0; i < uploadedPaths.length; i++) {
                    if (i < uploadedPaths.length - 1) {
                        picsJoined = picsJoined + uploadedPaths[i] + ",";
                    } else {
                        picsJoined = picsJoined + uploadedPaths[i];
                    }
                }
            }
            mapParams.put("pics", picsJoined);
            mapParams.put("oauth_token",
                    SharedPreferencesTools.getUserInfo(context, "oauth_token"));
            mapParams.put("to_name", toName);

            BaseBean result = null;
            try {
                if (!running)
                    return -1;
                result = ZhengWuApi.submitComplaint(mapParams);
                if (result != null) {
                    resultMessage = result.message;
                    // Only statecode 1 counts as success; any other code returns 0 with the server
                    // message kept for the toast.
                    if (result.statecode == 1) {
                        publishProgress(100, totalPhotos);
                        uploadSuccess = true;
                        return 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return 0;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Logcat.I("Dialog onCancel()");
            running = false;
            cancel(true);
        }

        @Override
        protected void onCancelled() {
            Logcat.I("upload task is onCancelled() upLoadSuccess = " + uploadSuccess
                    + "----running = " + running);
            if (uploadSuccess && !running) {
                MyToast.show(context, "发布成功，编辑审核通过后可见");
            }
        }

        @Override
        protected void onPreExecute() {
            // Retitles the dialog for photo upload only when real photos exist.
            if (photoPaths.size() > 1) {
                progressDialog.setTitle("正在上传照片...");
            }
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
            if (photoPaths.size() > 1) {
                progressDialog.setMessage(values[1] + " / " + totalPhotos);
            }
            if (values[0] == 90) {
                progressDialog.setTitle("正在提交...");
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            Logcat.I("upload task onPostExecute result = " + result);
            if (progressDialog.getWindow() != null) {
                progressDialog.dismiss();
            }
            if (result == 1) {
                MyToast.show(context, resultMessage);
                ComplaintsActivity.this.finish();
            } else if (result == -1) {
                MyToast.show(context, "已取消发布");
            } else {
                MyToast.show(context, resultMessage);
            }
            super.onPostExecute(result);
        }
    }
}
