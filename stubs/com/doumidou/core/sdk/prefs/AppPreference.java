/* Stand-in for the maker SDK's SharedPreferences-backed store (com.doumidou.core.sdk.prefs): objects are kept as
 * Java-serialized, Base64-encoded strings in the named preferences file. */
package com.doumidou.core.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AppPreference implements PreferenceStore {

    private final SharedPreferences prefs;

    public AppPreference(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void putObject(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject((Serializable) value);
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + key, e);
        }
        prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    @Override
    public Object getObject(String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }
}
