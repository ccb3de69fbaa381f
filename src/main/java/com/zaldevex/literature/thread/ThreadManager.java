/*
 * Process-wide singleton that hands Runnables to one shared cached thread pool, which creates
 * threads on demand and reuses idle ones.
 */
package com.zaldevex.literature.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static ExecutorService mCacheThreadExecutor;
    public static ThreadManager threadManager=new ThreadManager();
    private ThreadManager(){
        mCacheThreadExecutor = Executors.newCachedThreadPool();
    }
    public static ThreadManager getInstance(){
        return threadManager;
    }

    public void ExecutorServiceThread(Runnable runn){
        mCacheThreadExecutor.execute(runn);
    }
}
