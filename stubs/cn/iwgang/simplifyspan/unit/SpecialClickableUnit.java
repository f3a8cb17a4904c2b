/* Stand-in for SimplifySpan before 2.2 (cn.iwgang.simplifyspan): makes a unit clickable in the given TextView. */
package cn.iwgang.simplifyspan.unit;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {
    private final OnClickableSpanListener onClickListener;

    public SpecialClickableUnit(TextView curTextView, OnClickableSpanListener onClickListener) {
        this.onClickListener = onClickListener;
        if (curTextView != null && !(curTextView.getMovementMethod() instanceof LinkMovementMethod)) {
            curTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public OnClickableSpanListener getOnClickListener() {
        return onClickListener;
    }
}
