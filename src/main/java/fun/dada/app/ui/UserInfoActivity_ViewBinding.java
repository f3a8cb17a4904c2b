/*
 * Connects the views of a UserInfoActivity layout to the activity's fields and click handlers, and
 * later removes those connections. The constructor looks up each view by id in `source`. It fills
 * eleven display fields on `target` and attaches a debounced click listener to twelve views, each
 * forwarding to one handler method on the activity. The twelve clickable views are also kept in
 * this object so that `unbind` can detach their listeners. `unbind` clears the activity fields and
 * the listeners, and it may run only once per binding.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. `unbind` sets it to null, and that null value is how a second
   * `unbind` call is detected.
   */
  private UserInfoActivity target;

  /**
   * This field and the other `view*` fields keep the clickable views. They let `unbind` remove the
   * listeners set in the constructor, including on container views that have no matching field on
   * `target`.
   */
  private View viewUserInfoTags;

  private View viewAvatarContainer;

  private View viewAccountContainer;

  private View viewLocationContainer;

  private View viewOccupationContainer;

  private View viewSignatureContainer;

  private View viewTagsContainer;

  private View viewSexContainer;

  private View viewBirthdayContainer;

  private View viewHeightContainer;

  private View viewWeightContainer;

  private View viewMeasurementsContainer;

  /**
   * Must run on the UI thread. `findRequiredView` and `findRequiredViewAsType` throw instead of
   * returning null when an id is missing from `source` or a view has the wrong type, so a layout
   * change that drops an id fails here, at bind time.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description string appears only in the exception message for a missing or
    // mistyped view. It has no effect on the lookup.
    target.mUserInfoAvatar = Utils.findRequiredViewAsType(source, R.id.user_info_avatar, "field 'mUserInfoAvatar'", ImageView.class);
    target.mUserInfoAccount = Utils.findRequiredViewAsType(source, R.id.user_info_account, "field 'mUserInfoAccount'", TextView.class);
    target.mUserInfoLocation = Utils.findRequiredViewAsType(source, R.id.user_info_location, "field 'mUserInfoLocation'", TextView.class);
    target.mUserInfoOccupation = Utils.findRequiredViewAsType(source, R.id.user_info_occupation, "field 'mUserInfoOccupation'", TextView.class);
    target.mUserInfoSignature = Utils.findRequiredViewAsType(source, R.id.user_info_signature, "field 'mUserInfoSignature'", TextView.class);
    // The tags view is looked up once and used for two jobs. `castView` checks that it is a
    // TextView for the `mUserInfoTags` field, and the same instance gets the click listener below.
    view = Utils.findRequiredView(source, R.id.user_info_tags, "field 'mUserInfoTags' and method 'onMUserInfoTagsClicked'");
    target.mUserInfoTags = Utils.castView(view, R.id.user_info_tags, "field 'mUserInfoTags'", TextView.class);
    viewUserInfoTags = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // resets its shared enabled flag. A rapid double tap therefore calls `onMUserInfoTagsClicked`
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoTagsClicked();
      }
    });
    target.mUserInfoSex = Utils.findRequiredViewAsType(source, R.id.user_info_sex, "field 'mUserInfoSex'", TextView.class);
    target.mUserInfoBirthday = Utils.findRequiredViewAsType(source, R.id.user_info_birthday, "field 'mUserInfoBirthday'", TextView.class);
    target.mUserInfoHeight = Utils.findRequiredViewAsType(source, R.id.user_info_height, "field 'mUserInfoHeight'", TextView.class);
    target.mUserInfoWeight = Utils.findRequiredViewAsType(source, R.id.user_info_weight, "field 'mUserInfoWeight'", TextView.class);
    target.mUserInfoMeasurements = Utils.findRequiredViewAsType(source, R.id.user_info_measurements, "field 'mUserInfoMeasurements'", TextView.class);
    // From here on, the container views get click handlers only. None of them is stored on
    // `target`; the binding keeps the only reference to each.
    view = Utils.findRequiredView(source, R.id.setting_user_info_avatar_container, "method 'onMSettingUserInfoAvatarContainerClicked'");
    viewAvatarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMSettingUserInfoAvatarContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_account_container, "method 'onMUserInfoAccountContainerClicked'");
    viewAccountContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoAccountContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_location_container, "method 'onMUserInfoLocationContainerClicked'");
    viewLocationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoLocationContainerClicked();
      }
    });
    // Clicks on the occupation container go to `onMUserInfoCarrierContainerClicked`. Renaming
    // either the id or the method requires editing this line and the description string.
    view = Utils.findRequiredView(source, R.id.user_info_occupation_container, "method 'onMUserInfoCarrierContainerClicked'");
    viewOccupationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoCarrierContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_signature_container, "method 'onMUserInfoSignatureContainerClicked'");
    viewSignatureContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoSignatureContainerClicked();
      }
    });
    // This tags container is a separate view from the tags TextView bound above. The two have
    // different click handlers, `onMUserInfoTagContainerClicked` here and `onMUserInfoTagsClicked`
    // there.
    view = Utils.findRequiredView(source, R.id.user_info_tags_container, "method 'onMUserInfoTagContainerClicked'");
    viewTagsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoTagContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_sex_container, "method 'onMUserInfoSexContainerClicked'");
    viewSexContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoSexContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_birthday_container, "method 'onMUserInfoBirthdayContainerClicked'");
    viewBirthdayContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoBirthdayContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_height_container, "method 'onMUserInfoHeightContainerClicked'");
    viewHeightContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoHeightContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_weight_container, "method 'onMUserInfoWeightContainerClicked'");
    viewWeightContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoWeightContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_measurements_container, "method 'onMUserInfoMeasurementsContainerClicked'");
    viewMeasurementsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserInfoMeasurementsContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the rest of the method can
    // still clear its fields. A second call finds null and throws IllegalStateException.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, activity code that reads these view fields gets null. Handlers must not
    // use them once the binding is released.
    target.mUserInfoAvatar = null;
    target.mUserInfoAccount = null;
    target.mUserInfoLocation = null;
    target.mUserInfoOccupation = null;
    target.mUserInfoSignature = null;
    target.mUserInfoTags = null;
    target.mUserInfoSex = null;
    target.mUserInfoBirthday = null;
    target.mUserInfoHeight = null;
    target.mUserInfoWeight = null;
    target.mUserInfoMeasurements = null;

    // The listener is removed before the reference is dropped. Otherwise the view would keep
    // holding an anonymous listener that refers to the activity.
    viewUserInfoTags.setOnClickListener(null);
    viewUserInfoTags = null;
    viewAvatarContainer.setOnClickListener(null);
    viewAvatarContainer = null;
    viewAccountContainer.setOnClickListener(null);
    viewAccountContainer = null;
    viewLocationContainer.setOnClickListener(null);
    viewLocationContainer = null;
    viewOccupationContainer.setOnClickListener(null);
    viewOccupationContainer = null;
    viewSignatureContainer.setOnClickListener(null);
    viewSignatureContainer = null;
    viewTagsContainer.setOnClickListener(null);
    viewTagsContainer = null;
    viewSexContainer.setOnClickListener(null);
    viewSexContainer = null;
    viewBirthdayContainer.setOnClickListener(null);
    viewBirthdayContainer = null;
    viewHeightContainer.setOnClickListener(null);
    viewHeightContainer = null;
    viewWeightContainer.setOnClickListener(null);
    viewWeightContainer = null;
    viewMeasurementsContainer.setOnClickListener(null);
    viewMeasurementsContainer = null;
  }
}
