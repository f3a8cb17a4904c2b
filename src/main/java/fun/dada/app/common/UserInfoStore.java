package fun.dada.app.common;

import com.blankj.utilcode.util.Utils;
import com.doumidou.core.sdk.prefs.AppPreference;
import com.doumidou.core.sdk.prefs.PreferenceStore;

import fun.dada.app.data.model.UserInfo;

/**
 * Singleton that keeps the current UserInfo under its own key in the shared "DaDaPrefs" file.
 */
public class UserInfoStore {

    private static final UserInfoStore instance = new UserInfoStore();
    public static UserInfoStore getInstance() {
        return instance;
    }

    private final PreferenceStore prefs;
    private UserInfoStore() {
        prefs = new AppPreference(Utils.getApp(), "DaDaPrefs");
    }

    public void saveUserInfo(UserInfo userInfo) {
        if (prefs == null || userInfo == null) return;
        prefs.putObject("user_info_key", userInfo);
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        if (prefs != null) {
            userInfo = (UserInfo) prefs.getObject("user_info_key");
        }
        // Never returns null. An absent entry yields an empty UserInfo, so check its fields to
        // detect that no user is stored.
        return userInfo != null ? userInfo : new UserInfo();
    }

    /**
     * Removes only the user info. The token in AccessTokenStore must be cleared separately.
     */
    public void clear() {
        if (prefs != null) {
            prefs.remove("user_info_key");
        }
    }

}
