package com.zaldevex.literature.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts a limited-free period down in a TextView as "剩余 [N天] HH:mm:ss"; tag names the
 * screen that runs it.
 */
public class TextViewTimeCountUtil extends CountDownTimer {
    private TextView textView;
    private String tag;

    public TextViewTimeCountUtil(long millisInFuture, long countDownInterval, TextView textView, String tag) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        long days = seconds / 86400;
        String time = String.format("%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        textView.setText("剩余 " + (days > 0 ? days + "天 " : "") + time);
    }

    @Override
    public void onFinish() {
        textView.setText("剩余 00:00:00");
    }
}
