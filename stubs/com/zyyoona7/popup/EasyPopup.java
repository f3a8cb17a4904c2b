/* Stand-in for EasyPopup (com.zyyoona7.popup): a PopupWindow built from a layout, shown next to an anchor view,
 * optionally dimming the activity behind it while shown. */
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

public class EasyPopup implements PopupWindow.OnDismissListener {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private int mLayoutId;
    private View mContentView;
    private View mAnchorView;
    private OnViewListener mOnViewListener;
    private boolean mBackgroundDimEnable;
    private int mDimColor = Color.BLACK;
    private float mDimValue = 0.7f;
    private ViewGroup mDimView;

    protected EasyPopup(Context context) {
        mContext = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup setAnchorView(View anchorView) {
        mAnchorView = anchorView;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean isDim) {
        mBackgroundDimEnable = isDim;
        return this;
    }

    public EasyPopup setDimColor(int dimColor) {
        mDimColor = dimColor;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    /** Builds the window: inflates the layout and hands it to the OnViewListener. */
    public EasyPopup apply() {
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this);
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView, this);
        }
        return this;
    }

    /** Places the popup below the anchor (BELOW, the drop-down's own place) with ALIGN_RIGHT its right edge on the
     *  anchor's, the gravities both callers pass, then moves it by x and y. */
    public void showAtAnchorView(View anchor, @YGravity int yGravity, @XGravity int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Only ALIGN_RIGHT moves x and yGravity is never read, so in this stub any other XGravity
        // keeps the popup's left edge on the anchor's and any YGravity places it below the anchor;
        // EasyPopup itself works out an offset for each XGravity and each YGravity value.
        if (xGravity == XGravity.ALIGN_RIGHT) {
            x -= mContentView.getMeasuredWidth() - anchor.getWidth();
        }
        if (mBackgroundDimEnable && mContext instanceof Activity) {
            mDimView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
            ColorDrawable dim = new ColorDrawable(mDimColor);
            dim.setBounds(0, 0, mDimView.getWidth(), mDimView.getHeight());
            dim.setAlpha((int) (255 * mDimValue));
            mDimView.getOverlay().add(dim);
        }
        mPopupWindow.showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (mDimView != null) {
            mDimView.getOverlay().clear();
            mDimView = null;
        }
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
