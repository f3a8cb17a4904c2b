/*
 * Connects a WardrobeDetailHeader to the views of its layout and routes taps on eight of those
 * views to handler methods on the header. The constructor looks up each view by id under the
 * source view and stores it in a field of the header. For eight views it also attaches a debounced
 * click listener that calls a header method. The listener views are kept in this object's own
 * fields so that unbind can detach them. Call the constructor first; unbind may run only once,
 * because a second call throws IllegalStateException.
 */
package fun.dada.app.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.doumidou.core.sdk.uikit.pager.RecyclerViewPager;

import fun.dada.app.R;

public class WardrobeDetailHeader_ViewBinding implements Unbinder {
    /**
     * Header being bound. unbind sets this to null, and that null is how a repeated unbind is
     * detected.
     */
    private WardrobeDetailHeader target;

    /**
     * The eight views that carry click listeners, kept only so unbind can remove those listeners.
     * tagsView is the same object as the header's mWardrobeDetailHeaderTags.
     */
    private View tagsView;
    private View categoryContainer;
    private View colorContainer;
    private View brandContainer;
    private View priceContainer;
    private View noteContainer;
    private View seasonContainer;
    private View tagsContainer;

    /**
     * Every lookup is required. If an id is missing under source, or the view has the wrong type,
     * the lookup throws, and the quoted field or method description appears in the message.
     */
    @UiThread
    public WardrobeDetailHeader_ViewBinding(final WardrobeDetailHeader target, View source) {
        this.target = target;

        // These sixteen lookups only assign header fields and register no listeners.
        target.mWardrobeDetailHeaderImages = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_images, "field 'mWardrobeDetailHeaderImages'", RecyclerView.class);
        target.mWardrobeDetailHeaderImagesPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_images_pager, "field 'mWardrobeDetailHeaderImagesPager'", RecyclerViewPager.class);
        target.mWardrobeDetailHeaderImagesPagerIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_images_pager_indicator, "field 'mWardrobeDetailHeaderImagesPagerIndicator'", LinearLayout.class);
        target.mWardrobeDetailHeaderCategoryTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_category_title, "field 'mWardrobeDetailHeaderCategoryTitle'", TextView.class);
        target.mWardrobeDetailHeaderCategory = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_category, "field 'mWardrobeDetailHeaderCategory'", TextView.class);
        target.mWardrobeDetailHeaderColor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_color, "field 'mWardrobeDetailHeaderColor'", LinearLayout.class);
        target.mWardrobeDetailHeaderSeason = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_season, "field 'mWardrobeDetailHeaderSeason'", TextView.class);
        target.mWardrobeDetailHeaderBrand = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_brand, "field 'mWardrobeDetailHeaderBrand'", TextView.class);
        target.mWardrobeDetailHeaderPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_price, "field 'mWardrobeDetailHeaderPrice'", TextView.class);
        target.mWardrobeDetailHeaderNote = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_note, "field 'mWardrobeDetailHeaderNote'", TextView.class);
        target.mWardrobeDetailHeaderCategoryArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_category_arrow, "field 'mWardrobeDetailHeaderCategoryArrow'", ImageView.class);
        target.mWardrobeDetailHeaderColorArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_color_arrow, "field 'mWardrobeDetailHeaderColorArrow'", ImageView.class);
        target.mWardrobeDetailHeaderSeasonArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_season_arrow, "field 'mWardrobeDetailHeaderSeasonArrow'", ImageView.class);
        target.mWardrobeDetailHeaderBrandArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_brand_arrow, "field 'mWardrobeDetailHeaderBrandArrow'", ImageView.class);
        target.mWardrobeDetailHeaderPriceArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_price_arrow, "field 'mWardrobeDetailHeaderPriceArrow'", ImageView.class);
        target.mWardrobeDetailHeaderNoteArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_note_arrow, "field 'mWardrobeDetailHeaderNoteArrow'", ImageView.class);
        // view is reused for each lookup that also needs a listener, so each result is copied to
        // its own field before the next lookup overwrites it.
        View view;
        // The tags view is both a field and a click target. It is found untyped, cast for the
        // header field, and the untyped reference is kept in tagsView for unbind.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_tags, "field 'mWardrobeDetailHeaderTags' and method 'onTagsClicked'");
        target.mWardrobeDetailHeaderTags = butterknife.internal.Utils.castView(view, R.id.wardrobe_detail_header_tags, "field 'mWardrobeDetailHeaderTags'", TextView.class);
        tagsView = view;
        // The debouncing listener ignores a click that arrives before it has re-enabled itself, so
        // a quick double tap reaches onTagsClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the captured final constructor parameter, not the field, so this
                // call keeps reaching the header even after unbind nulls the field. Removing the
                // listener in unbind is what stops it.
                target.onTagsClicked();
            }
        });
        // The tags arrow is bound only as a field; the order of lookups does not change results,
        // because each one reads only source.
        target.mWardrobeDetailHeaderTagsArrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wardrobe_detail_header_tags_arrow, "field 'mWardrobeDetailHeaderTagsArrow'", ImageView.class);
        // The category row is bound only for clicks; no header field receives this container.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_category_container, "method 'onMWardrobeDetailHeaderCategoryContainerClicked'");
        categoryContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMWardrobeDetailHeaderCategoryContainerClicked();
            }
        });
        // The color, brand, price and note rows repeat the category pattern, each with its own
        // container field and handler.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_color_container, "method 'onMWardrobeDetailHeaderColorContainerClicked'");
        colorContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMWardrobeDetailHeaderColorContainerClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_brand_container, "method 'onMWardrobeDetailHeaderBrandContainerClicked'");
        brandContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMWardrobeDetailHeaderBrandContainerClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_price_container, "method 'onMWardrobeDetailHeaderPriceContainerClicked'");
        priceContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMWardrobeDetailHeaderPriceContainerClicked();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_note_container, "method 'onMWardrobeDetailHeaderNoteContainerClicked'");
        noteContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMWardrobeDetailHeaderNoteContainerClicked();
            }
        });
        // The season row follows the same pattern but calls onSeasonContainerClicked.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_season_container, "method 'onSeasonContainerClicked'");
        seasonContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSeasonContainerClicked();
            }
        });
        // The tags row container is a different view from the tags text. A tap on the text goes to
        // the text's own listener, and a tap elsewhere in the row calls onTagsContainerClicked.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.wardrobe_detail_header_tags_container, "method 'onTagsContainerClicked'");
        tagsContainer = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTagsContainerClicked();
            }
        });
    }

    /**
     * Copying target to a local and nulling the field before any other work makes a second call
     * throw before it touches any view.
     */
    @Override
    @CallSuper
    public void unbind() {
        WardrobeDetailHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the header's fields drops its references to the layout's views, so the header no
        // longer keeps them reachable.
        target.mWardrobeDetailHeaderImages = null;
        target.mWardrobeDetailHeaderImagesPager = null;
        target.mWardrobeDetailHeaderImagesPagerIndicator = null;
        target.mWardrobeDetailHeaderCategoryTitle = null;
        target.mWardrobeDetailHeaderCategory = null;
        target.mWardrobeDetailHeaderColor = null;
        target.mWardrobeDetailHeaderSeason = null;
        target.mWardrobeDetailHeaderBrand = null;
        target.mWardrobeDetailHeaderPrice = null;
        target.mWardrobeDetailHeaderNote = null;
        target.mWardrobeDetailHeaderCategoryArrow = null;
        target.mWardrobeDetailHeaderColorArrow = null;
        target.mWardrobeDetailHeaderSeasonArrow = null;
        target.mWardrobeDetailHeaderBrandArrow = null;
        target.mWardrobeDetailHeaderPriceArrow = null;
        target.mWardrobeDetailHeaderNoteArrow = null;
        target.mWardrobeDetailHeaderTags = null;
        target.mWardrobeDetailHeaderTagsArrow = null;

        // Each listener holds the header, so each is removed. Without this, a view that stays
        // alive would keep the header reachable and could still invoke its handlers.
        tagsView.setOnClickListener(null);
        tagsView = null;
        categoryContainer.setOnClickListener(null);
        categoryContainer = null;
        colorContainer.setOnClickListener(null);
        colorContainer = null;
        brandContainer.setOnClickListener(null);
        brandContainer = null;
        priceContainer.setOnClickListener(null);
        priceContainer = null;
        noteContainer.setOnClickListener(null);
        noteContainer = null;
        seasonContainer.setOnClickListener(null);
        seasonContainer = null;
        tagsContainer.setOnClickListener(null);
        tagsContainer = null;
    }
}
