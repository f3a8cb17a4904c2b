/* Stand-in for WheelPicker (com.aigestudio.wheelpicker): a vertical wheel of items drawn flat around the current one.
 * Dragging moves it and on release it settles on the nearest item and calls the OnItemSelectedListener; setting the
 * data or the position from code calls no listener. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private static final int VISIBLE_ITEM_COUNT = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemSpace;
    private final int mTouchSlop;
    private List mData = new ArrayList();
    private int mCurrentItemPosition;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = mItemTextColor;
    private boolean mHasCurtain;
    private float mScrollOffsetY;
    private float mLastPointY;
    private float mDownPointY;
    private boolean mMoved;
    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Keeps the current position when it still fits, else moves to the last item. */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        if (mCurrentItemPosition > mData.size() - 1) {
            mCurrentItemPosition = mData.size() - 1;
        }
        mScrollOffsetY = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        mCurrentItemPosition = Math.max(Math.min(position, mData.size() - 1), 0);
        mScrollOffsetY = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** In px. */
    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    /** The stand-in draws the wheel flat either way. */
    public void setCurved(boolean isCurved) {
    }

    /** A curtain is a light band behind the current item. */
    public void setCurtain(boolean hasCurtain) {
        mHasCurtain = hasCurtain;
        invalidate();
    }

    private int itemHeight() {
        return (int) mPaint.getTextSize() + mItemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (mHasCurtain) {
            mPaint.setColor(0x88FFFFFF);
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        }
        int nearest = Math.max(Math.min(mCurrentItemPosition + Math.round(-mScrollOffsetY / itemHeight), mData.size() - 1), 0);
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int p = Math.max(0, nearest - half); p <= Math.min(mData.size() - 1, nearest + half); p++) {
            float y = centerY + (p - mCurrentItemPosition) * itemHeight + mScrollOffsetY;
            mPaint.setColor(p == nearest ? mSelectedItemTextColor : mItemTextColor);
            canvas.drawText(String.valueOf(mData.get(p)), getWidth() / 2f, y - textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mLastPointY = mDownPointY = event.getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                mMoved = mMoved || Math.abs(event.getY() - mDownPointY) > mTouchSlop;
                mScrollOffsetY += event.getY() - mLastPointY;
                mLastPointY = event.getY();
                float min = -(mData.size() - 1 - mCurrentItemPosition) * itemHeight;
                float max = mCurrentItemPosition * itemHeight;
                mScrollOffsetY = Math.max(min, Math.min(max, mScrollOffsetY));
                invalidate();
                return true;
            // Settles at once when the finger lifts, with none of the library's fling or settle
            // animation, so a fast swipe moves the wheel only as far as the finger went.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int shift = Math.round(-mScrollOffsetY / itemHeight);
                mScrollOffsetY = 0;
                invalidate();
                if (mMoved) {
                    mCurrentItemPosition = Math.max(Math.min(mCurrentItemPosition + shift, mData.size() - 1), 0);
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(this, mData.get(mCurrentItemPosition), mCurrentItemPosition);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
