/*
 * Loads an image URL into an ImageView, with one drawable used as both placeholder and error
 * image. On failure, loadErrorReload retries the same URL, lowering its count on each failed
 * attempt until it reaches zero. A null or empty URL skips the network and sets the drawable
 * directly.
 */
package com.zaldevex.literature.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PicassoUtil {
    public static void setPiscassoLoadImage(final Context context, final String imageUrl, int izdImage, final ImageView imageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).placeholder(izdImage).error(izdImage).into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    // Starting at 4 allows at most four extra attempts.
                    loadErrorReload(context, imageView, imageUrl, 4);
                }
            });
        } else {
            imageView.setImageResource(izdImage);
        }
    }

    /**
     * <p>
     * 用于加载图片失败重新加载的情况，并设置次数
     * <p>
     *
     * @param context    当前上下文
     * @param target     目标ImageView
     * @param path       图片地址
     * @param totalCount 期望的总重试次数
     */
    public static void loadErrorReload(final Context context, final ImageView target, final String path, final int totalCount) {
        // This zero check is the only thing that ends the recursion.
        if (totalCount == 0) {
            //重试次数已达到，直接返回
            return;
        }
        //新的总重试次数
        final int finalTotalCount = totalCount - 1;

        // noPlaceholder keeps the error image on screen during a retry instead of clearing it.
        // With totalCount 4, failures recurse with 3, 2, 1 and then 0, so there are four attempts
        // in all.
        Picasso.with(context).load(path).noPlaceholder().into(target, new Callback() {
            @Override
            public void onSuccess() {
                //重新加载成功
            }

            @Override
            public void onError() {
                //重新加载依然失败，递归调用当前方法，并传递新的重试次数
                loadErrorReload(context, target, path, finalTotalCount);
            }
        });
    }
}
