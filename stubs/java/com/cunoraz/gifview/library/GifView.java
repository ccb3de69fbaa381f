// Stand-in for Cutta's GifView (com.cunoraz.gifview.library.GifView), not served by a registry.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The code only shows and hides it (a loading animation); the stand-in plays no GIF and shows
 * the plain placeholder that its layout gives as background.
 */
public class GifView extends View {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
