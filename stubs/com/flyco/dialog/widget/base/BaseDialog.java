/* Stand-in for FlycoDialog (com.flyco.dialog): a title-less dialog on a transparent window whose width is a share of
 * the screen width. */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private float mWidthScale;
    private final int mGravity;

    protected BaseDialog(Context context, float widthScale, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWidthScale = widthScale;
        mGravity = gravity;
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(mGravity);
    }

    protected int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    protected GradientDrawable roundRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp2px(5));
        return drawable;
    }
}
