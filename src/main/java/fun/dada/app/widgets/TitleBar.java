/*
 * Fills a frame with a title bar layout holding a title, a tab indicator, a back button and left
 * and right text and image buttons, and lets screens show, hide and fill them. The views are bound
 * after inflation finishes and unbound on detach, which sets their fields to null. Several setters
 * look their view up again from rootView so they still work after that, while the plain getters
 * and show or hide methods just skip a null field. The tab indicator records the last clicked tab
 * index for getCurrentIndicatorIndex.
 */
package fun.dada.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fun.dada.app.R;
import fun.dada.app.ui.adapter.TabNavigatorAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TitleBar extends FrameLayout {

    /**
     * Root returned by inflate; since the layout is inflated into this frame it is the frame
     * itself, and the background and view lookups go through it.
     */
    private View rootView;

    private Unbinder unbinder;

    @BindView(R.id.title_bar_title)
    TextView mTitleBarTitle;
    @BindView(R.id.title_bar_indicator)
    MagicIndicator mTitleBarIndicator;
    @BindView(R.id.title_bar_left_text_btn)
    TextView mTitleBarLeftTextBtn;
    @BindView(R.id.title_bar_right_text_btn)
    TextView mTitleBarRightTextBtn;
    @BindView(R.id.title_bar_left_image_btn)
    ImageButton mTitleBarLeftImageBtn;
    @BindView(R.id.title_bar_right_image_btn)
    ImageButton mTitleBarRightImageBtn;
    @BindView(R.id.title_bar_back)
    ImageButton mTitleBarBack;

    /**
     * Index of the last tab clicked in the indicator; it starts at 0 and is not reset when new
     * titles are set.
     */
    private int currentIndicatorIndex;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, R.layout.layout_title_bar, this);
        // Default background; setBackgroundTransparent and setTitleBarBackgroundResource replace
        // it later.
        rootView.setBackgroundResource(R.drawable.bg_title_bar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view fields stay null until this runs, so setTitle and the show and hide methods do
        // nothing before it.
        unbinder = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbind clears all seven view fields; nulling unbinder afterwards stops a second detach
        // from calling unbind again, which would throw.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    /**
     * Looks the back button up again so it works even after an unbind nulled the field, then shows
     * it and makes a click call the activity's onBackPressed.
     */
    public void bindBackButton(final Activity activity){
        if (rootView != null) {
            mTitleBarBack = rootView.findViewById(R.id.title_bar_back);
        }

        if (mTitleBarBack != null) {
            mTitleBarBack.setVisibility(VISIBLE);
            mTitleBarBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ECLAIR is API level 5, the level from which Activity has onBackPressed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    public void setBackgroundTransparent() {
        if (rootView != null) {
            rootView.setBackgroundResource(R.color.transparent);
        }
    }

    public void setTitleBarBackgroundResource(int resId) {
        if (rootView != null) {
            rootView.setBackgroundResource(resId);
        }
    }

    public TextView getTitleBarTitle() {
        return mTitleBarTitle;
    }

    public MagicIndicator getTitleBarIndicator() {
        return mTitleBarIndicator;
    }

    public ImageButton getTitleBarLeftIb() {
        return mTitleBarLeftImageBtn;
    }

    public ImageButton getTitleBarRightIb() {
        return mTitleBarRightImageBtn;
    }

    public TextView getTitleBarLeftTextBtn() {
        return mTitleBarLeftTextBtn;
    }

    public TextView getTitleBarRightTextBtn() {
        return mTitleBarRightTextBtn;
    }

    /**
     * Like the other set button methods, it looks the view up again, then sets the image, makes it
     * visible and attaches the listener, replacing any earlier one.
     */
    public void setRightImageButton(@DrawableRes int resId, OnClickListener listener) {
        if (rootView != null) {
            mTitleBarRightImageBtn = rootView.findViewById(R.id.title_bar_right_image_btn);
        }
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setImageResource(resId);
            mTitleBarRightImageBtn.setVisibility(VISIBLE);
            mTitleBarRightImageBtn.setOnClickListener(listener);
        }
    }

    /**
     * Resets the bar to its plain state: the back button bound to the hosting activity and no
     * right button.
     */
    public void init() {
        hideRightButton();
        // When the context is not an Activity itself, such as a wrapped context, the back button
        // is left as it was.
        if (getContext() instanceof Activity) {
            bindBackButton((Activity) getContext());
        }
    }

    /**
     * Shows the right image button for a drawable and the right text button for a string.
     */
    public void setRightButton(int resId, OnClickListener listener) {
        // Hiding both first leaves at most one right button visible afterwards.
        hideRightButton();
        // The resource's type name picks the button: an id of type drawable goes to the image
        // button, and a string id, or any other type, to the text button. An id that names no
        // resource throws here.
        if ("drawable".equals(getResources().getResourceTypeName(resId))) {
            setRightImageButton(resId, listener);
        } else {
            setRightTextButton(resId, listener);
        }
    }

    public void hideRightButton() {
        hideRightTextButton();
        hideRightImageButton();
    }

    public void setRightTextButton(@StringRes int resId, OnClickListener listener) {
        if (rootView != null) {
            mTitleBarRightTextBtn = rootView.findViewById(R.id.title_bar_right_text_btn);
        }
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setText(resId);
            mTitleBarRightTextBtn.setVisibility(VISIBLE);
            mTitleBarRightTextBtn.setOnClickListener(listener);
        }
    }

    /**
     * Each call builds a new navigator and adapter for the titles, replacing the tabs shown
     * before, and makes the indicator visible.
     */
    public void setIndicatorTitles(String[] titles, TabNavigatorAdapter.OnTabClickListener listener) {
        if (rootView != null) {
            mTitleBarIndicator = rootView.findViewById(R.id.title_bar_indicator);
        }
        if (mTitleBarIndicator != null) {
            CommonNavigator navigator = new CommonNavigator(getContext());
            TabNavigatorAdapter adapter = new TabNavigatorAdapter(titles);
            adapter.setOnTabClickListener(index -> {
                // Stored before the listener runs, so the listener can call
                // getCurrentIndicatorIndex and see the tab just clicked.
                currentIndicatorIndex = index;
                if (listener != null) {
                    listener.onTabClick(index);
                }
            });
            navigator.setAdapter(adapter);
            mTitleBarIndicator.setNavigator(navigator);

            mTitleBarIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * This and the show, hide and set methods below do nothing while their field is null, either
     * before binding or after an unbind.
     */
    public void setTitle(@StringRes int resId) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(resId);
        }
    }

    public void setTitle(CharSequence title) {
        if (mTitleBarTitle != null) {
            mTitleBarTitle.setText(title);
        }
    }

    public void hideRightTextButton() {
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setVisibility(GONE);
        }
    }

    public void showRightTextButton() {
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setVisibility(VISIBLE);
        }
    }

    public void setRightTextBtnText(@StringRes int resId) {
        if (mTitleBarRightTextBtn != null) {
            mTitleBarRightTextBtn.setText(resId);
        }
    }

    public void setLeftTextBtnText(@StringRes int resId) {
        if (mTitleBarLeftTextBtn != null) {
            mTitleBarLeftTextBtn.setText(resId);
        }
    }

    public void hideRightImageButton() {
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setVisibility(GONE);
        }
    }

    public void showRightImageButton() {
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setVisibility(VISIBLE);
        }
    }

    public void setRightIbImage(@DrawableRes int resId) {
        if (mTitleBarRightImageBtn != null) {
            mTitleBarRightImageBtn.setImageResource(resId);
        }
    }

    public void setLeftIbImage(@DrawableRes int resId) {
        if (mTitleBarLeftImageBtn != null) {
            mTitleBarLeftImageBtn.setImageResource(resId);
        }
    }

    public int getCurrentIndicatorIndex() {
        return currentIndicatorIndex;
    }
}
