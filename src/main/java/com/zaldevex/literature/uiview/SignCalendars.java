/*
 * Rebuilds a month grid on each setSignData call. It clears its rows, finds the weekday of the
 * 1st, and lays out blank cells and then one cell per day, seven to a horizontal row. Day cells
 * get this calendar, their date and whether their day number is in the signed set. Blank and
 * padding cells get neither.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * 签到月历：今天所在月份，每周一行，每天一个 DateSignView。
 */
public class SignCalendars extends LinearLayout {

    /**
     * 自定义的今天（服务器的日期）；为空时 DateSignView 用本机日期
     */
    private Date today;

    public SignCalendars(Context context) {
        this(context, null);
    }

    public SignCalendars(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Date getToday() {
        return today;
    }

    /**
     * Lays out the month of today again.
     *
     * @param signedDays days of the month (1-31) already signed
     */
    public void setSignData(Date today, Set<Integer> signedDays) {
        this.today = today;
        removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Moving to the 1st makes both the month length and the weekday of the 1st come from this
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Sunday first: blank cells before the 1st.
        int blank = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        LinearLayout week = null;
        // Example: a 31-day month starting on a Wednesday has blank = 4 - 1 = 3, so 34 cells in
        // rows of 7; the fifth row holds cells 28 to 33 and gets one padding cell.
        for (int cell = 0; cell < blank + maxDay; cell++) {
            // Cell 0 always opens a row, so week is set before the first addView.
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                week.setOrientation(HORIZONTAL);
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            DateSignView dateSignView = new DateSignView(getContext());
            if (cell >= blank) {
                int day = cell - blank + 1;
                calendar.set(Calendar.DAY_OF_MONTH, day);
                dateSignView.setSignCalendar(this);
                dateSignView.setSignData(calendar.getTime(), signedDays.contains(day));
            }
            // Zero width with weight 1 splits each row evenly across its cells.
            week.addView(dateSignView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Fill the last week so every cell keeps the same width.
        while (week != null && week.getChildCount() < 7) {
            week.addView(new DateSignView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
