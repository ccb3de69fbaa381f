/*
 * Maps reader theme ids to a page background and text colors. A single screen-sized RGB_565 bitmap
 * is kept in a static field, created on first use and repainted in place on every getThemeDrawable
 * call. The same call pushes the theme's text, paint and discussion colors into the given
 * PageFactory. closeBitmap recycles the bitmap so the next call allocates a new one.
 * getReaderThemeData builds the list of selectable themes with the current one marked.
 */
package com.zaldevex.literature.manager;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.ReadTheme;
import com.zaldevex.literature.readView.PageFactory;
import com.zaldevex.literature.util.AppUtils;
import com.zaldevex.literature.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    /**
     * Ids 0–6 are the themes listed by getReaderThemeData. NIGHT (7) is not in that list; it is
     * what SettingManager.getReadTheme returns when the night flag is set.
     */
    public static final int THEM1 = 0;
    public static final int THEM2 = 1;
    public static final int THEM3 = 2;
    public static final int THEM4 = 3;
    public static final int THEM5 = 4;
    public static final int THEM6 = 5;
    public static final int THEM7 = 6;
    public static final int NIGHT = 7;//夜间主题


    /**
     * Shared across all callers. Every getThemeDrawable call returns this same object, so a bitmap
     * returned earlier shows the latest theme.
     */
    private static Bitmap bmp;

    public static void closeBitmap(){
        if(bmp!=null) {
            // A recycled bitmap can no longer be drawn, so callers holding an earlier reference
            // must fetch a new one through getThemeDrawable. Resetting the field to null makes
            // that call allocate a fresh bitmap.
            bmp.recycle();
            bmp = null;
        }
    }


    public static Bitmap getThemeDrawable(int theme, PageFactory pageFactory) {
        if(bmp==null){
            // The size is fixed at creation from the screen dimensions at that moment and changes
            // only after closeBitmap. RGB_565 uses 2 bytes per pixel, so 1080×1920 takes about 4.1
            // MB.
            bmp = Bitmap.createBitmap(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight(),Bitmap.Config.RGB_565);
        }
        switch (theme) {
            case THEM1:
                // eraseColor fills the whole bitmap with the background color, replacing whatever
                // the previous theme drew.
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme1));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content1));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar1));
                // The first four themes share the taolunba1 discussion color; THEM5 through NIGHT
                // use taolunba2.
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba1));
                break;
            case THEM2:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme2));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content2));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar2));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba1));
                break;
            case THEM3:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme3));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content3));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar3));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba1));
                break;
            case THEM4:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme4));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content4));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar4));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba1));
                break;
            case THEM5:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme5));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content5));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar5));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba2));
                break;
            case THEM6:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme6));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content6));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar6));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba2));
                break;
            case THEM7:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme7));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content7));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar7));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba2));
                break;
            case NIGHT:
                bmp.eraseColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.bgtherme8));
                pageFactory.setTextColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.content8));
                pageFactory.setPaintColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.titlebar8));
                pageFactory.setTextDiscussColor(ContextCompat.getColor(AppUtils.getAppContext(), R.color.taolunba2));
                break;
            // An unknown id changes nothing: the bitmap keeps its last background and PageFactory
            // keeps its colors.
            default:
                break;
        }
        return bmp;
    }


    public static List<ReadTheme> getReaderThemeData( int currentTheme) {
        // NIGHT is left out, so no item is selected when currentTheme is NIGHT. For currentTheme
        // 2, the third item (THEM3) is marked.
        int[] themeCors = new int[]{THEM1, THEM2, THEM3, THEM4, THEM5,THEM6,THEM7};
        List<ReadTheme> data = new ArrayList<>();
        for (int i = 0; i < themeCors.length; i++) {
            ReadTheme item = new ReadTheme();
            item.theme = themeCors[i];
            if (currentTheme == themeCors[i])
                item.isSelect = true;
            data.add(item);
        }
        return data;
    }
}
