/*
 * Persists the session's UserInfoMeta as one object under a fixed key in the "DaDaPrefs"
 * preference file, which UserInfoStore also uses under its own key; a single instance, built
 * eagerly, is shared through getInstance.
 */
package fun.dada.app.common;

import com.blankj.utilcode.util.Utils;
import com.doumidou.core.sdk.prefs.AppPreference;
import com.doumidou.core.sdk.prefs.PreferenceStore;

import fun.dada.app.data.model.UserInfoMeta;

public class AccessTokenStore {

    private static final AccessTokenStore instance = new AccessTokenStore();
    public static AccessTokenStore getInstance() {
        return instance;
    }

    private final PreferenceStore prefs;
    private AccessTokenStore() {
        prefs = new AppPreference(Utils.getApp(), "DaDaPrefs");
    }

    public void saveMeta(UserInfoMeta meta) {
        if (prefs == null || meta == null) return;
        prefs.putObject("access_token_key", meta);
    }

    public UserInfoMeta getMeta() {
        UserInfoMeta meta = null;
        if (prefs != null) {
            meta = (UserInfoMeta) prefs.getObject("access_token_key");
        }
        // Never returns null: with nothing saved, callers get a new empty UserInfoMeta, so use
        // exists() to tell a stored session from none.
        return meta != null ? meta : new UserInfoMeta();
    }

    public void clear() {
        if (prefs != null) {
            prefs.remove("access_token_key");
        }
    }

    public boolean exists() {
        return prefs != null && prefs.contains("access_token_key");
    }
}
