/*
 * Binds a WardrobeFilterView's fields to views found by id in a source view and sends clicks on
 * eleven of those views to the target's handler methods. For each view, the constructor looks it
 * up as required, casts it when a typed field needs it, and keeps each clickable view in its own
 * field with a debouncing listener. unbind may run once: it clears the target's view fields,
 * removes every click listener and drops its own references. A second call throws. It follows the
 * Butter Knife Unbinder pattern.
 */
package fun.dada.app.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.doumidou.core.sdk.uikit.widgets.DrawableTextView;

import fun.dada.app.R;

/**
 * <h1>衣橱过滤器</h1>
 */
public class WardrobeFilterView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind call is detected.
   */
  private WardrobeFilterView target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. Cancel, confirm, the brand
   * container and the two more-panel buttons exist only here, with no field on the target.
   */
  private View categoryView;

  private View colorView;

  private View seasonView;

  private View moreView;

  private View maskView;

  private View moreMaskView;

  private View cancelView;

  private View confirmView;

  private View moreBrandContainerView;

  private View moreCancelView;

  private View moreConfirmView;

  @UiThread
  public WardrobeFilterView_ViewBinding(WardrobeFilterView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string is used only to name the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_category, "field 'mWardrobeFilterCategory' and method 'onMWardrobeFilterCategoryClicked'");
    // castView checks the type and fails with the field name if the view is not a
    // DrawableTextView.
    target.mWardrobeFilterCategory = Utils.castView(view, R.id.wardrobe_filter_category, "field 'mWardrobeFilterCategory'", DrawableTextView.class);
    categoryView = view;
    // The debouncing listener keeps a fast burst of taps from all reaching the handler; each tap
    // that gets through calls the named method on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterCategoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_color, "field 'mWardrobeFilterColor' and method 'onMWardrobeFilterColorClicked'");
    target.mWardrobeFilterColor = Utils.castView(view, R.id.wardrobe_filter_color, "field 'mWardrobeFilterColor'", DrawableTextView.class);
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_season, "field 'mWardrobeFilterSeason' and method 'onMWardrobeFilterSeasonClicked'");
    target.mWardrobeFilterSeason = Utils.castView(view, R.id.wardrobe_filter_season, "field 'mWardrobeFilterSeason'", DrawableTextView.class);
    seasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterSeasonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_more, "field 'mWardrobeFilterMore' and method 'onMWardrobeFilterMoreClicked'");
    target.mWardrobeFilterMore = Utils.castView(view, R.id.wardrobe_filter_more, "field 'mWardrobeFilterMore'", DrawableTextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterMoreClicked();
      }
    });
    // These containers have no click handler, so they are bound through a typed lookup and are not
    // kept in this class.
    target.mWardrobeFilterContentContainer = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_content_container, "field 'mWardrobeFilterContentContainer'", LinearLayout.class);
    target.mWardrobeFilterContent = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_content, "field 'mWardrobeFilterContent'", FrameLayout.class);
    target.mWardrobeFilterMoreContainer = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_more_container, "field 'mWardrobeFilterMoreContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_mask, "field 'mWardrobeFilterMask' and method 'onMaskClicked'");
    // The mask is stored as a plain View because the target field needs no cast.
    target.mWardrobeFilterMask = view;
    maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_more_mask, "field 'mWardrobeFilterMoreMask' and method 'onMoreMaskClicked'");
    target.mWardrobeFilterMoreMask = view;
    moreMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMaskClicked();
      }
    });
    // The brand label and price fields are read and written by the target; none of them gets a
    // listener here.
    target.mWardrobeFilterMoreBrand = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_more_brand, "field 'mWardrobeFilterMoreBrand'", TextView.class);
    target.mWardrobeFilterMorePriceLow = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_more_price_low, "field 'mWardrobeFilterMorePriceLow'", EditText.class);
    target.mWardrobeFilterMorePriceHigh = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_more_price_high, "field 'mWardrobeFilterMorePriceHigh'", EditText.class);
    target.mWardrobeFilterMoreTags = Utils.findRequiredViewAsType(source, R.id.wardrobe_filter_more_tags, "field 'mWardrobeFilterMoreTags'", LinearLayout.class);
    // The description names only a method because the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_cancel, "method 'onMWardrobeFilterCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_confirm, "method 'onMWardrobeFilterConfirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_more_brand_container, "method 'onMWardrobeFilterMoreBrandContainerClicked'");
    moreBrandContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterMoreBrandContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_more_cancel, "method 'onMWardrobeFilterMoreCancelClicked'");
    moreCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterMoreCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wardrobe_filter_more_confirm, "method 'onMWardrobeFilterMoreConfirmClicked'");
    moreConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMWardrobeFilterMoreConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so the state counts as unbound
    // before any target field is touched.
    WardrobeFilterView target = this.target;
    // Calling unbind twice is a usage error and ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view the constructor assigned on the target, so the target no longer holds the
    // views.
    target.mWardrobeFilterCategory = null;
    target.mWardrobeFilterColor = null;
    target.mWardrobeFilterSeason = null;
    target.mWardrobeFilterMore = null;
    target.mWardrobeFilterContentContainer = null;
    target.mWardrobeFilterContent = null;
    target.mWardrobeFilterMoreContainer = null;
    target.mWardrobeFilterMask = null;
    target.mWardrobeFilterMoreMask = null;
    target.mWardrobeFilterMoreBrand = null;
    target.mWardrobeFilterMorePriceLow = null;
    target.mWardrobeFilterMorePriceHigh = null;
    target.mWardrobeFilterMoreTags = null;

    // Each listener is removed before the reference is dropped, since the listener holds a
    // reference to the target.
    categoryView.setOnClickListener(null);
    categoryView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    seasonView.setOnClickListener(null);
    seasonView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    maskView.setOnClickListener(null);
    maskView = null;
    moreMaskView.setOnClickListener(null);
    moreMaskView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    moreBrandContainerView.setOnClickListener(null);
    moreBrandContainerView = null;
    moreCancelView.setOnClickListener(null);
    moreCancelView = null;
    moreConfirmView.setOnClickListener(null);
    moreConfirmView = null;
  }
}
