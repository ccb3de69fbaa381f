/*
 * Runs a background loop that decrypts the chapters just before and after currentChapter and
 * caches their text in a small concurrent map, so readers can fetch them from getMap. Callers set
 * bookid, totalChapter and the chapter through setCurrentChapter, then call startRunning to wake
 * the loop. The loop holds the lock for each pass, loads any missing neighbour, clears isRunning
 * and then waits on the condition for the next signal. firstkey holds the slot for the previous
 * chapter and secondkey the slot for the next chapter, so loading a new neighbour evicts the old
 * entry in that slot. stopThread sets stopNow and signals, so a waiting loop wakes and leaves.
 */
package com.zaldevex.literature.thread;

import com.zaldevex.literature.util.AESUtil;
import com.zaldevex.literature.util.FileUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AESThrad implements  Runnable{
    public  boolean isRunning = false;
    public  boolean stopNow   = false;
    public int currentChapter = 0;
    public  int totalChapter = 0;
    public  String bookid = "";
    private Lock lock = new ReentrantLock();
    Condition condition = null;
    private boolean iswait = false;
    private ConcurrentMap<Integer,String> map = new ConcurrentHashMap<Integer,String>(2);
    private  int firstkey = 0;
    private  int secondkey = 1;

    public AESThrad() {
        condition = lock.newCondition();
    }

    public ConcurrentMap<Integer,String> getMap(){
        return map;
    }
    @Override
 public   void run() {
        while (!stopNow) {
            lock.lock();
            if (isRunning) {
                int prevChapter = currentChapter - 1;
                int nextChapter = currentChapter + 1;
                // prevChapter must be above zero, so chapter 0 is never loaded as a previous
                // chapter; with currentChapter 1 this branch is skipped.
                if (prevChapter > 0 && !map.containsKey(prevChapter)) {
                    // Evicting the old previous-chapter entry before reusing the slot keeps this
                    // loop to one cached previous chapter.
                    if(map.containsKey(firstkey)){
                        map.remove(firstkey);
                    }
                    firstkey = prevChapter;
                    public_method(prevChapter,firstkey);
                }
                // With totalChapter 10, next chapter 9 is loaded but 10 is skipped.
                if (nextChapter < totalChapter && !map.containsKey(nextChapter)) {
                    if(map.containsKey(secondkey)){
                        map.remove(secondkey);
                    }
                    secondkey = nextChapter;
                    public_method(nextChapter,secondkey);
                }
                // Clearing the flag makes the next pass wait until startRunning sets it again.
                isRunning = false;
            }else{
                try {
                    iswait = true;
                    if (!stopNow) {
                        // await releases the lock while blocked; the stopNow check keeps the loop
                        // from waiting after stopThread has already signalled.
                        condition.await();
                    }
                    iswait = false;
                }catch (InterruptedException ignored){}
            }

            lock.unlock();
        }
    }

    /**
     * Maps the whole chapter file, decodes it as UTF-8, decrypts it with AESUtil and stores the
     * text under key. A null file or any exception leaves that slot empty, and the exception is
     * only printed.
     */
    private  void public_method(int chapter,int key){
        File file = FileUtils.getChapterFileNoCreate(bookid, chapter);
        if (null == file)
            return;
        try {
            long fileLength = file.length();
            RandomAccessFile rf = new RandomAccessFile(file, "r");
            FileChannel fc = rf.getChannel();
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0,fileLength);
            // The cast to int limits the buffer to files whose length fits in an int.
            byte[] tempresult = new byte[(int) fileLength];
            mbb.get(tempresult);
            String content = new String(tempresult,"utf-8");
            fc.close();
            rf.close();
            mbb.clear();
            content= AESUtil.decrypt("key",content);
            content=new String(content.getBytes("utf-8"));
            map.put(key,content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops both cached neighbours of the current chapter, so the next pass reloads them from
     * disk.
     */
    public void  clearAndReTry(){
        lock.lock();
        int prevChapter = currentChapter - 1;
        int nextChapter = currentChapter + 1;
        if (map.containsKey(prevChapter)){
            map.remove(prevChapter);
        }
        if(map.containsKey(nextChapter)){
            map.remove(nextChapter);
        }
        lock.unlock();
        startRunning();
    }

    /**
     * If the loop is not waiting, it is mid-pass and holds the lock, so this blocks; the loop then
     * sees isRunning on its next iteration.
     */
    public void startRunning(){
        lock.lock();
        isRunning = true;
        if(iswait){
            condition.signal();
        }
        lock.unlock();
    }

    /**
     * Both branches set stopNow and signal; only the waiting branch also clears isRunning.
     */
    public void stopThread(){
        if(iswait) {
            lock.lock();
            stopNow = true;
            isRunning = false;
            condition.signal();
            lock.unlock();
        }else{
            lock.lock();
            stopNow = true;
            condition.signal();
            lock.unlock();
        }
        map.clear();
    }

    /**
     * Setting the chapter does not trigger a load; callers follow it with startRunning.
     */
    public void setCurrentChapter(int current){
        lock.lock();
        currentChapter = current;
        lock.unlock();
    }

}
