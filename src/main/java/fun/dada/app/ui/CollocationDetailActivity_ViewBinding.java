/*
 * Connects CollocationDetailActivity to its inflated layout through ButterKnife. The constructor
 * finds each required view under source, stores it in the activity's fields and attaches debounced
 * click listeners that forward to the activity's handler methods. The five clickable views are
 * also kept in this binding's own fields so that unbind can detach their listeners later.
 * Construction must run on the UI thread with the layout already inflated, and unbind may succeed
 * only once. It nulls the activity's view fields and removes the listeners, so the views stop
 * referring to the activity.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.doumidou.core.sdk.tag.FlowTagLayout;
import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.doumidou.core.sdk.uikit.widgets.XScrollView;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;

public class CollocationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected and refused.
   */
  private CollocationDetailActivity target;

  /**
   * The clickable views are remembered only so that unbind can remove the listeners placed on
   * them.
   */
  private View avatarView;

  private View commentsView;

  private View likeView;

  private View totalCommentsView;

  /**
   * The share view has no field on the activity, so this is the binding's only reference to it.
   */
  private View shareView;

  /**
   * Every lookup is required. An id absent from source makes ButterKnife throw with the quoted
   * description, so the layout must contain all these ids before this runs. Casting to the
   * declared widget class also fails here if the layout uses a different widget type.
   */
  @UiThread
  public CollocationDetailActivity_ViewBinding(final CollocationDetailActivity target,
      View source) {
    this.target = target;

    // Holder reused for each view that needs both an activity field and a click listener; it is
    // reassigned before every such pair.
    View view;
    target.mCollocationDetailUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.collocation_detail_user_info_container, "field 'mCollocationDetailUserInfoContainer'", LinearLayout.class);
    // The avatar is first fetched as a plain View because it serves two uses, a cast into the
    // field and a listener. The description names both, so a failure reports either use.
    view = Utils.findRequiredView(source, R.id.collocation_detail_avatar, "field 'mCollocationDetailAvatar' and method 'onDetailAvatarClick'");
    target.mCollocationDetailAvatar = Utils.castView(view, R.id.collocation_detail_avatar, "field 'mCollocationDetailAvatar'", ImageView.class);
    avatarView = view;
    // The debounced listener drops repeat clicks that arrive before the current one has been
    // handled, so rapid taps run the handler once. The anonymous class captures target, which is
    // why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailAvatarClick();
      }
    });
    target.mCollocationDetailSex = Utils.findRequiredViewAsType(source, R.id.collocation_detail_sex, "field 'mCollocationDetailSex'", ImageView.class);
    target.mCollocationDetailUserName = Utils.findRequiredViewAsType(source, R.id.collocation_detail_user_name, "field 'mCollocationDetailUserName'", TextView.class);
    target.mCollocationDetailUserInfo = Utils.findRequiredViewAsType(source, R.id.collocation_detail_user_info, "field 'mCollocationDetailUserInfo'", TextView.class);
    target.mCollocationDetailUserTags = Utils.findRequiredViewAsType(source, R.id.collocation_detail_user_tags, "field 'mCollocationDetailUserTags'", TextView.class);
    target.mCollocationDetailPager = Utils.findRequiredViewAsType(source, R.id.collocation_detail_pager, "field 'mCollocationDetailPager'", UltraViewPager.class);
    target.mCollocationDetailIndicator = Utils.findRequiredViewAsType(source, R.id.collocation_detail_indicator, "field 'mCollocationDetailIndicator'", RoundTextView.class);
    // Bound as a plain View with no cast, so the divider may be any widget type.
    target.mCollocationDetailCommentsDivider = Utils.findRequiredView(source, R.id.collocation_detail_comments_divider, "field 'mCollocationDetailCommentsDivider'");
    view = Utils.findRequiredView(source, R.id.collocation_detail_comments, "field 'mCollocationDetailComments' and method 'onMCollocationDetailCommentsClicked'");
    target.mCollocationDetailComments = Utils.castView(view, R.id.collocation_detail_comments, "field 'mCollocationDetailComments'", TextView.class);
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCollocationDetailCommentsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.collocation_detail_like, "field 'mCollocationDetailLike' and method 'onMCollocationDetailLikeClicked'");
    target.mCollocationDetailLike = Utils.castView(view, R.id.collocation_detail_like, "field 'mCollocationDetailLike'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCollocationDetailLikeClicked();
      }
    });
    target.mCollocationDetailDesc = Utils.findRequiredViewAsType(source, R.id.collocation_detail_desc, "field 'mCollocationDetailDesc'", TextView.class);
    target.mCollocationDetailDateAndReadCount = Utils.findRequiredViewAsType(source, R.id.collocation_detail_date_and_read_count, "field 'mCollocationDetailDateAndReadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collocation_detail_total_comments, "field 'mCollocationDetailTotalComments' and method 'onTotalCommentsClick'");
    target.mCollocationDetailTotalComments = Utils.castView(view, R.id.collocation_detail_total_comments, "field 'mCollocationDetailTotalComments'", TextView.class);
    totalCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTotalCommentsClick();
      }
    });
    target.mCollocationDetailTopComments = Utils.findRequiredViewAsType(source, R.id.collocation_detail_top_comments, "field 'mCollocationDetailTopComments'", RecyclerView.class);
    target.mCollocationDetailRelations = Utils.findRequiredViewAsType(source, R.id.collocation_detail_relations, "field 'mCollocationDetailRelations'", RecyclerView.class);
    target.mCollocationDetailTags = Utils.findRequiredViewAsType(source, R.id.collocation_detail_tags, "field 'mCollocationDetailTags'", FlowTagLayout.class);
    target.mCollocationDetailEmptyContent = Utils.findRequiredViewAsType(source, R.id.collocation_detail_empty_content, "field 'mCollocationDetailEmptyContent'", TextView.class);
    target.mCollocationDetailEmpty = Utils.findRequiredViewAsType(source, R.id.collocation_detail_empty, "field 'mCollocationDetailEmpty'", LinearLayout.class);
    target.mCollocationDetailContent = Utils.findRequiredViewAsType(source, R.id.collocation_detail_content, "field 'mCollocationDetailContent'", XScrollView.class);
    // Share is looked up only for its click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.collocation_detail_share, "method 'onMCollocationDetailShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMCollocationDetailShareClicked();
      }
    });
  }

  /**
   * Subclasses that override this must call through, as CallSuper marks. Otherwise the activity's
   * view fields and the listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollocationDetailActivity target = this.target;
    // A second call finds target already null and throws. Callers must therefore unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above refuses any later call even if
    // clearing stops partway.
    this.target = null;

    target.mCollocationDetailUserInfoContainer = null;
    target.mCollocationDetailAvatar = null;
    target.mCollocationDetailSex = null;
    target.mCollocationDetailUserName = null;
    target.mCollocationDetailUserInfo = null;
    target.mCollocationDetailUserTags = null;
    target.mCollocationDetailPager = null;
    target.mCollocationDetailIndicator = null;
    target.mCollocationDetailCommentsDivider = null;
    target.mCollocationDetailComments = null;
    target.mCollocationDetailLike = null;
    target.mCollocationDetailDesc = null;
    target.mCollocationDetailDateAndReadCount = null;
    target.mCollocationDetailTotalComments = null;
    target.mCollocationDetailTopComments = null;
    target.mCollocationDetailRelations = null;
    target.mCollocationDetailTags = null;
    target.mCollocationDetailEmptyContent = null;
    target.mCollocationDetailEmpty = null;
    target.mCollocationDetailContent = null;

    // Removing each listener drops the reference that its anonymous class holds to the activity.
    // The views themselves are otherwise left as they are.
    avatarView.setOnClickListener(null);
    avatarView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    totalCommentsView.setOnClickListener(null);
    totalCommentsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
