/*
 * Shows a month calendar from which one day is picked and handed back to the caller. The years and
 * month fields follow the month on screen through the calendar's date-changed listener, so the
 * header label, the arrow buttons and the year-month dialog stay in step with it. Tapping a day
 * puts the day string under "date" and its converted timestamp under "PublishTime" in the result,
 * sets RESULT_OK and finishes the activity.
 */
package cn.com.elrotor.mobile.hnrb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.hnrb.unit.TimeConvert;
import cn.com.elrotor.mobile.hnrb.widget.MyCalendar;
import cn.com.elrotor.mobile.hnrbplugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 *选择年月
 */
public class CalendarActivity extends BaseActivity {
    /**
     * Day string in year-month-day form; when it is non-null during init, its year and month
     * choose the month shown first.
     */
    String date = null;
    private MyCalendar mCalendar;
    private RelativeLayout rlLast;
    private RelativeLayout rlNext;
    private TextView tvCalendar;
    private DatePicker datePicker;
    private Dialog mDialog;
    private int years = 0;
    private int month = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity);
        init();
    }

    private void init() {
        titletv.setText(R.string.newshistorylist_title);
        rlLast = (RelativeLayout) findViewById(R.id.calendar_last_month);
        rlNext = (RelativeLayout) findViewById(R.id.calendar_next_month);
        tvCalendar = (TextView) findViewById(R.id.calendar_month);
        mCalendar = (MyCalendar) findViewById(R.id.calendar);
        // Start from the month the calendar widget reports, so the label is filled even when no
        // date string is held.
        years = mCalendar.getCalendarYear();
        month = mCalendar.getCalendarMonth();
        tvCalendar.setText(years + "年" + month + "月");
        if (date != null) {
            // The year is the text before the first dash and the month is the text between the
            // first and last dash, e.g. "2014-12-04" gives 2014 and 12.
            years = Integer.parseInt(date.substring(0, date.indexOf("-")));
            month = Integer.parseInt(date.substring(date.indexOf("-") + 1,
                    date.lastIndexOf("-")));
            tvCalendar.setText(years + "年" + month + "月");
            mCalendar.showCalendar(years, month);
        }

        List<String> calendar = new ArrayList<String>();
        calendar.add("2014-12-04");

        tvCalendar.setOnClickListener(new View.OnClickListener() {//选择月份

            @Override
            public void onClick(View v) {
                dateTimePickerDialog();
            }
        });

        mCalendar.setOnCalendarClickListener(new MyCalendar.OnCalendarClickListener() {

            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {// 日期点击事件
                // This local month shadows the field and holds the month of the tapped cell,
                // parsed the same way as in init.
                int month = Integer.parseInt(dateFormat.substring(
                        dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
                // A cell from the month before or after counts as adjacent, and 11 covers the
                // December–January wrap: shown month 12 and tapped month 1 give 1 - 12 = -11. Only
                // a tap inside the shown month clears the highlights and stores the date, but the
                // result is returned below in both cases.
                if (mCalendar.getCalendarMonth() - month == 1//跨一个月
                        || mCalendar.getCalendarMonth() - month == -11
                        || month - mCalendar.getCalendarMonth() == 1
                        || month - mCalendar.getCalendarMonth() == -11) {
                } else {
                    mCalendar.removeAllBgColor();
                    date = dateFormat;
                }
                Intent data = new Intent();
                data.putExtra("PublishTime",
                        TimeConvert.convertTimeStemp(dateFormat));
                data.putExtra("date", dateFormat);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        mCalendar.setOnCalendarDateChangedListener(new MyCalendar.OnCalendarDateChangedListener() {// 日历变化事件

            @Override
            public void onCalendarDateChanged(int year, int month) {
                // The listener's parameters shadow the fields, hence the qualified names; keeping
                // the fields current lets the dialog open on the month on screen.
                CalendarActivity.this.years = year;
                CalendarActivity.this.month = month;
                tvCalendar.setText(year + "年" + month + "月");
            }
        });

        rlLast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCalendar.lastMonth();
            }
        });

        rlNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCalendar.nextMonth();
            }
        });
    }

    private void dateTimePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择年月");
        View view = LayoutInflater.from(this)
                .inflate(R.layout.date_layout, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // Zero means no month is known yet, and the picker then keeps its own default date.
        if (years != 0 && month != 0) {
            // DatePicker months count from 0, so shown month 3 seeds index 2; the day is fixed at
            // 1 because only year and month are read back.
            datePicker.init(years, month - 1, 1, null);
        }
        if (datePicker != null) {
            // Looks up the day field by its platform id. A picker layout without that field is
            // left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // hide the day column so only year and month can be picked
                int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                // getIdentifier yields 0 when no such id exists, and the view search is skipped in
                // that case.
                View day = dayId != 0 ? datePicker.findViewById(dayId) : null;
                if (day != null) {
                    day.setVisibility(View.GONE);
                }
            }

        }
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (datePicker != null) {
                    years = datePicker.getYear();
                    // Undo the zero-based month, e.g. index 11 becomes month 12, before the
                    // calendar and label are redrawn.
                    month = datePicker.getMonth() + 1;
                    mCalendar.showCalendar(years, month);
                    tvCalendar.setText(years + "年" + month + "月");
                }
                dismiss();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create();
        mDialog = builder.show();
    }

    /**
     * Clearing mDialog after dismissal makes a second call do nothing.
     */
    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
