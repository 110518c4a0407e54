package cn.com.elrotor.mobile.versionupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.ServerSetting;

import com.vector.update_app.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's update check: asks the server for the newest version, keeps the answer
 * ("update_info"), posts a NewVersionEvent, and offers a newer version in a dialog (one that
 * cannot be put off when the update is forced). A user-started check says so when the app is
 * up to date.
 */
public class UpdateApp {
    private static final UpdateApp INSTANCE = new UpdateApp();

    public static UpdateApp getInstance() {
        return INSTANCE;
    }

    /**
     * isMustUpdate: the update may not be put off; autoUpdate: a newer version is offered without
     * the user asking; showToast: "up to date" is shown; manual: the user started the check.
     */
    public void checkUpdate(final Activity activity, final boolean isMustUpdate, final boolean autoUpdate,
                            final boolean showToast, final boolean manual) {
        if (activity == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        new UpdateAppHttpUtil().asyncGet(ServerSetting.baseUrl() + "v1/app/version", params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                handleAnswer(activity, result, isMustUpdate, autoUpdate, showToast, manual);
            }

            @Override
            public void onError(String error) {
                if (showToast && !activity.isFinishing()) {
                    Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void handleAnswer(Activity activity, String result, boolean isMustUpdate, boolean autoUpdate,
                              boolean showToast, boolean manual) {
        JSONObject data = null;
        try {
            data = new JSONObject(result).optJSONObject("data");
        } catch (Exception e) {
            // not an answer of the version endpoint
        }
        if (data == null) {
            return;
        }
        SharedPreferencesTools.putString("update_info", data.toString());
        String versionName = data.optString("version_name");
        long versionCode = data.optLong("version_code");
        boolean newer = versionCode > installedVersionCode(activity);
        RxBus.getDefault().post(new NewVersionEvent(versionName, versionCode, newer));
        if (activity.isFinishing()) {
            return;
        }
        if (!newer) {
            if (showToast) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (manual || autoUpdate || isMustUpdate || data.optInt("force") == 1) {
            showUpdateDialog(activity, versionName, data.optString("content"), data.optString("download_url"),
                    isMustUpdate || data.optInt("force") == 1);
        }
    }

    private static long installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(final Activity activity, String versionName, String content, final String url,
                                  boolean forced) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本V：" + versionName)
                .setMessage(content)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
        if (!forced) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
