package com.adapter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Fills its whole canvas with one colour; alpha and colour filters have no effect.
 */
public class ClanderAdapter$ItemDrawable extends Drawable {
    private int color;
    final ClanderAdapter adapter;

    public ClanderAdapter$ItemDrawable(ClanderAdapter adapter, int color) {
        super();
        this.adapter = adapter;
        this.color = color;
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(color);
    }

    public int getOpacity() {
        return 0;
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }
}
