/*
 * Connects CollocationEditActivity to its inflated layout through ButterKnife. The constructor
 * finds each required view, assigns it to the activity's fields and puts debounced click listeners
 * on five views that call the activity's handlers. Those five views are also stored here so that
 * unbind can remove the listeners. unbind nulls every bound activity field and clears the
 * listeners, and it refuses to run a second time.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class CollocationEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity holding the bound fields. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private CollocationEditActivity target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners. The topic and
   * tags containers have no activity field, so these are their only references.
   */
  private View locationContainerView;

  private View dateContainerView;

  private View tagsView;

  private View topicContainerView;

  private View tagsContainerView;

  /**
   * Each lookup is required, so a layout missing any of these ids, or using another widget class
   * for a cast view, throws here with the quoted description.
   */
  @UiThread
  public CollocationEditActivity_ViewBinding(final CollocationEditActivity target, View source) {
    this.target = target;

    View view;
    target.mAddCollocationImages = Utils.findRequiredViewAsType(source, R.id.collocation_edit_images, "field 'mAddCollocationImages'", RecyclerView.class);
    target.mAddCollocationWardrobe = Utils.findRequiredViewAsType(source, R.id.collocation_edit_wardrobe, "field 'mAddCollocationWardrobe'", RecyclerView.class);
    target.mAddCollocationWardrobeTitle = Utils.findRequiredViewAsType(source, R.id.collocation_edit_wardrobe_title, "field 'mAddCollocationWardrobeTitle'", TextView.class);
    // Fetched as a plain View first because the location container is both cast into the field and
    // given a listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.collocation_edit_location_container, "field 'mAddCollocationLocationContainer' and method 'onMAddCollocationLocationContainerClicked'");
    target.mAddCollocationLocationContainer = Utils.castView(view, R.id.collocation_edit_location_container, "field 'mAddCollocationLocationContainer'", LinearLayout.class);
    locationContainerView = view;
    // The listener is debounced, so repeat taps before the first is handled are ignored. It
    // captures target, so unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddCollocationLocationContainerClicked();
      }
    });
    target.mAddCollocationLocation = Utils.findRequiredViewAsType(source, R.id.collocation_edit_location, "field 'mAddCollocationLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collocation_edit_date_container, "field 'mAddCollocationDateContainer' and method 'onMAddCollocationDateContainerClicked'");
    target.mAddCollocationDateContainer = Utils.castView(view, R.id.collocation_edit_date_container, "field 'mAddCollocationDateContainer'", LinearLayout.class);
    dateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddCollocationDateContainerClicked();
      }
    });
    target.mAddCollocationDate = Utils.findRequiredViewAsType(source, R.id.collocation_edit_date, "field 'mAddCollocationDate'", TextView.class);
    // The description field is bound as AppCompatEditText, so the layout must supply that class or
    // a subclass.
    target.mAddCollocationDesc = Utils.findRequiredViewAsType(source, R.id.collocation_edit_desc, "field 'mAddCollocationDesc'", AppCompatEditText.class);
    target.mCollocationEditTopic = Utils.findRequiredViewAsType(source, R.id.collocation_edit_topic, "field 'mCollocationEditTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collocation_edit_tags, "field 'mCollocationEditTags' and method 'onMAddCollocationTagsClicked'");
    target.mCollocationEditTags = Utils.castView(view, R.id.collocation_edit_tags, "field 'mCollocationEditTags'", TextView.class);
    tagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddCollocationTagsClicked();
      }
    });
    // The topic container is bound for its click handler only; the activity receives no field for
    // it.
    view = Utils.findRequiredView(source, R.id.collocation_edit_topic_container, "method 'onMAddCollocationTopicContainerClicked'");
    topicContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddCollocationTopicContainerClicked();
      }
    });
    // The tags container is also method-only, separate from the tags text view above, which has
    // both a field and its own handler.
    view = Utils.findRequiredView(source, R.id.collocation_edit_tags_container, "method 'onMAddCollocationTagsContainerClicked'");
    tagsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAddCollocationTagsContainerClicked();
      }
    });
  }

  /**
   * Overrides must call through, as CallSuper marks, or fields and listeners stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollocationEditActivity target = this.target;
    // A repeat call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddCollocationImages = null;
    target.mAddCollocationWardrobe = null;
    target.mAddCollocationWardrobeTitle = null;
    target.mAddCollocationLocationContainer = null;
    target.mAddCollocationLocation = null;
    target.mAddCollocationDateContainer = null;
    target.mAddCollocationDate = null;
    target.mAddCollocationDesc = null;
    target.mCollocationEditTopic = null;
    target.mCollocationEditTags = null;

    // Clearing each listener drops the view's reference to the activity that its anonymous class
    // captured.
    locationContainerView.setOnClickListener(null);
    locationContainerView = null;
    dateContainerView.setOnClickListener(null);
    dateContainerView = null;
    tagsView.setOnClickListener(null);
    tagsView = null;
    topicContainerView.setOnClickListener(null);
    topicContainerView = null;
    tagsContainerView.setOnClickListener(null);
    tagsContainerView = null;
  }
}
