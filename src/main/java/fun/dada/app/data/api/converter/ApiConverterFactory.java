/*
 * Builds Retrofit's Gson converter around the shared instance from GsonHolder, so API bodies use
 * the same Gson as route arguments.
 */
package fun.dada.app.data.api.converter;

import fun.dada.app.common.GsonHolder;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads replies and writes @Body requests as JSON with the app's shared Gson.
 */
public class ApiConverterFactory {

    public static GsonConverterFactory create() {
        return GsonConverterFactory.create(GsonHolder.getInstance().getGson());
    }
}
