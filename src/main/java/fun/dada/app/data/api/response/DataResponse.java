/*
 * Pairs the payload under "data" with extra information under "meta", each typed by the caller.
 */
package fun.dada.app.data.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * A reply that carries data with meta, e.g. the signed-in user with the access token.
 */
public class DataResponse<T, M> {

    @SerializedName("data")
    public T data;

    @SerializedName("meta")
    public M meta;
}
