/*
 * Connects SettingNotifyFragment to its inflated view. The constructor writes six switch
 * references into the fragment's fields and attaches a debounced click listener to each of six row
 * containers, each forwarding to the matching toggle method. Switches and containers are separate
 * views, so a tap on a row goes through the fragment's method, which decides whether to toggle its
 * switch. The container views are kept so unbind can detach their listeners. unbind nulls the
 * fragment's switch fields and these references, and it can succeed only once.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class SettingNotifyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null check in unbind relies on this.
     */
    private SettingNotifyFragment target;
    /**
     * Only the click containers are kept here; the switches are reached through the fragment's
     * fields.
     */
    private View newMsgContainerView;
    private View followContainerView;
    private View likeContainerView;
    private View commentContainerView;
    private View activityContainerView;
    private View showDetailContainerView;

    /**
     * If an id is missing, or a view is not a SwitchCompat, Utils throws with the quoted
     * description. The fragment's initViews uses all six switch fields without checks, so it can
     * only work after this constructor has filled them.
     */
    @UiThread
    public SettingNotifyFragment_ViewBinding(final SettingNotifyFragment settingNotifyFragment, View view) {
        this.target = settingNotifyFragment;
        settingNotifyFragment.mSettingNotifyNewMsgSwitch = Utils.findRequiredViewAsType(view, R.id.setting_notify_new_msg_switch, "field 'mSettingNotifyNewMsgSwitch'", SwitchCompat.class);
        settingNotifyFragment.mSettingNotifyFollowSwitch = Utils.findRequiredViewAsType(view, R.id.setting_notify_follow_switch, "field 'mSettingNotifyFollowSwitch'", SwitchCompat.class);
        settingNotifyFragment.mSettingNotifyLikeSwitch = Utils.findRequiredViewAsType(view, R.id.setting_notify_like_switch, "field 'mSettingNotifyLikeSwitch'", SwitchCompat.class);
        settingNotifyFragment.mSettingNotifyCommentSwitch = Utils.findRequiredViewAsType(view, R.id.setting_notify_comment_switch, "field 'mSettingNotifyCommentSwitch'", SwitchCompat.class);
        settingNotifyFragment.mSettingNotifyActivitySwitch = Utils.findRequiredViewAsType(view, R.id.setting_notify_activity_switch, "field 'mSettingNotifyActivitySwitch'", SwitchCompat.class);
        settingNotifyFragment.mSettingNotifyShowDetailSwitch = Utils.findRequiredViewAsType(view, R.id.setting_notify_show_detail_switch, "field 'mSettingNotifyShowDetailSwitch'", SwitchCompat.class);
        View newMsgContainer = Utils.findRequiredView(view, R.id.setting_notify_new_msg_switch_container, "method 'onMSettingNotifyNewMsgSwitchContainerClicked'");
        this.newMsgContainerView = newMsgContainer;
        // Debounced: a tap that arrives before ButterKnife re-enables clicks on the main thread is
        // dropped, so a double tap toggles the switch once rather than twice.
        newMsgContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingNotifyFragment.onMSettingNotifyNewMsgSwitchContainerClicked();
            }
        });
        View followContainer = Utils.findRequiredView(view, R.id.setting_notify_follow_switch_container, "method 'onMSettingNotifyFollowSwitchContainerClicked'");
        this.followContainerView = followContainer;
        followContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingNotifyFragment.onMSettingNotifyFollowSwitchContainerClicked();
            }
        });
        View likeContainer = Utils.findRequiredView(view, R.id.setting_notify_like_switch_container, "method 'onMSettingNotifyLikeSwitchContainerClicked'");
        this.likeContainerView = likeContainer;
        likeContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingNotifyFragment.onMSettingNotifyLikeSwitchContainerClicked();
            }
        });
        View commentContainer = Utils.findRequiredView(view, R.id.setting_notify_comment_switch_container, "method 'onMSettingNotifyCommentSwitchContainerClicked'");
        this.commentContainerView = commentContainer;
        commentContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingNotifyFragment.onMSettingNotifyCommentSwitchContainerClicked();
            }
        });
        View activityContainer = Utils.findRequiredView(view, R.id.setting_notify_activity_switch_container, "method 'onMSettingNotifyActivitySwitchContainerClicked'");
        this.activityContainerView = activityContainer;
        activityContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingNotifyFragment.onMSettingNotifyActivitySwitchContainerClicked();
            }
        });
        View showDetailContainer = Utils.findRequiredView(view, R.id.setting_notify_show_detail_switch_container, "method 'onMSettingNotifyShowDetailSwitchContainerClicked'");
        this.showDetailContainerView = showDetailContainer;
        showDetailContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingNotifyFragment.onMSettingNotifyShowDetailSwitchContainerClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingNotifyFragment settingNotifyFragment = this.target;
        if (settingNotifyFragment != null) {
            this.target = null;
            // The fragment uses these fields without null checks, so it depends on nothing reading
            // them after this point.
            settingNotifyFragment.mSettingNotifyNewMsgSwitch = null;
            settingNotifyFragment.mSettingNotifyFollowSwitch = null;
            settingNotifyFragment.mSettingNotifyLikeSwitch = null;
            settingNotifyFragment.mSettingNotifyCommentSwitch = null;
            settingNotifyFragment.mSettingNotifyActivitySwitch = null;
            settingNotifyFragment.mSettingNotifyShowDetailSwitch = null;
            // Clearing each listener drops the anonymous object that captured the fragment, and
            // then the reference here is released.
            this.newMsgContainerView.setOnClickListener(null);
            this.newMsgContainerView = null;
            this.followContainerView.setOnClickListener(null);
            this.followContainerView = null;
            this.likeContainerView.setOnClickListener(null);
            this.likeContainerView = null;
            this.commentContainerView.setOnClickListener(null);
            this.commentContainerView = null;
            this.activityContainerView.setOnClickListener(null);
            this.activityContainerView = null;
            this.showDetailContainerView.setOnClickListener(null);
            this.showDetailContainerView = null;
            return;
        }
        // Thrown on a second unbind, because the first one nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
