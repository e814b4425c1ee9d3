/*
 * Clips each draw to a rounded rectangle the size of the view, so the image's corners follow
 * radii: an x and a y radius for each corner, eight values, starting at the top left.
 */
package com.valrira.motormphysical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private final float[] radii;
    private final Path path = new Path();

    public RoundImageView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
