/* Stand-in for FlycoDialog (com.flyco.dialog): an alert with a title, a content text and one to three buttons
 * (with one value, btnText/btnTextColor/btnTextSize/setOnBtnClickL address the middle button; with two, left and
 * right; with three, left, right and middle). A button without a listener dismisses the dialog. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final TextView mTvBtnLeft;
    private final TextView mTvBtnRight;
    private final TextView mTvBtnMiddle;
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];

    public NormalDialog(Context context) {
        super(context, 0.88f, Gravity.CENTER);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(roundRect(Color.WHITE));
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.BLACK);
        mTvTitle.setTextSize(22f);
        container.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvContent = new TextView(context);
        mTvContent.setTextColor(Color.DKGRAY);
        mTvContent.setTextSize(17f);
        int padding = dp2px(15);
        mTvContent.setPadding(padding, padding, padding, padding);
        container.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(context);
        mTvBtnLeft = button(buttons, 0);
        mTvBtnMiddle = button(buttons, 2);
        mTvBtnRight = button(buttons, 1);
        container.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45)));
        setContentView(container);
        style(STYLE_ONE);
        btnNum(2);
    }

    /** index: 0 left, 1 right, 2 middle. */
    private TextView button(LinearLayout row, final int index) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15f);
        button.setTextColor(Color.DKGRAY);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListeners[index] != null) {
                    mListeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /** The buttons that 1, 2 or 3 values address, in order. */
    private TextView[] addressed(int count) {
        if (count == 1) {
            return new TextView[]{mTvBtnMiddle};
        }
        if (count == 2) {
            return new TextView[]{mTvBtnLeft, mTvBtnRight};
        }
        if (count == 3) {
            return new TextView[]{mTvBtnLeft, mTvBtnRight, mTvBtnMiddle};
        }
        throw new IllegalStateException(" range of param length is [1,3]!");
    }

    /** STYLE_ONE: title and content start-aligned; STYLE_TWO: both centred. */
    public NormalDialog style(int style) {
        // Only gravity changes here, whereas FlycoDialog's STYLE_ONE also shows a line under the
        // title and STYLE_TWO hides it; this stub never draws that line.
        int gravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        mTvTitle.setGravity(gravity);
        mTvContent.setGravity(gravity);
        int padding = dp2px(15);
        mTvTitle.setPadding(padding, padding, padding, 0);
        return this;
    }

    public NormalDialog title(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public NormalDialog titleTextSize(float titleTextSizeSp) {
        mTvTitle.setTextSize(titleTextSizeSp);
        return this;
    }

    public NormalDialog titleTextColor(int titleTextColor) {
        mTvTitle.setTextColor(titleTextColor);
        return this;
    }

    public NormalDialog content(String content) {
        mTvContent.setText(content);
        return this;
    }

    public NormalDialog contentTextSize(float contentTextSizeSp) {
        mTvContent.setTextSize(contentTextSizeSp);
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        mTvContent.setTextColor(contentTextColor);
        return this;
    }

    /** 1 shows the middle button, 2 left and right, 3 all three. */
    public NormalDialog btnNum(int btnNum) {
        if (btnNum < 1 || btnNum > 3) {
            throw new IllegalStateException("btnNum is [1,3]!");
        }
        mTvBtnLeft.setVisibility(btnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnRight.setVisibility(btnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnMiddle.setVisibility(btnNum == 2 ? View.GONE : View.VISIBLE);
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        TextView[] buttons = addressed(btnTexts.length);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(btnTexts[i]);
        }
        return this;
    }

    public NormalDialog btnTextColor(int... btnTextColors) {
        TextView[] buttons = addressed(btnTextColors.length);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextColor(btnTextColors[i]);
        }
        return this;
    }

    public NormalDialog btnTextSize(float... btnTextSizes) {
        TextView[] buttons = addressed(btnTextSizes.length);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextSize(btnTextSizes[i]);
        }
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        int[] indexes = onBtnClickLs.length == 1 ? new int[]{2} : new int[]{0, 1, 2};
        for (int i = 0; i < onBtnClickLs.length; i++) {
            mListeners[indexes[i]] = onBtnClickLs[i];
        }
    }
}
