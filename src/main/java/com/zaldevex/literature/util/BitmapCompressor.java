/*
 * Decodes an image file at reduced size: a bounds-only decode reads its dimensions,
 * calculateInSampleSize picks an integer downscale factor, and a second decode loads the pixels at
 * that factor.
 */
package com.zaldevex.literature.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapCompressor {

    public static Bitmap getSmallBitmap(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //不进行编码，只解析图片尺寸大小
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Example: a 4000x3000 image with a 1000x1000 request steps the factor 2 (2000x1500), 3
        // (1333x1000), 4 (1000x750), then stops and returns 4; the decoder may round this down to
        // a power of two.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imagePath, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize=1;
        // An image that already fits both requested dimensions keeps factor 1.
        if (height > reqHeight || width > reqWidth) {
            int halfWidth = width;
            int halfHeight = height;
            // Increase inSampleSize until either scaled dimension drops below the requested size.
            while ((halfHeight) >=reqHeight&& (halfWidth) >= reqWidth) {
                 inSampleSize++;
                 halfHeight = height / inSampleSize;
                 halfWidth = width / inSampleSize;
            }
        }
        return inSampleSize;
    }
}
