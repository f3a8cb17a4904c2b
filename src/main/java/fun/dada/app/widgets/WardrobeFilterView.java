/*
 * A filter bar with three dropdown tabs (category, color, season) that share one content panel
 * sliding down from the top, and a "more" panel sliding in from the right with a price range and
 * tag groups. Each tab click closes the more panel, opens or closes the shared panel, and swaps in
 * a sub-view that is built once on first use. Choices are stored in fields, and each change passes
 * the whole set of conditions to one listener. The sub-view data (categories, colors, tags) must
 * be supplied before the matching panel is first opened.
 */
package fun.dada.app.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.doumidou.core.sdk.uikit.widgets.DrawableTextView;

import fun.dada.app.R;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class WardrobeFilterView extends FrameLayout {

    @BindView(R.id.wardrobe_filter_category)
    DrawableTextView mWardrobeFilterCategory;
    @BindView(R.id.wardrobe_filter_color)
    DrawableTextView mWardrobeFilterColor;
    @BindView(R.id.wardrobe_filter_season)
    DrawableTextView mWardrobeFilterSeason;
    @BindView(R.id.wardrobe_filter_more)
    DrawableTextView mWardrobeFilterMore;
    @BindView(R.id.wardrobe_filter_mask)
    View mWardrobeFilterMask;
    @BindView(R.id.wardrobe_filter_content)
    FrameLayout mWardrobeFilterContent;
    @BindView(R.id.wardrobe_filter_more_price_low)
    EditText mWardrobeFilterMorePriceLow;
    @BindView(R.id.wardrobe_filter_more_price_high)
    EditText mWardrobeFilterMorePriceHigh;
    @BindView(R.id.wardrobe_filter_more_brand)
    TextView mWardrobeFilterMoreBrand;
    @BindView(R.id.wardrobe_filter_more_tags)
    LinearLayout mWardrobeFilterMoreTags;
    @BindView(R.id.wardrobe_filter_more_container)
    LinearLayout mWardrobeFilterMoreContainer;
    @BindView(R.id.wardrobe_filter_more_mask)
    View mWardrobeFilterMoreMask;
    @BindView(R.id.wardrobe_filter_content_container)
    LinearLayout mWardrobeFilterContentContainer;

    private View contentView;
    private Unbinder unbinder;

    private Drawable arrowUp;
    private Drawable arrowDown;

    private boolean contentShown;
    /**
     * Starts at 0, so the first click on any tab always opens the shared panel rather than closing
     * it.
     */
    private int currentTab; // 1-品类
    // 2-颜色
    // 3-季节
    private boolean moreShown;

    private CategoryFilterView categoryView;
    private ColorView colorView;
    private SeasonView seasonView;

    private Category selectedCategory;
    private ColorData selectedColor;
    private int selectedSeason;
    /**
     * The listener receives this same list object, so later tag changes or resets change what a
     * listener that kept it sees.
     */
    private ArrayList<String> selectedTags = null;
    /**
     * Trimmed text from the two price fields; null until the field is first edited, and an empty
     * string after a reset.
     */
    private String priceLow;
    private String priceHigh;

    private List<Category> categories;
    private List<ColorData> colors;
    /**
     * Season entries are built locally, with each id equal to its index in the season string
     * array.
     */
    private List<ColorData> seasons;

    private OnConditionChangedListener conditionListener;

    public WardrobeFilterView(@NonNull Context context) {
        this(context, null);
    }

    public WardrobeFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WardrobeFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children here and returns the
        // root itself, which is what ButterKnife binds later.
        contentView = inflate(context, R.layout.view_wardrobe_filter, this);

        arrowUp = getResources().getDrawable(R.drawable.ic_triangle_up);
        arrowDown = getResources().getDrawable(R.drawable.ic_triangle_down);

        // Allocated here so that setTags, collectCheckedTags and the listener never see a null
        // list.
        selectedTags = new ArrayList<>();

        categories = new ArrayList<>();
        colors = new ArrayList<>();
        seasons = new ArrayList<>();
        String[] seasonList = getResources().getStringArray(R.array.season_list);
        for (int i = 0; i < seasonList.length; i++) {
            ColorData data = new ColorData();
            data.id = i;
            data.name = seasonList[i];
            seasons.add(data);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated fields and @OnClick handlers; none of the bound views can be used
        // before this runs.
        unbinder = ButterKnife.bind(contentView);

        mWardrobeFilterMorePriceLow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updated on every edit, but the value reaches the listener only when one of the
                // later notifications fires.
                priceLow = editable.toString().trim();
            }
        });

        mWardrobeFilterMorePriceHigh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                priceHigh = editable.toString().trim();
            }
        });

        // One-shot layout pass: the listener removes itself first so the setup runs once. It then
        // moves the dropdown container up by its own height and the more container right by its
        // own width, so both start off-screen. The show and hide animations slide them back to 0.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = mWardrobeFilterContent.getLayoutParams();
                // The content height is set to half of the value ScreenUtils.getScreenHeight() returns.
                lp.height = ScreenUtils.getScreenHeight() / 2;
                mWardrobeFilterContent.setLayoutParams(lp);
                mWardrobeFilterContent.setTranslationY(-mWardrobeFilterContent.getHeight());

                // Needs measured sizes, which is why this runs after layout rather than in
                // onFinishInflate.
                int containerHeight = mWardrobeFilterContentContainer.getHeight();
                mWardrobeFilterContentContainer.setTranslationY(-containerHeight);

                int width = mWardrobeFilterMoreContainer.getWidth();
                mWardrobeFilterMoreContainer.setTranslationX(width);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and the reset keep a second detach from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    /**
     * Replaces the contents in place, so the list object stays the same one later handed to the
     * category panel.
     */
    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public void setColors(List<ColorData> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    /**
     * A null or empty list returns early and leaves the existing tag groups and selections in
     * place. Otherwise old groups and selected tags are dropped. Each Tag becomes one TagGroupItem
     * showing its group name and item names, and a Tag with no items still gets an empty group.
     * Tag changes only rebuild selectedTags here; the listener hears of them on the more panel's
     * confirm.
     */
    public void setTags(List<Tag> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }

        if (mWardrobeFilterMoreTags != null && mWardrobeFilterMoreTags.getChildCount() > 0) {
            mWardrobeFilterMoreTags.removeAllViews();
        }
        selectedTags.clear();

        int count = tags.size();
        for (int i = 0; i < count; i++) {
            Tag tag = tags.get(i);
            List<Tag.TagsModel> items = tag.tags;
            List<String> strings = new ArrayList<>();
            if (items != null && !items.isEmpty()) {
                int length = items.size();
                for (int j = 0; j < length; j++) {
                    strings.add(items.get(j).name);
                }
            }
            TagGroupItem tagGroupItem = new TagGroupItem(getContext());
            tagGroupItem.setOnTagChangedListener(new TagGroupItem.OnTagChangedListener() {
                @Override
                public void onCheckedTagsChanged(List<String> checkedTags) {
                    // Any check change in any group recollects the checked tags of every group, so
                    // selectedTags always reflects all groups together.
                    collectCheckedTags();
                }
            });
            tagGroupItem.setData(tag.group, strings, null);
            mWardrobeFilterMoreTags.addView(tagGroupItem);
        }
    }

    /**
     * contentShown is set before the animation, so a click during the 100 ms slide already sees
     * the new state. Starting from the current translation lets a reversal begin where the panel
     * is. The panel and mask become visible only when the slide ends.
     */
    public void showContent() {
        contentShown = true;

        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mWardrobeFilterContentContainer, "translationY", mWardrobeFilterContentContainer.getTranslationY(), 0);
        translationYAnimator.setDuration(100);
        translationYAnimator.setInterpolator(new AccelerateInterpolator());
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mWardrobeFilterContent.setVisibility(VISIBLE);
                mWardrobeFilterMask.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.start();
    }

    /**
     * Slides the container up by its full height. Arrows are reset at both start and end so that
     * an up arrow set just after this call is turned down again. Only the mask is hidden at the
     * end; the content panel's visibility is left as is.
     */
    public void hideContent() {
        contentShown = false;

        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mWardrobeFilterContentContainer, "translationY", mWardrobeFilterContentContainer.getTranslationY(), -mWardrobeFilterContentContainer.getHeight());
        translationYAnimator.setDuration(100);
        translationYAnimator.setInterpolator(new AccelerateInterpolator());
        translationYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                resetArrows();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetArrows();
                mWardrobeFilterMask.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationYAnimator.start();
    }

    /**
     * Resets only the three dropdown tabs, each with a 20 dp square down arrow; the more tab's
     * drawable is not touched.
     */
    private void resetArrows() {
        mWardrobeFilterCategory.setDrawable(2, arrowDown, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        mWardrobeFilterColor.setDrawable(2, arrowDown, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
        mWardrobeFilterSeason.setDrawable(2, arrowDown, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
    }

    public boolean isContentShown() {
        return contentShown;
    }

    /**
     * Slides the more container from its current offset to 0 and resets the tab arrows, since no
     * dropdown stays open beside it. The mask appears only after the slide ends.
     */
    public void showMore() {
        moreShown = true;

        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(mWardrobeFilterMoreContainer, "translationX", mWardrobeFilterMoreContainer.getTranslationX(), 0);
        translationXAnimator.setDuration(100);
        translationXAnimator.setInterpolator(new AccelerateInterpolator());
        translationXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                resetArrows();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mWardrobeFilterMoreMask.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationXAnimator.start();
    }

    /**
     * Slides the container back right by its own width. The mask is removed at the end so it keeps
     * catching taps while the panel moves.
     */
    public void hideMore() {
        moreShown = false;

        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(mWardrobeFilterMoreContainer, "translationX", mWardrobeFilterMoreContainer.getTranslationX(), mWardrobeFilterMoreContainer.getWidth());
        translationXAnimator.setDuration(100);
        translationXAnimator.setInterpolator(new AccelerateInterpolator());
        translationXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mWardrobeFilterMoreMask.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationXAnimator.start();
    }

    public boolean isMoreShown() {
        return moreShown;
    }

    /**
     * Closes the more panel first so only one panel is ever open. Clicking the same tab while its
     * panel is open closes it, and any other case opens it. The category view is created and given
     * the category list only on the first click. After that it is reused and re-added to the
     * shared panel on each click.
     */
    @OnClick(R.id.wardrobe_filter_category)
    public void onMWardrobeFilterCategoryClicked() {
        hideMore();

        if (currentTab == 1 && isContentShown()) {
            hideContent();
        } else {
            showContent();
        }

        currentTab = 1;
        if (categoryView == null) {
            categoryView = new CategoryFilterView(getContext());
            categoryView.setOnSelectedCallback(new CategoryFilterView.SelectedCallback() {
                @Override
                public void onSelected(Category selected) {
                    selectedCategory = selected;
                    String categoryName = null;
                    // Choosing the "all" entry (matched case-insensitively) labels the tab with
                    // the parent's name instead. For example, "All" under a parent named "Tops"
                    // shows "Tops".
                    if (selected.name != null && !TextUtils.isEmpty(selected.name)
                            && selected.name.equalsIgnoreCase(getResources().getString(R.string.label_all))) {
                        categoryName = selected.parentName;
                    } else {
                        categoryName = selected.name;
                    }
                    mWardrobeFilterCategory.setText(categoryName);
                    // Selecting closes the panel and notifies at once; no confirm step is needed.
                    hideContent();
                    notifyConditionChanged();
                }
            });
            categoryView.setCategories(categories);
        }
        // The shared panel holds one sub-view at a time, so the previous tab's view is removed
        // before this one is added.
        mWardrobeFilterContent.removeAllViews();
        mWardrobeFilterContent.addView(categoryView);

        resetArrows();
        // When this click closed the panel, the hide animation's end callback turns this arrow
        // back down.
        mWardrobeFilterCategory.setDrawable(2, arrowUp, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
    }

    @OnClick(R.id.wardrobe_filter_color)
    public void onMWardrobeFilterColorClicked() {
        hideMore();

        if (currentTab == 2 && isContentShown()) {
            hideContent();
        } else {
            showContent();
        }

        currentTab = 2;
        if (colorView == null) {
            colorView = new ColorView(getContext());
            colorView.setOnSelectedCallback(new ColorView.SelectedCallback() {
                @Override
                public void onSelected(ColorData selected) {
                    // An unchecked item or the "all" item clears the color filter to null and puts
                    // the tab's default color label back.
                    selectedColor = (selected.checked && !selected.name.equalsIgnoreCase(getResources().getString(R.string.label_all))) ? selected : null;
                    String description = (selected.checked && !selected.name.equalsIgnoreCase(getResources().getString(R.string.label_all))) ? selected.name : getResources().getString(R.string.label_color);
                    mWardrobeFilterColor.setText(description);
                    hideContent();
                    notifyConditionChanged();
                }
            });
            colorView.setColors(colors);
        }
        mWardrobeFilterContent.removeAllViews();
        mWardrobeFilterContent.addView(colorView);

        resetArrows();
        mWardrobeFilterColor.setDrawable(2, arrowUp, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
    }

    @OnClick(R.id.wardrobe_filter_season)
    public void onMWardrobeFilterSeasonClicked() {
        hideMore();

        if (currentTab == 3 && isContentShown()) {
            hideContent();
        } else {
            showContent();
        }

        currentTab = 3;
        if (seasonView == null) {
            seasonView = new SeasonView(getContext());
            seasonView.setOnSelectedCallback(new SeasonView.SelectedCallback() {
                @Override
                public void onSelected(ColorData selected) {
                    // An unchecked season sends 0 and puts the default season label back; a
                    // checked one sends its array index.
                    selectedSeason = selected.checked ? selected.id : 0;
                    String description = selected.checked ? selected.name : getResources().getString(R.string.label_season);
                    mWardrobeFilterSeason.setText(description);
                    hideContent();
                    notifyConditionChanged();
                }
            });
            seasonView.setItems(seasons);
        }
        mWardrobeFilterContent.removeAllViews();
        mWardrobeFilterContent.addView(seasonView);

        resetArrows();
        mWardrobeFilterSeason.setDrawable(2, arrowUp, SizeUtils.dp2px(20), SizeUtils.dp2px(20));
    }

    /**
     * Closes the dropdown, then toggles the more panel, so the two are never open together.
     */
    @OnClick(R.id.wardrobe_filter_more)
    public void onMWardrobeFilterMoreClicked() {
        hideContent();

        if (isMoreShown()) {
            hideMore();
        } else {
            showMore();
        }
    }

    /**
     * Both masks close every panel and send no notification.
     */
    @OnClick(R.id.wardrobe_filter_mask)
    public void onMaskClicked() {
        hideContent();
        hideMore();
    }

    @OnClick(R.id.wardrobe_filter_more_mask)
    public void onMoreMaskClicked() {
        hideContent();
        hideMore();
    }

    /**
     * Cancel and confirm in the dropdown only close it; dropdown selections are already sent by
     * each sub-view's callback.
     */
    @OnClick(R.id.wardrobe_filter_cancel)
    public void onMWardrobeFilterCancelClicked() {
        hideContent();
    }

    @OnClick(R.id.wardrobe_filter_confirm)
    public void onMWardrobeFilterConfirmClicked() {
        hideContent();
    }

    @OnClick(R.id.wardrobe_filter_more_brand_container)
    public void onMWardrobeFilterMoreBrandContainerClicked() {

    }

    /**
     * setText("") fires the price watchers, so both prices become empty strings rather than null.
     * Tags are cleared from the list and unchecked in every group. Listeners are notified right
     * away, but the more panel stays open.
     */
    @OnClick(R.id.wardrobe_filter_more_cancel)
    public void onMWardrobeFilterMoreCancelClicked() {
        mWardrobeFilterMorePriceLow.setText("");
        mWardrobeFilterMorePriceHigh.setText("");

        selectedTags.clear();
        if (mWardrobeFilterMoreTags != null && mWardrobeFilterMoreTags.getChildCount() > 0) {
            int length = mWardrobeFilterMoreTags.getChildCount();
            for (int i = 0; i < length; i++) {
                TagGroupItem tagGroupItem = (TagGroupItem) mWardrobeFilterMoreTags.getChildAt(i);
                tagGroupItem.mTagGroupItemGroup.clearChecked();
            }
        }

        if (conditionListener != null) {
            conditionListener.onConditionChanged(selectedCategory, selectedColor, selectedSeason, priceLow, priceHigh, selectedTags);
        }
    }

    /**
     * The only path, apart from reset, that sends price and tag edits to the listener.
     */
    @OnClick(R.id.wardrobe_filter_more_confirm)
    public void onMWardrobeFilterMoreConfirmClicked() {
        hideMore();
        notifyConditionChanged();
    }

    /**
     * Sends the full current condition set, not only the part that changed.
     */
    private void notifyConditionChanged() {
        if (conditionListener != null) {
            conditionListener.onConditionChanged(selectedCategory, selectedColor, selectedSeason, priceLow, priceHigh, selectedTags);
        }
    }

    /**
     * Rebuilds the list from every group in child order. With no groups present the list is left
     * unchanged.
     */
    private void collectCheckedTags() {
        if (mWardrobeFilterMoreTags != null && mWardrobeFilterMoreTags.getChildCount() > 0) {
            selectedTags.clear();
            int length = mWardrobeFilterMoreTags.getChildCount();
            for (int i = 0; i < length; i++) {
                TagGroupItem tagGroupItem = (TagGroupItem) mWardrobeFilterMoreTags.getChildAt(i);
                selectedTags.addAll(tagGroupItem.getCheckedTags());
            }
        }
    }

    /**
     * The color is null when none or "all" is chosen, and the season is 0 when unchecked. The
     * prices are null until typed, and the tags argument is the view's own live list.
     */
    public interface OnConditionChangedListener {
        void onConditionChanged(Category category, ColorData color, int season, String priceLow, String priceHigh, ArrayList<String> tags);
    }

    public void setOnConditionChangedListener(OnConditionChangedListener listener) {
        conditionListener = listener;
    }
}
