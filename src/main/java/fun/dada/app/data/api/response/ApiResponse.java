/*
 * Wraps a reply whose payload is under "data"; statusCode is boxed, so a reply without it leaves
 * null.
 */
package fun.dada.app.data.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to a read: data, or on a refusal its message and status code.
 */
public class ApiResponse<T> {

    @SerializedName("data")
    public T data;

    @SerializedName("message")
    public String message;

    @SerializedName("status_code")
    public Integer statusCode;
}
