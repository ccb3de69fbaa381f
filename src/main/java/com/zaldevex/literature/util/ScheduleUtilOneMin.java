/*
 * Sends an empty message with what=0 to the given handler once a minute, the first one minute
 * after scheduleTime, until stopScheduleTime shuts the executor down. Each call to scheduleTime
 * replaces the stored handler and creates a new executor.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduleUtilOneMin implements Runnable {
    private ScheduledExecutorService service;

    private Handler handler;

    public void scheduleTime(Context context, Handler handlerOne) {
        this.handler = handlerOne;
        service = Executors.newSingleThreadScheduledExecutor();
        //第二个参数为首次执行的延时时间，第三个参数为定时执行的间隔时间
        service.scheduleWithFixedDelay(this, 60000, 60000, TimeUnit.MILLISECONDS);
    }

    public void stopScheduleTime() {
        if (null == service) {
            return;
        }
        if (!service.isShutdown()) {
            //停止线程池
            service.shutdownNow();
            // Clearing service makes any later stop return early at the null check.
            service = null;
        }
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
