/*
 * Connects SettingSecretFragment to its view. The constructor fills the fragment's three label
 * fields and attaches a debounced click listener to each of three rows, each forwarding to that
 * row's handler. The row views are kept so unbind can remove their listeners. unbind nulls the
 * labels and these references and throws on any second call.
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

public class SettingSecretFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private SettingSecretFragment target;
    private View friendsView;
    private View wardrobeView;
    private View collocationView;

    /**
     * A missing id, or a label that is not a TextView, makes Utils throw with the quoted
     * description. All three labels are set before any listener is attached.
     */
    @UiThread
    public SettingSecretFragment_ViewBinding(final SettingSecretFragment settingSecretFragment, View view) {
        this.target = settingSecretFragment;
        settingSecretFragment.mSettingSecretFriendsContent = Utils.findRequiredViewAsType(view, R.id.setting_secret_friends_content, "field 'mSettingSecretFriendsContent'", TextView.class);
        settingSecretFragment.mSettingSecretWardrobeContent = Utils.findRequiredViewAsType(view, R.id.setting_secret_wardrobe_content, "field 'mSettingSecretWardrobeContent'", TextView.class);
        settingSecretFragment.mSettingSecretCollocationContent = Utils.findRequiredViewAsType(view, R.id.setting_secret_collocation_content, "field 'mSettingSecretCollocationContent'", TextView.class);
        View friends = Utils.findRequiredView(view, R.id.setting_secret_friends, "method 'onMSettingSecretFriendsClicked'");
        this.friendsView = friends;
        // Debounced, so a quick double tap on a row calls its handler only once.
        friends.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingSecretFragment.onMSettingSecretFriendsClicked();
            }
        });
        View wardrobe = Utils.findRequiredView(view, R.id.setting_secret_wardrobe, "method 'onMSettingSecretWardrobeClicked'");
        this.wardrobeView = wardrobe;
        wardrobe.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingSecretFragment.onMSettingSecretWardrobeClicked();
            }
        });
        View collocation = Utils.findRequiredView(view, R.id.setting_secret_collocation, "method 'onMSettingSecretCollocationClicked'");
        this.collocationView = collocation;
        collocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                settingSecretFragment.onMSettingSecretCollocationClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingSecretFragment settingSecretFragment = this.target;
        // Nulling target first makes any repeat call reach the throw below.
        if (settingSecretFragment != null) {
            this.target = null;
            settingSecretFragment.mSettingSecretFriendsContent = null;
            settingSecretFragment.mSettingSecretWardrobeContent = null;
            settingSecretFragment.mSettingSecretCollocationContent = null;
            this.friendsView.setOnClickListener(null);
            this.friendsView = null;
            this.wardrobeView.setOnClickListener(null);
            this.wardrobeView = null;
            this.collocationView.setOnClickListener(null);
            this.collocationView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
