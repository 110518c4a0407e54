/*
 * Draws a month as a fixed grid of text cells and keeps a second grid of "yyyy-MM-dd" strings, one
 * for each cell. The constructor builds the grid once and then fills it for today's month.
 * showCalendar refills the text, colour and date of every cell in place and sets the shared year
 * and month fields. The click handlers and the paging methods read those fields and grids later. A
 * tap reads the date grid when it happens, so it reports the date of the month shown at that
 * moment.
 */
package cn.com.elrotor.mobile.hnrb.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The e-paper's month calendar: six weeks of seven days (Sunday first), the days of the
 * neighbouring months filling the first and last week. A tap marks the day and reports its row,
 * column and date ("yyyy-MM-dd"); paging reports the month now shown (months count from 1).
 */
public class MyCalendar extends LinearLayout {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;
    private static final int MARK_COLOR = Color.parseColor("#FFD6D6");

    private final TextView[][] cells = new TextView[ROWS][COLUMNS];
    private final String[][] dates = new String[ROWS][COLUMNS];
    private int year;
    private int month;
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;

    public MyCalendar(Context context) {
        this(context, null);
    }

    public MyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            for (int col = 0; col < COLUMNS; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // These padding values are raw pixels, not dp.
                cell.setPadding(0, 16, 0, 16);
                // Final copies of the loop indexes, so each click handler keeps the position of
                // its own cell.
                final int r = row;
                final int c = col;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every cell first, so only the tapped cell stays marked.
                        removeAllBgColor();
                        v.setBackgroundColor(MARK_COLOR);
                        if (clickListener != null) {
                            clickListener.onCalendarClick(r, c, dates[r][c]);
                        }
                    }
                });
                cells[row][col] = cell;
                // Width 0 with weight 1 gives each of the seven cells an equal share of the row.
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, while showCalendar takes 1 to 12.
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    public int getCalendarYear() {
        return year;
    }

    public int getCalendarMonth() {
        return month;
    }

    /** Shows the given month (1 to 12). */
    public void showCalendar(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar day = Calendar.getInstance();
        // Clears every field, including the time of day, so only the date set next counts.
        day.clear();
        day.set(year, month - 1, 1);
        // Steps back to the Sunday on or before the 1st, because DAY_OF_WEEK is 1 for Sunday. For
        // example, a 1st on a Wednesday (4) moves back 3 days, and a 1st on a Sunday moves back 0.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLUMNS; col++) {
                // Days from the previous or next month fail this test and are drawn grey.
                boolean inMonth = day.get(Calendar.MONTH) == month - 1;
                cells[row][col].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cells[row][col].setTextColor(inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
                // Locale.US keeps the digits ASCII whatever the device locale is.
                dates[row][col] = String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR),
                        day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
                // Adding one day at a time lets Calendar roll over the ends of months and years
                // across all 42 cells.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // A mark would point at the same cell in a different month, so it is removed.
        removeAllBgColor();
    }

    public void removeAllBgColor() {
        for (TextView[] week : cells) {
            for (TextView cell : week) {
                cell.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    public void nextMonth() {
        changeMonth(1);
    }

    private void changeMonth(int delta) {
        Calendar shown = Calendar.getInstance();
        shown.clear();
        shown.set(year, month - 1, 1);
        // Calendar carries the year. For example, month 1 with delta -1 gives month 12 of the year
        // before.
        shown.add(Calendar.MONTH, delta);
        showCalendar(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
        if (dateChangedListener != null) {
            // The fields already hold the new month (1 to 12). Calling showCalendar directly does
            // not notify this listener.
            dateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.dateChangedListener = listener;
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
