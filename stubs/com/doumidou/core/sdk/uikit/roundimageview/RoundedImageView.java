/* Stand-in for the app maker's SDK, RoundedImageView: the makeramen RoundedImageView under the SDK's name. */
package com.doumidou.core.sdk.uikit.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
