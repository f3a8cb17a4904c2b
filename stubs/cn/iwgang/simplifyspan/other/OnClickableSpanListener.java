/* Stand-in for SimplifySpan before 2.2 (cn.iwgang.simplifyspan): a clickable unit was tapped. */
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
