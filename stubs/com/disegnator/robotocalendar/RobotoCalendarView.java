/*
 * Replacement of com.disegnator.robotocalendar.RobotoCalendarView (the RobotoCalendarView library,
 * not served by any registry here). Not the real library: a small month grid written for this
 * project with only the members the app calls. Six weeks of seven days (the days of the previous
 * and next month greyed), a header with the month and two arrows, and the marks the calendar uses:
 * the current day (bold, primary colour), the selected day (filled circle), holidays (red number)
 * and up to three coloured dots per day (markDayWithStyle 1, 2 and 3). The grid does not move by
 * itself: taps and arrows go to the listener, which calls initializeCalendar with the new month.
 * Each day cell carries its Date as tag.
 */
package com.disegnator.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RobotoCalendarView extends LinearLayout {

    public interface RobotoCalendarListener {
        void onDateSelected(Date date);

        void onRightButtonClick();

        void onLeftButtonClick();
    }

    private static final int DAYS = 42;
    /** Dot colours of markDayWithStyle 1, 2 and 3. */
    private static final int[] STYLE_COLORS = {Color.parseColor("#1565C0"), Color.parseColor("#2E7D32"),
            Color.parseColor("#F57C00")};
    private static final int HOLIDAY_COLOR = Color.parseColor("#C62828");
    private static final int CURRENT_COLOR = Color.parseColor("#2E7D32");
    private static final int SELECTED_COLOR = Color.parseColor("#FFE0B2");

    private RobotoCalendarListener listener;
    private final TextView monthTextView;
    private final LinearLayout[] cells = new LinearLayout[DAYS];
    private final Date[] cellDates = new Date[DAYS];
    private Calendar month;
    private Date currentDay;
    private int selectedIndex = -1;

    public RobotoCalendarView(Context context) {
        this(context, null);
    }

    public RobotoCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = arrow(context, "\u2039");
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLeftButtonClick();
            }
        });
        monthTextView = new TextView(context);
        monthTextView.setGravity(Gravity.CENTER);
        monthTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        monthTextView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView right = arrow(context, "\u203A");
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onRightButtonClick();
            }
        });
        header.addView(left, new LayoutParams(dp(48), dp(48)));
        header.addView(monthTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(right, new LayoutParams(dp(48), dp(48)));
        addView(header);

        LinearLayout weekDays = new LinearLayout(context);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(weekDayFormat.format(day.getTime()).toUpperCase(Locale.getDefault()));
            weekDays.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        addView(weekDays);

        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                final int index = week * 7 + d;
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER);
                TextView number = new TextView(context);
                number.setGravity(Gravity.CENTER);
                cell.addView(number, new LayoutParams(dp(30), dp(30)));
                LinearLayout dots = new LinearLayout(context);
                dots.setGravity(Gravity.CENTER_HORIZONTAL);
                for (int s = 0; s < STYLE_COLORS.length; s++) {
                    View dot = new View(context);
                    dot.setBackground(circle(STYLE_COLORS[s]));
                    LayoutParams params = new LayoutParams(dp(5), dp(5));
                    params.setMargins(dp(1), 0, dp(1), 0);
                    dots.addView(dot, params);
                }
                cell.addView(dots);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onDateSelected(cellDates[index]);
                    }
                });
                cells[index] = cell;
                row.addView(cell, new LayoutParams(0, dp(44), 1));
            }
            addView(row);
        }

        initializeCalendar(Calendar.getInstance());
    }

    public void setRobotoCalendarListener(RobotoCalendarListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the month of the given calendar and clears every mark but the current day.
     */
    public void initializeCalendar(Calendar calendar) {
        month = (Calendar) calendar.clone();
        monthTextView.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()));

        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Back to the first day of the week that holds the 1st.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        for (int i = 0; i < DAYS; i++) {
            cellDates[i] = day.getTime();
            cells[i].setTag(cellDates[i]);
            cells[i].setBackground(null);
            TextView number = numberView(i);
            number.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            number.setTypeface(Typeface.DEFAULT);
            number.setBackground(null);
            number.setTextColor(day.get(Calendar.MONTH) == month.get(Calendar.MONTH) ? Color.BLACK : Color.LTGRAY);
            LinearLayout dots = (LinearLayout) cells[i].getChildAt(1);
            for (int s = 0; s < dots.getChildCount(); s++) {
                dots.getChildAt(s).setVisibility(INVISIBLE);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectedIndex = -1;
        if (currentDay != null) markDayAsCurrentDay(currentDay);
    }

    public void markDayAsCurrentDay(Date date) {
        currentDay = date;
        int index = indexOf(date);
        if (index >= 0) {
            numberView(index).setTypeface(Typeface.DEFAULT_BOLD);
            numberView(index).setTextColor(CURRENT_COLOR);
        }
    }

    public void markDayAsSelectedDay(Date date) {
        if (selectedIndex >= 0) numberView(selectedIndex).setBackground(null);
        selectedIndex = indexOf(date);
        if (selectedIndex >= 0) numberView(selectedIndex).setBackground(circle(SELECTED_COLOR));
    }

    public void markDaysWithHoliday(Date date) {
        int index = indexOf(date);
        if (index >= 0) numberView(index).setTextColor(HOLIDAY_COLOR);
    }

    /**
     * Shows the dot of style 1, 2 or 3 under the day; other styles are ignored.
     */
    public void markDayWithStyle(int style, Date date) {
        int index = indexOf(date);
        if (index >= 0 && style >= 1 && style <= STYLE_COLORS.length) {
            ((LinearLayout) cells[index].getChildAt(1)).getChildAt(style - 1).setVisibility(VISIBLE);
        }
    }

    private int indexOf(Date date) {
        if (date == null) return -1;
        Calendar wanted = Calendar.getInstance();
        wanted.setTime(date);
        Calendar cell = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            cell.setTime(cellDates[i]);
            if (cell.get(Calendar.YEAR) == wanted.get(Calendar.YEAR)
                    && cell.get(Calendar.DAY_OF_YEAR) == wanted.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }

    private TextView numberView(int index) {
        return (TextView) cells[index].getChildAt(0);
    }

    private TextView arrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        return arrow;
    }

    private GradientDrawable circle(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
