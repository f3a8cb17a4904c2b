/* Stand-in for the maker SDK's key-value store type (com.doumidou.core.sdk.prefs), written from the app's calls. */
package com.doumidou.core.sdk.prefs;

public interface PreferenceStore {

    void putObject(String key, Object value);

    /** The stored object, or null when the key is absent or unreadable. */
    Object getObject(String key);

    void remove(String key);

    boolean contains(String key);
}
