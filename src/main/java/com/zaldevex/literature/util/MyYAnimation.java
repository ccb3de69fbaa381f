/*
 * Animation that spins a view one full turn around its vertical axis over three seconds, pivoting
 * on the view's center. initialize records that center from the view size, and applyTransformation
 * uses it on every frame.
 */
package com.zaldevex.literature.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MyYAnimation extends Animation {

    int centerX;
    int centerY;
    Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);

        centerX = width / 2;

        centerY = height / 2;

        // The duration is set here, so it replaces any duration set before the animation is
        // initialized.
        setDuration(3000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final Matrix matrix = t.getMatrix();
        camera.save();
        // The angle grows linearly with interpolated time; at 0.5 the view is turned 180 degrees.
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        // The camera rotates about the origin, so the matrix first shifts the center to the origin
        // and then shifts it back, making the spin pivot on the center.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();

    }

}
