/*
 * Renders one day of a sign-in calendar. setSignData stores the date and signed flag, then
 * inflates a row showing the day of month. The row is styled by comparing that day with today, as
 * supplied by the SignCalendars or the current date when it supplies none. setSignCalendar has to
 * be called before setSignData, since the styling reads it. Every setSignData call appends another
 * inflated row without removing earlier ones.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DateUtil;

import java.util.Date;

/***
 * 自定义 日签布局 单个天的签到
 */

public class DateSignView extends LinearLayout {

    /**
     * Holds the time of construction until setSignData replaces it.
     */
    private Date date=new Date(); // 每一天的时间

    private SignCalendars signCalendar;
    private boolean signed; // 签到

    private View mInflate;
    private Context mContext;
    private TextView mDayView;
    private TextView mSignView;

    public DateSignView(Context context) {
        this(context, null);
    }

    public DateSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        this.setOrientation(LinearLayout.VERTICAL);

    }

    public void setSignCalendar(SignCalendars signCalendar) {
        this.signCalendar = signCalendar;
    }

    public Date getDate() {
        return date;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSignData(Date date, boolean signed) {
        this.date = date;
        this.signed = signed;
        generateChildViews();
    }



    //生成子视图
    private void generateChildViews() {
        // Date.getDate gives the day of the month, 1 to 31.
        int day = date.getDate();
        View view = View.inflate(mContext, R.layout.date_signview, null);
        final TextView dayView = (TextView) view.findViewById(R.id.dayView); // 显示几号的TextView
        final TextView signView = (TextView) view.findViewById(R.id.signView); // 是否签到的TextView

        Date today = new Date();

        if (signCalendar.getToday() != null) // 当今天有自定义今天的时候，使用设置的今天进行一系列的两个TextView的显示判断
            today = signCalendar.getToday();
        // The branches handle 1 for a later day, 0 for the same day and -1 for an earlier one; any
        // other result leaves both text views as inflated.
        int compare = DateUtil.compareDateDay(date, today); // 比较输入的时间和今天的时间的大小
        //时间在今天以后
        if (compare == 1) { // 当时间大于今天的时间的时候只显示时间的具体时间
            dayView.setText(day + "");
            signView.setVisibility(GONE);
        } else { //时间在今天或今天之前
            if(signed) { // 当已经签到的时候
                // Today gets the ring background and white digits whether or not it is signed;
                // signView is hidden in every branch, so the text set on it is not shown.
                if (compare == 0) { // 当是今天的时候就显示"今日"
                    signView.setVisibility(GONE);
                    dayView.setBackgroundResource(R.drawable.yuan); // 设置显示天的背景圆环
                    dayView.setText(day + "");
                    dayView.setTextColor(Color.WHITE); // 设置字体颜色
                    signView.setText("今日");
                } else if (compare == -1) { //如果偏离"今日"一天或多天就显示"已签"
                    signView.setVisibility(GONE);
                    // Signed past days get an image background; unsigned past days keep the
                    // layout's.
                    dayView.setBackgroundResource(R.mipmap.bookshelf_already_sign); // 如果是已经签到过的日期就设置背景图
                    dayView.setText(day + "");
                    signView.setText("已签");
                }
                // 没有签到过的日期
            }else{
                if (compare == 0) { // 当是今天的时候就显示今天
                    signView.setVisibility(GONE);
                    dayView.setBackgroundResource(R.drawable.yuan); // 设置显示天的背景圆环
                    dayView.setTextColor(Color.WHITE); // 设置字体颜色
                    dayView.setText(day + "");
                    signView.setText("今日");
                } else if (compare == -1) { //如果偏离"今日"一天或多天就显示"未签"
                    signView.setVisibility(GONE);
                    dayView.setText(day + "");
                    signView.setText("未签");
                }
            }
        }

        // The fields keep the views of the row inflated last.
        mDayView = dayView;
        mSignView = signView;
        mInflate = view;

        addView(mInflate);

    }
}
