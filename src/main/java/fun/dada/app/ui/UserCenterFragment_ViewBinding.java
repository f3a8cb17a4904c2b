/*
 * Connects a UserCenterFragment to its layout: each required view is found by id, cast to its
 * field's type and stored on the fragment, and five of them also get a click listener that calls
 * the matching fragment handler. The clickable views are also kept in fields here, so unbind can
 * detach their listeners after nulling the fragment's fields; unbind may run only once per
 * binding.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * Kept only so unbind can remove the listener set on it; the other four View fields serve the
   * same purpose.
   */
  private View avatarView;

  private View topButtonView;

  private View focusCountView;

  private View fansCountView;

  private View likeCountView;

  /**
   * Runs on the UI thread once the layout exists under source; an absent required id makes the
   * lookup throw, naming the quoted field and method in its message.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same instance fills mUserCenterAvatar and
    // carries the click listener.
    view = Utils.findRequiredView(source, R.id.user_center_avatar, "field 'mUserCenterAvatar' and method 'onMUserCenterAvatarClicked'");
    target.mUserCenterAvatar = Utils.castView(view, R.id.user_center_avatar, "field 'mUserCenterAvatar'", ImageView.class);
    avatarView = view;
    // Clicks pass through a debouncing listener, so a quick repeated tap is dropped before
    // onMUserCenterAvatarClicked runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserCenterAvatarClicked();
      }
    });
    target.mUserCenterSex = Utils.findRequiredViewAsType(source, R.id.user_center_sex, "field 'mUserCenterSex'", ImageView.class);
    // The top button is bound to onViewClicked, which in the fragment either follows the shown
    // user or opens /ui/user_info.
    view = Utils.findRequiredView(source, R.id.user_center_top_button, "field 'mUserCenterTopButton' and method 'onViewClicked'");
    target.mUserCenterTopButton = Utils.castView(view, R.id.user_center_top_button, "field 'mUserCenterTopButton'", RoundTextView.class);
    topButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_focus_count, "field 'mUserCenterFocusCount' and method 'onMUserCenterFocusCountClicked'");
    target.mUserCenterFocusCount = Utils.castView(view, R.id.user_center_focus_count, "field 'mUserCenterFocusCount'", TextView.class);
    focusCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserCenterFocusCountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_fans_count, "field 'mUserCenterFansCount' and method 'onMUserCenterFansCountClicked'");
    target.mUserCenterFansCount = Utils.castView(view, R.id.user_center_fans_count, "field 'mUserCenterFansCount'", TextView.class);
    fansCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserCenterFansCountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_like_count, "field 'mUserCenterLikeCount' and method 'onMUserCenterLikeCountClicked'");
    target.mUserCenterLikeCount = Utils.castView(view, R.id.user_center_like_count, "field 'mUserCenterLikeCount'", TextView.class);
    likeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMUserCenterLikeCountClicked();
      }
    });
    // These five views take no clicks, so they are found and cast in one step and need no saved
    // View field.
    target.mUserCenterInfo = Utils.findRequiredViewAsType(source, R.id.user_center_info, "field 'mUserCenterInfo'", TextView.class);
    target.mUserCenterTags = Utils.findRequiredViewAsType(source, R.id.user_center_tags, "field 'mUserCenterTags'", TextView.class);
    target.mUserCenterSignature = Utils.findRequiredViewAsType(source, R.id.user_center_signature, "field 'mUserCenterSignature'", TextView.class);
    target.mUserCenterIndicator = Utils.findRequiredViewAsType(source, R.id.user_center_indicator, "field 'mUserCenterIndicator'", MagicIndicator.class);
    target.mUserCenterPager = Utils.findRequiredViewAsType(source, R.id.user_center_pager, "field 'mUserCenterPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The check makes a second unbind throw; nulling this.target right after marks the binding as
    // cleared.
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserCenterAvatar = null;
    target.mUserCenterSex = null;
    target.mUserCenterTopButton = null;
    target.mUserCenterFocusCount = null;
    target.mUserCenterFansCount = null;
    target.mUserCenterLikeCount = null;
    target.mUserCenterInfo = null;
    target.mUserCenterTags = null;
    target.mUserCenterSignature = null;
    target.mUserCenterIndicator = null;
    target.mUserCenterPager = null;

    // Listeners are removed through the saved views, not the fragment's fields, because those
    // fields were nulled just above.
    avatarView.setOnClickListener(null);
    avatarView = null;
    topButtonView.setOnClickListener(null);
    topButtonView = null;
    focusCountView.setOnClickListener(null);
    focusCountView = null;
    fansCountView.setOnClickListener(null);
    fansCountView = null;
    likeCountView.setOnClickListener(null);
    likeCountView = null;
  }
}
