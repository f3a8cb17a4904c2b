/*
 * Gives the API observers one place that turns any failure into text for the user.
 */
package fun.dada.app.data.exception;

import com.google.gson.JsonObject;

import fun.dada.app.common.GsonHolder;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * An error of the data layer; messageOf turns any error into a message for the user.
 */
public class BaseException extends RuntimeException {

    /**
     * The server's message for a refused request, a network notice for an I/O failure, else the
     * error's own message.
     */
    public static String messageOf(Throwable e) {
        // Example: a 422 whose body is {"message":"x"} yields x; a null errorBody, an empty or
        // non-JSON body or a missing message throws inside the try and yields the code, e.g.
        // 请求失败（500）.
        if (e instanceof HttpException) {
            try {
                ResponseBody body = ((HttpException) e).response().errorBody();
                JsonObject reply = GsonHolder.getInstance().getGson().fromJson(body.string(), JsonObject.class);
                return reply.get("message").getAsString();
            } catch (Exception ignored) {
                return "请求失败（" + ((HttpException) e).code() + "）";
            }
        }
        if (e instanceof IOException) {
            return "网络连接失败，请稍后重试";
        }
        // toString at least gives the class name when there is no message.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
