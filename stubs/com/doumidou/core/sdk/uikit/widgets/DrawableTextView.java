/* Stand-in for the app maker's SDK, DrawableTextView: a TextView whose compound drawables can be set at a
   given size. */
package com.doumidou.core.sdk.uikit.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** position: 0 left, 1 top, 2 right, 3 bottom; width and height in pixels. */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        Drawable[] drawables = getCompoundDrawables();
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
