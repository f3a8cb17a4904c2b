/* Stand-in for the app maker's SDK, UltraViewPager: an androidx ViewPager whose swiping can be switched off
   (ScrollMode.NONE) and that can draw a row of dots for its pages (initIndicator()...build()). */
package com.doumidou.core.sdk.uikit.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends ViewPager {

    public enum ScrollMode {
        HORIZONTAL,
        /** The user cannot swipe between pages; setCurrentItem still works. */
        NONE
    }

    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private IndicatorBuilder indicator;
    private boolean indicatorVisible = true;

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollMode != ScrollMode.NONE && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollMode != ScrollMode.NONE && super.onTouchEvent(ev);
    }

    /** Pages only move when asked; there is no timer to stop. */
    public void disableAutoScroll() {
    }

    public void disableIndicator() {
        indicator = null;
        invalidate();
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        invalidate();
    }

    /** Starts a dot indicator; it shows once build() is called. */
    public IndicatorBuilder initIndicator() {
        return new IndicatorBuilder();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PagerAdapter adapter = getAdapter();
        if (indicator != null && indicatorVisible && adapter != null) {
            indicator.draw(canvas, adapter.getCount());
        }
    }

    public class IndicatorBuilder {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor;
        private int normalColor;
        private int radius;
        private int gravity;
        private int padding;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        public IndicatorBuilder setFocusColor(int focusColor) {
            this.focusColor = focusColor;
            return this;
        }

        public IndicatorBuilder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public IndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public IndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Space between two dots. */
        public IndicatorBuilder setIndicatorPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public IndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        public void build() {
            indicator = this;
            invalidate();
        }

        private void draw(Canvas canvas, int count) {
            int rowWidth = count * 2 * radius + Math.max(count - 1, 0) * padding;
            int left;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    left = marginLeft;
                    break;
                case Gravity.RIGHT:
                    left = getWidth() - marginRight - rowWidth;
                    break;
                default:
                    left = (getWidth() + marginLeft - marginRight - rowWidth) / 2;
            }
            int centerY;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    centerY = marginTop + radius;
                    break;
                case Gravity.BOTTOM:
                    centerY = getHeight() - marginBottom - radius;
                    break;
                default:
                    centerY = (getHeight() + marginTop - marginBottom) / 2;
            }
            // The canvas scrolls with the pages; the dots stay put.
            int x = getScrollX() + left + radius;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == getCurrentItem() ? focusColor : normalColor);
                canvas.drawCircle(x, centerY, radius, paint);
                x += 2 * radius + padding;
            }
        }
    }
}
