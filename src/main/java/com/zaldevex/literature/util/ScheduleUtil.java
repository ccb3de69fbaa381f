/*
 * Counts down 60 seconds. scheduleTime starts a single-thread executor that calls run at once and
 * then every second. Each tick lowers count and posts what=1 with the seconds left in arg1. On the
 * tick that reaches zero it posts what=2 and shuts the executor down. stopScheduleTime can cancel
 * the countdown early.
 */
package com.zaldevex.literature.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduleUtil implements Runnable {
    private ScheduledExecutorService service;

    private int count;
    private Handler handler;

    public void scheduleTime(Handler handler) {
        // Only the first handler ever passed is kept; later calls send their messages to that same
        // handler.
        if (this.handler == null){
            this.handler = handler;
        }
        // The first tick runs with no delay, so the messages carry arg1 = 59 down to 1, and what=2
        // follows about 59 seconds after the start.
        this.count = 60;
        service = Executors.newSingleThreadScheduledExecutor();
        //第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
        service.scheduleWithFixedDelay(this, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopScheduleTime() {
        if (null == service) {
            return;
        }
        if (!service.isShutdown()) {
            // Resetting count makes an early stop leave the countdown at zero.
            this.count = 0;
            //停止线程池
            service.shutdownNow();
            service = null;
        }
    }

    @Override
    public void run() {
        // Runs on the executor thread; the Handler delivers each message on its own looper thread.
        this.count--;
        if (this.count != 0) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = this.count;
            this.handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            message.arg2 = this.count;
            this.handler.sendMessage(message);
            stopScheduleTime();
        }
    }
}
