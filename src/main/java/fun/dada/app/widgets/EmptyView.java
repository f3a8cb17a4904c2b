/*
 * Placeholder view showing an image and a message, inflated from one layout with ButterKnife
 * binding its two views. Callers set the message by string resource or plain text and the image by
 * drawable resource, together or apart. Bindings are released on detach and never restored, so the
 * setters do nothing on a view that has been detached once.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fun.dada.app.R;

public class EmptyView extends FrameLayout {

    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.empty_view_image) ImageView mEmptyViewImage;
    @BindView(R.id.empty_view_content) TextView mEmptyViewContent;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, R.layout.layout_empty_view, this);
        // Bound in the constructor so the setters work right after creation, before the view is
        // attached.
        unbinder = ButterKnife.bind(this, rootView);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinder.EMPTY has nothing to release and is skipped; the real binding is unbound once
        // and the reference dropped.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setContent(@StringRes int resId) {
        if (mEmptyViewContent != null) mEmptyViewContent.setText(resId);
    }

    public void setContent(String text) {
        if (mEmptyViewContent != null) mEmptyViewContent.setText(text);
    }

    public void setImage(@DrawableRes int resId) {
        if (mEmptyViewImage != null) mEmptyViewImage.setImageResource(resId);
    }

    /**
     * Text first, then image; each half is skipped on its own if its field is null.
     */
    public void setContentAndImage(@StringRes int resId, @DrawableRes int res) {
        setContent(resId);
        setImage(res);
    }
}
