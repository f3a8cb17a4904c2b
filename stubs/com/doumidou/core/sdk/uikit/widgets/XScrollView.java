/* Stand-in for the app maker's SDK, XScrollView: a ScrollView. */
package com.doumidou.core.sdk.uikit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
