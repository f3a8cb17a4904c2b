/*
 * Connects SettingActivity to its inflated layout in the ButterKnife pattern. The constructor
 * looks up one text view into the activity's field and attaches a debounced click listener to each
 * of ten rows, and each listener forwards to one handler method on the activity. The row views are
 * kept in fields so that unbind can later detach their listeners. The constructor must run first.
 * unbind then clears the activity field, the listeners and the kept references, and it works only
 * once because it nulls target.
 */
package fun.dada.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fun.dada.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; unbind checks it to tell a second
     * call apart.
     */
    private SettingActivity target;
    /**
     * These row views are kept here so unbind can remove the listeners set on them; the text view
     * bound into the activity is not kept.
     */
    private View userInfoView;
    private View accountView;
    private View notifyView;
    private View secretView;
    private View clearCacheView;
    private View helpView;
    private View aboutView;
    private View encourageView;
    private View signOutView;
    private View feedbackView;

    /**
     * Every lookup is required: if an id is missing from the layout, ButterKnife's Utils throws,
     * and the quoted description names the field or method in that error. A failure part-way
     * leaves the earlier rows already wired. The activity parameter is final because each
     * anonymous listener captures it.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity settingActivity, View view) {
        this.target = settingActivity;
        // findRequiredViewAsType also casts the found view to TextView and fails if it is another
        // type.
        settingActivity.mSettingClearCacheContent = Utils.findRequiredViewAsType(view, R.id.setting_clear_cache_content, "field 'mSettingClearCacheContent'", TextView.class);
        View userInfo = Utils.findRequiredView(view, R.id.setting_user_info, "method 'onMSettingUserInfoClicked'");
        this.userInfoView = userInfo;
        // ButterKnife's debouncing listener drops a tap that arrives before clicks are re-enabled
        // on the main thread. The guard is shared by all such listeners, so a quick double tap, or
        // two rows tapped together, runs only one handler.
        userInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingUserInfoClicked();
            }
        });
        View account = Utils.findRequiredView(view, R.id.setting_account, "method 'onMSettingAccountClicked'");
        this.accountView = account;
        account.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingAccountClicked();
            }
        });
        View notify = Utils.findRequiredView(view, R.id.setting_notify, "method 'onMSettingNotifyClicked'");
        this.notifyView = notify;
        notify.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingNotifyClicked();
            }
        });
        View secret = Utils.findRequiredView(view, R.id.setting_secret, "method 'onMSettingSecretClicked'");
        this.secretView = secret;
        secret.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingSecretClicked();
            }
        });
        View clearCache = Utils.findRequiredView(view, R.id.setting_clear_cache, "method 'onMSettingClearCacheClicked'");
        this.clearCacheView = clearCache;
        clearCache.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingClearCacheClicked();
            }
        });
        View help = Utils.findRequiredView(view, R.id.setting_help, "method 'onMSettingHelpClicked'");
        this.helpView = help;
        help.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingHelpClicked();
            }
        });
        View about = Utils.findRequiredView(view, R.id.setting_about, "method 'onMSettingAboutClicked'");
        this.aboutView = about;
        about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingAboutClicked();
            }
        });
        View encourage = Utils.findRequiredView(view, R.id.setting_encourage, "method 'onMSettingEncourageClicked'");
        this.encourageView = encourage;
        encourage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingEncourageClicked();
            }
        });
        View signOut = Utils.findRequiredView(view, R.id.setting_sign_out, "method 'onMSettingSignOutClicked'");
        this.signOutView = signOut;
        signOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingSignOutClicked();
            }
        });
        // This is the last of the ten rows; unbind clears the same ten views in this order.
        View feedback = Utils.findRequiredView(view, R.id.setting_feedback, "method 'onMSettingFeedbackClicked'");
        this.feedbackView = feedback;
        feedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingActivity.onMSettingFeedbackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and nulling the field first makes the method one-shot,
        // because any later call finds null and reaches the throw.
        SettingActivity settingActivity = this.target;
        if (settingActivity != null) {
            this.target = null;
            // After this the activity no longer holds the bound text view, so activity code must
            // not read that field after unbind.
            settingActivity.mSettingClearCacheContent = null;
            // Removing each listener breaks the path from the view back to the activity, which the
            // anonymous listener captured; only then is the reference here dropped.
            this.userInfoView.setOnClickListener(null);
            this.userInfoView = null;
            this.accountView.setOnClickListener(null);
            this.accountView = null;
            this.notifyView.setOnClickListener(null);
            this.notifyView = null;
            this.secretView.setOnClickListener(null);
            this.secretView = null;
            this.clearCacheView.setOnClickListener(null);
            this.clearCacheView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
            this.aboutView.setOnClickListener(null);
            this.aboutView = null;
            this.encourageView.setOnClickListener(null);
            this.encourageView = null;
            this.signOutView.setOnClickListener(null);
            this.signOutView = null;
            this.feedbackView.setOnClickListener(null);
            this.feedbackView = null;
            return;
        }
        // Reached only when unbind is called again after a successful unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
