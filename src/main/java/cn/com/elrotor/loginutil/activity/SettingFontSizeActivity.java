/*
 * Lets the user pick one of four font size stages, 0 to 3, from four labels or a seek bar, and
 * previews each pick on a sample title and body. Both inputs set the shared fontSize field and
 * then call applyFontSize, which resizes the preview, saves fontSize to preferences and reports an
 * analytics event. fontSize is loaded in onCreate and copied to initialFontSize. On finish, a
 * WordSizeEvent goes out only when the two differ, so other screens are told once rather than on
 * every pick.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.services.MonitorParams;
import cn.com.elrotor.mobile.common.services.MonitorService;
import cn.com.elrotor.mobile.common.services.SPIInstance;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;

import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SettingFontSizeActivity extends BaseSlideBackActivity implements View.OnClickListener {

    public TextView titleTextView;
    public TextView contentTextView;
    public TextView minSizeView;
    public TextView normalSizeView;
    public TextView maxSizeView;
    public TextView supMaxSizeView;
    /**
     * Its progress is kept equal to fontSize: onClick moves the bar, and the bar's stop-tracking
     * callback writes its progress back into fontSize.
     */
    public IndicatorSeekBar seekBar;
    public int fontSize = 0;//0最小 1普通 2大 3特大
    // 进入页面时的字号
    public int initialFontSize = 0;
    public TextSizeListener textSizeListener;

    public interface TextSizeListener {
        //回调接口，0最小 1普通 2大 3特大
        abstract void onTextSizeChanged(int size);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_font_size_activity);
        boolean isDarkMode = XhnAppearance.isDarkMode(this, ComposeBaseApplication.appearanceMode);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, !isDarkMode, false, findViewById(R.id.main_layout));
        // Loaded before initViews, because the seek bar and the first preview read it there.
        fontSize = SharedPreferencesTools.getFontSize(mContext);
        initialFontSize = fontSize;
        initViews();
        if (isDarkMode) {
            int textPrimary = getColor(R.color.xhn_setting_text_primary);
            ((TextView) findViewById(R.id.common_center)).setTextColor(textPrimary);
            ((android.widget.ImageView) findViewById(R.id.common_left)).setColorFilter(textPrimary);
        }
    }

    private void initViews() {
        //设置各个字号按钮的点击事件
        minSizeView = findViewById(R.id.min_size);
        minSizeView.setOnClickListener(this);
        normalSizeView = findViewById(R.id.normal_size);
        normalSizeView.setOnClickListener(this);
        maxSizeView = findViewById(R.id.max_size);
        maxSizeView.setOnClickListener(this);
        supMaxSizeView = findViewById(R.id.supmax_size);
        supMaxSizeView.setOnClickListener(this);
        //设置标题栏
        initCommonTitleBar(getResources().getString(R.string.text_size_setting), new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                if (v.getId() == R.id.common_left) {
                    finish();
                }
                ClickTracker.trackViewOnClick(v);
            }
        });

        //初始化拖动条
        seekBar = findViewById(R.id.indicator_seekbar);
        // Set before the listener is attached. Only onStopTrackingTouch acts, so dragging changes
        // the preview only when the finger lifts.
        seekBar.setProgress(fontSize);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                fontSize = indicatorSeekBar.getProgress();
                applyFontSize(fontSize);
            }
        });

        // These must be found before the applyFontSize call below, which sets their sizes.
        titleTextView = findViewById(R.id.title_tv);
        contentTextView = findViewById(R.id.content_tv);
        applyFontSize(initialFontSize);
    }

    /**
     * getDimension already returns pixels, hence COMPLEX_UNIT_PX. Stage 2 gives the title x19 and
     * the body x18; values outside 0..3 fall back to the stage-0 sizes. It saves the fontSize
     * field, not its argument; each caller either sets fontSize first or passes a value equal to
     * it, so the two match. The analytics event fires on each call, including the one made while
     * the page opens.
     */
    public void applyFontSize(int textSizeStage) {
        switch (textSizeStage) {
            case 0:
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x13));
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                break;
            case 1:
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x16));
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x15));
                break;
            case 2:
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x19));
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x18));
                break;
            case 3:
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x22));
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x21));
                break;
            default:
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x13));
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                break;
        }
        SharedPreferencesTools.setFontSize(mContext, fontSize);
        //字号设置--0:小号 1:标准 2:中号 3:大号
        MonitorService monitorService = SPIInstance.getMonitorService();
        MonitorParams monitorParams = MonitorParams.create();
        monitorParams.put("font_size", textSizeStage);
        monitorService.onEvent("personal_center_wordsize", monitorParams);
    }

    //发送字号变化通知
    public final void postWordSizeEvent(int fontSize) {
        switch (fontSize) {
            case 0:
                RxBus.getInstance().post(new WordSizeEvent( 0));
                break;
            case 1:
                RxBus.getInstance().post(new WordSizeEvent( 1));
                break;
            case 2:
                RxBus.getInstance().post(new WordSizeEvent( 2));
                break;
            case 3:
                RxBus.getInstance().post(new WordSizeEvent( 3));
                break;
            default:
                RxBus.getInstance().post(new WordSizeEvent(1));
                break;
        }


    }

    /**
     * Compares with the stage the page opened with. Opening at 1, choosing 3 and then 1 again
     * posts nothing, because the preference then holds 1 again.
     */
    @Override
    public void finish() {
        super.finish();

        if (initialFontSize != fontSize)
            postWordSizeEvent(fontSize);
    }

    /**
     * Each label sets its stage and previews it. The seek bar is moved only when it differs; for
     * example, tapping supmax_size with the bar at 1 moves it to 3.
     */
    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.min_size) {
            fontSize = 0;
            applyFontSize(fontSize);
        } else if (v.getId() == R.id.normal_size) {
            fontSize = 1;
            applyFontSize(fontSize);
        } else if (v.getId() == R.id.max_size) {
            fontSize = 2;
            applyFontSize(fontSize);
        } else if (v.getId() == R.id.supmax_size) {
            fontSize = 3;
            applyFontSize(fontSize);
        }

        if (fontSize != seekBar.getProgress())
            seekBar.setProgress(fontSize);

        ClickTracker.trackViewOnClick(v);
    }

}
