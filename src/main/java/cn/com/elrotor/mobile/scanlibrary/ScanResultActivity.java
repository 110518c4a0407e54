/*
 * Shows a scanned result string under a common title bar whose back action closes the screen; the
 * string comes from the launching intent's "result" extra. onCreate sets the layout and status bar
 * handling, then reads the extra, then calls init, which needs both the inflated views and the
 * result in place.
 */
package cn.com.elrotor.mobile.scanlibrary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

/**
 * 扫描结果
 */
public class ScanResultActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public TextView resultView;
    public String result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.ll_main));
        // Without the extra, result stays null, and init then leaves the text view as the layout
        // defines it.
        if (getIntent().hasExtra("result")) {
            result = getIntent().getStringExtra("result");
        }
        init();
    }

    private void init() {
        // Finishes first, then reports the click to the tracker.
        initCommonTitleBar("扫描结果", view -> {
            finish();
            ClickTracker.trackViewOnClick(view);
        });
        resultView = (TextView) findViewById(R.id.tv_result);
        if(!TextUtils.isEmpty(result)){
            resultView.setText(result);
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Only a click on common_left finishes the activity, but every call, including one with a
        // null view, is reported to the tracker.
        if (v != null && v.getId() == R.id.common_left) {
            finish();
        }
        ClickTracker.trackViewOnClick(v);
    }
}
