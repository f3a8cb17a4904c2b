/*
 * Keeps one Gson with default settings, built eagerly and shared through getInstance, so callers
 * reuse a single instance.
 */
package fun.dada.app.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    private static final GsonHolder instance = new GsonHolder();
    public static GsonHolder getInstance() {
        return instance;
    }

    private final Gson gson;
    private GsonHolder() {
        gson = new GsonBuilder()
                .create();
    }

    public Gson getGson() {
        return gson;
    }
}
