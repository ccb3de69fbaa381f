/*
 * Steps through frame resource ids on the main looper. nextFrame shows frames[index], advances
 * index and reposts itself after duration ms. Each run checks isPaused first, and a set flag ends
 * the chain. restartAnimation and pauseAnimation remove any pending post before they change state.
 */
package com.zaldevex.literature.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Plays image frames in an ImageView, one every duration ms; looped when isRepeat, otherwise it
 * stops on the last frame.
 */
public class FrameAnimationUtil {
    private ImageView imageView;
    private int[] frames;
    private int duration;
    private boolean isRepeat;
    private int index;
    private boolean isPaused = true;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (isPaused) {
                return;
            }
            imageView.setImageResource(frames[index]);
            index++;
            // With 3 frames, frames 0, 1 and 2 are shown. index then reaches 3, and either wraps
            // to 0 or stops with frame 2 still showing.
            if (index >= frames.length) {
                if (!isRepeat) {
                    isPaused = true;
                    return;
                }
                index = 0;
            }
            handler.postDelayed(this, duration);
        }
    };

    public FrameAnimationUtil(ImageView imageView, int[] frames, int duration, boolean isRepeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.isRepeat = isRepeat;
    }

    public void restartAnimation() {
        handler.removeCallbacks(nextFrame);
        index = 0;
        // An empty frames array stays paused, so the posted run returns before it indexes into the
        // array.
        isPaused = frames.length == 0;
        handler.post(nextFrame);
    }

    public void pauseAnimation() {
        isPaused = true;
        handler.removeCallbacks(nextFrame);
    }

    public void release() {
        pauseAnimation();
        imageView = null;
    }
}
