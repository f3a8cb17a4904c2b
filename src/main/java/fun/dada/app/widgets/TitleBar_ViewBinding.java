/*
 * Assigns the seven views of TitleBar by id when constructed and sets all seven fields back to
 * null on unbind. Each lookup is required, so the layout must contain every id with a view of the
 * matching type. An instance can be unbound once; the next call throws.
 */
package fun.dada.app.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import fun.dada.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    @UiThread
    public TitleBar_ViewBinding(TitleBar target, View source) {
        this.target = target;

        // A missing id or a view of another class fails here, at construction, instead of leaving
        // a null field for later calls.
        target.mTitleBarTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'mTitleBarTitle'", TextView.class);
        target.mTitleBarIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_indicator, "field 'mTitleBarIndicator'", MagicIndicator.class);
        target.mTitleBarLeftTextBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_left_text_btn, "field 'mTitleBarLeftTextBtn'", TextView.class);
        target.mTitleBarRightTextBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_right_text_btn, "field 'mTitleBarRightTextBtn'", TextView.class);
        target.mTitleBarLeftImageBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_left_image_btn, "field 'mTitleBarLeftImageBtn'", ImageButton.class);
        target.mTitleBarRightImageBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_right_image_btn, "field 'mTitleBarRightImageBtn'", ImageButton.class);
        target.mTitleBarBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'mTitleBarBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this binding single-use: any later unbind finds null and
        // throws.
        this.target = null;

        // After this, the TitleBar methods that look views up from its root can still reach them,
        // while the others skip the null fields.
        target.mTitleBarTitle = null;
        target.mTitleBarIndicator = null;
        target.mTitleBarLeftTextBtn = null;
        target.mTitleBarRightTextBtn = null;
        target.mTitleBarLeftImageBtn = null;
        target.mTitleBarRightImageBtn = null;
        target.mTitleBarBack = null;

    }
}
